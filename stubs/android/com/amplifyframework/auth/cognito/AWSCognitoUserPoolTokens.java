/*
 * Stand-in for the Cognito plugin's user-pool tokens (com.amplifyframework:aws-auth-cognito, not
 * served here): the access, id and refresh tokens AWSCognitoAuthPlugin hands out at sign-in.
 */
package com.amplifyframework.auth.cognito;

public final class AWSCognitoUserPoolTokens {
  private final String accessToken;
  private final String idToken;
  private final String refreshToken;

  public AWSCognitoUserPoolTokens(String accessToken, String idToken, String refreshToken) {
    this.accessToken = accessToken;
    this.idToken = idToken;
    this.refreshToken = refreshToken;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getIdToken() {
    return idToken;
  }

  public String getRefreshToken() {
    return refreshToken;
  }
}
