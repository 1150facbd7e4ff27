/*
 * Stand-in for the Cognito plugin's session (com.amplifyframework:aws-auth-cognito, not served
 * here), as AWSCognitoAuthPlugin answers fetchAuthSession: signed in or not, with the user's id
 * (sub) and the user-pool tokens, or the error why they are missing.
 */
package com.amplifyframework.auth.cognito;

import com.amplifyframework.auth.AuthSession;
import com.amplifyframework.auth.result.AuthSessionResult;

public final class AWSCognitoAuthSession extends AuthSession {
  private final AuthSessionResult<String> userSub;
  private final AuthSessionResult<AWSCognitoUserPoolTokens> userPoolTokens;

  public AWSCognitoAuthSession(boolean isSignedIn, AuthSessionResult<String> userSub,
      AuthSessionResult<AWSCognitoUserPoolTokens> userPoolTokens) {
    super(isSignedIn);
    this.userSub = userSub;
    this.userPoolTokens = userPoolTokens;
  }

  public AuthSessionResult<String> getUserSub() {
    return userSub;
  }

  public AuthSessionResult<AWSCognitoUserPoolTokens> getUserPoolTokens() {
    return userPoolTokens;
  }
}
