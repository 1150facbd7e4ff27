/*
 * Stand-in for Amplify's Cognito sign-in plugin (com.amplifyframework:aws-auth-cognito, not served
 * by the registries here) and for the Cognito user pool behind it. The real Amplify core runs; this
 * is its auth plugin under the real key. It keeps a small account store (accounts a test or the
 * start command adds with addAccount), refuses unknown users and wrong passwords with the library's
 * exception types, hands out tokens (the access token in Cognito's JWT form, whose claims name the
 * user as a backend reads them) and keeps the signed-in session for the process, as the
 * device's token cache would. Answers come on a worker thread, as the service's would. The hosted
 * sign-in page (signInWithWebUI) is played by signInOnHostedPage; the reset-password code that
 * Cognito would mail is read with getSentCode. Calls the app does not make answer "not supported".
 */
package com.amplifyframework.auth.cognito;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amplifyframework.AmplifyException;
import com.amplifyframework.auth.AuthChannelEventName;
import com.amplifyframework.auth.AuthCodeDeliveryDetails;
import com.amplifyframework.auth.AuthDevice;
import com.amplifyframework.auth.AuthException;
import com.amplifyframework.auth.AuthPlugin;
import com.amplifyframework.auth.AuthProvider;
import com.amplifyframework.auth.AuthSession;
import com.amplifyframework.auth.AuthUser;
import com.amplifyframework.auth.AuthUserAttribute;
import com.amplifyframework.auth.AuthUserAttributeKey;
import com.amplifyframework.auth.options.AuthConfirmResetPasswordOptions;
import com.amplifyframework.auth.options.AuthConfirmSignInOptions;
import com.amplifyframework.auth.options.AuthConfirmSignUpOptions;
import com.amplifyframework.auth.options.AuthResendSignUpCodeOptions;
import com.amplifyframework.auth.options.AuthResendUserAttributeConfirmationCodeOptions;
import com.amplifyframework.auth.options.AuthResetPasswordOptions;
import com.amplifyframework.auth.options.AuthSignInOptions;
import com.amplifyframework.auth.options.AuthSignOutOptions;
import com.amplifyframework.auth.options.AuthSignUpOptions;
import com.amplifyframework.auth.options.AuthUpdateUserAttributeOptions;
import com.amplifyframework.auth.options.AuthUpdateUserAttributesOptions;
import com.amplifyframework.auth.options.AuthWebUISignInOptions;
import com.amplifyframework.auth.result.AuthResetPasswordResult;
import com.amplifyframework.auth.result.AuthSessionResult;
import com.amplifyframework.auth.result.AuthSignInResult;
import com.amplifyframework.auth.result.AuthSignUpResult;
import com.amplifyframework.auth.result.AuthUpdateAttributeResult;
import com.amplifyframework.auth.result.step.AuthNextResetPasswordStep;
import com.amplifyframework.auth.result.step.AuthNextSignInStep;
import com.amplifyframework.auth.result.step.AuthResetPasswordStep;
import com.amplifyframework.auth.result.step.AuthSignInStep;
import com.amplifyframework.core.Action;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.Consumer;
import com.amplifyframework.hub.HubChannel;
import com.amplifyframework.hub.HubEvent;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONException;
import org.json.JSONObject;

public final class AWSCognitoAuthPlugin extends AuthPlugin<Void> {
  /** Request code the hosted sign-in page is started with; its result goes to handleWebUISignInResponse. */
  public static final int WEB_UI_REQUEST_CODE = 49281;

  private static final class Account {
    final String sub = UUID.randomUUID().toString();
    volatile String password;

    Account(String password) {
      this.password = password;
    }
  }

  private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
  private static final Map<String, String> RESET_CODES = new ConcurrentHashMap<>();
  private static final Map<String, String> WEB_CODES = new ConcurrentHashMap<>();
  private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
  private static final SecureRandom RANDOM = new SecureRandom();
  private static volatile String signedInUser;
  private static volatile AWSCognitoUserPoolTokens tokens;

  private String userPoolId;
  private String webDomain;
  private String appClientId;
  private String redirectUri;
  private volatile String resettingUser;
  private volatile Consumer<AuthSignInResult> webUiSuccess;
  private volatile Consumer<AuthException> webUiError;

  /** Adds an account to the user pool (or sets its password); the username is its e-mail. */
  public static void addAccount(String username, String password) {
    Account account = ACCOUNTS.get(username);
    if (account == null) ACCOUNTS.put(username, new Account(password));
    else account.password = password;
  }

  /** The reset-password code the pool sent to the user, or null. */
  public static String getSentCode(String username) {
    return RESET_CODES.get(username);
  }

  /** Empties the pool and signs out: a new device with a new pool. */
  public static void reset() {
    ACCOUNTS.clear();
    RESET_CODES.clear();
    WEB_CODES.clear();
    signedInUser = null;
    tokens = null;
  }

  /**
   * Plays the user on the hosted sign-in page: the redirect the page answers with, carrying a code
   * for a known account and password, else an access_denied error.
   */
  public Uri signInOnHostedPage(String username, String password) {
    Account account = ACCOUNTS.get(username);
    Uri.Builder redirect = Uri.parse(redirectUri).buildUpon();
    if (account == null || !account.password.equals(password)) {
      return redirect.appendQueryParameter("error", "access_denied").build();
    }
    String code = UUID.randomUUID().toString();
    WEB_CODES.put(code, username);
    return redirect.appendQueryParameter("code", code).build();
  }

  public String getUserPoolId() {
    return userPoolId;
  }

  @Override
  public String getPluginKey() {
    return "awsCognitoAuthPlugin";
  }

  @Override
  public void configure(JSONObject pluginConfiguration, Context context) throws AmplifyException {
    try {
      JSONObject pool = pluginConfiguration.getJSONObject("CognitoUserPool").getJSONObject("Default");
      userPoolId = pool.getString("PoolId");
      appClientId = pool.getString("AppClientId");
      JSONObject oauth =
          pluginConfiguration.getJSONObject("Auth").getJSONObject("Default").getJSONObject("OAuth");
      webDomain = oauth.getString("WebDomain");
      redirectUri = oauth.getString("SignInRedirectURI");
    } catch (JSONException e) {
      throw new AmplifyException(
          "Invalid awsCognitoAuthPlugin configuration", e, "Check the CognitoUserPool and OAuth sections.");
    }
    // As the real plugin does, AWSMobileClient is initialised from the same configuration.
    CountDownLatch initialized = new CountDownLatch(1);
    AtomicReference<Exception> failure = new AtomicReference<>();
    AWSMobileClient.getInstance().initialize(context, new AWSConfiguration(pluginConfiguration),
        new Callback<UserStateDetails>() {
          @Override
          public void onResult(UserStateDetails details) {
            initialized.countDown();
          }

          @Override
          public void onError(Exception error) {
            failure.set(error);
            initialized.countDown();
          }
        });
    try {
      if (!initialized.await(10, TimeUnit.SECONDS)) failure.set(new IllegalStateException("No answer in 10 s"));
    } catch (InterruptedException e) {
      failure.set(e);
    }
    if (failure.get() != null) {
      throw new AmplifyException("Failed to initialize AWSMobileClient", failure.get(), "Check the configuration.");
    }
  }

  @Override
  public Void getEscapeHatch() {
    return null;
  }

  @Override
  public String getVersion() {
    return "1.37.2";
  }

  // Sign-in, session and sign-out.

  @Override
  public void signIn(String username, String password, Consumer<AuthSignInResult> onSuccess,
      Consumer<AuthException> onError) {
    WORKER.execute(() -> {
      Account account = ACCOUNTS.get(username);
      if (account == null) {
        onError.accept(new AuthException.UserNotFoundException(new Exception("User does not exist.")));
      } else if (!account.password.equals(password)) {
        onError.accept(new AuthException.NotAuthorizedException(new Exception("Incorrect username or password.")));
      } else {
        startSession(username);
        onSuccess.accept(signedIn());
      }
    });
  }

  @Override
  public void signIn(String username, String password, AuthSignInOptions options,
      Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
    // The options are dropped, unlike the real plugin, which passes them on with the sign-in
    // request.
    signIn(username, password, onSuccess, onError);
  }

  @Override
  public void signInWithWebUI(Activity activity, Consumer<AuthSignInResult> onSuccess,
      Consumer<AuthException> onError) {
    openHostedPage(activity, null, onSuccess, onError);
  }

  @Override
  public void signInWithWebUI(Activity activity, AuthWebUISignInOptions options,
      Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
    // The options are dropped here, while the real plugin uses them to shape the hosted-page
    // request.
    openHostedPage(activity, null, onSuccess, onError);
  }

  @Override
  public void signInWithSocialWebUI(AuthProvider provider, Activity activity,
      Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
    openHostedPage(activity, provider, onSuccess, onError);
  }

  @Override
  public void signInWithSocialWebUI(AuthProvider provider, Activity activity, AuthWebUISignInOptions options,
      Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
    openHostedPage(activity, provider, onSuccess, onError);
  }

  private void openHostedPage(Activity activity, AuthProvider provider, Consumer<AuthSignInResult> onSuccess,
      Consumer<AuthException> onError) {
    webUiSuccess = onSuccess;
    webUiError = onError;
    Uri.Builder page = Uri.parse("https://" + webDomain + "/oauth2/authorize").buildUpon()
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("client_id", appClientId)
        .appendQueryParameter("redirect_uri", redirectUri);
    if (provider != null) page.appendQueryParameter("identity_provider", provider.getProviderKey());
    activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, page.build()), WEB_UI_REQUEST_CODE);
  }

  @Override
  public void handleWebUISignInResponse(Intent intent) {
    Consumer<AuthSignInResult> onSuccess = webUiSuccess;
    Consumer<AuthException> onError = webUiError;
    webUiSuccess = null;
    webUiError = null;
    if (onSuccess == null) return;
    Uri redirect = intent == null ? null : intent.getData();
    String code = redirect == null ? null : redirect.getQueryParameter("code");
    String username = code == null ? null : WEB_CODES.remove(code);
    WORKER.execute(() -> {
      if (username == null) {
        onError.accept(new AuthException.UserCancelledException(
            "The user cancelled the sign-in flow.", null, "The user has to sign in on the page again."));
      } else {
        startSession(username);
        onSuccess.accept(signedIn());
      }
    });
  }

  @Override
  public void fetchAuthSession(Consumer<AuthSession> onSuccess, Consumer<AuthException> onError) {
    WORKER.execute(() -> {
      String username = signedInUser;
      // Only the sub and the pool tokens are reported, and they never expire or refresh. The real
      // plugin also returns an identity id and AWS credentials and refreshes expired tokens.
      AWSCognitoUserPoolTokens current = tokens;
      if (username == null || current == null) {
        onSuccess.accept(new AWSCognitoAuthSession(false,
            AuthSessionResult.failure(new AuthException.SignedOutException()),
            AuthSessionResult.failure(new AuthException.SignedOutException())));
      } else {
        onSuccess.accept(new AWSCognitoAuthSession(true,
            AuthSessionResult.success(ACCOUNTS.get(username).sub), AuthSessionResult.success(current)));
      }
    });
  }

  @Override
  public AuthUser getCurrentUser() {
    String username = signedInUser;
    Account account = username == null ? null : ACCOUNTS.get(username);
    return account == null ? null : new AuthUser(account.sub, username);
  }

  @Override
  public void fetchUserAttributes(Consumer<List<AuthUserAttribute>> onSuccess, Consumer<AuthException> onError) {
    WORKER.execute(() -> {
      AuthUser user = getCurrentUser();
      if (user == null) {
        onError.accept(new AuthException.SignedOutException());
      } else {
        // Only sub and e-mail are returned, whereas the real plugin returns every attribute the
        // user pool holds for the user.
        onSuccess.accept(Arrays.asList(
            new AuthUserAttribute(AuthUserAttributeKey.custom("sub"), user.getUserId()),
            new AuthUserAttribute(AuthUserAttributeKey.email(), user.getUsername())));
      }
    });
  }

  @Override
  public void signOut(Action onSuccess, Consumer<AuthException> onError) {
    WORKER.execute(() -> {
      signedInUser = null;
      tokens = null;
      Amplify.Hub.publish(HubChannel.AUTH, HubEvent.create(AuthChannelEventName.SIGNED_OUT));
      onSuccess.call();
    });
  }

  @Override
  public void signOut(AuthSignOutOptions options, Action onSuccess, Consumer<AuthException> onError) {
    // The options are ignored, so a global sign-out only clears this process's session, unlike the
    // real plugin, which revokes the user's tokens everywhere.
    signOut(onSuccess, onError);
  }

  private static void startSession(String username) {
    signedInUser = username;
    // Only the access token is a JWT here. The ID and refresh tokens are random hex strings,
    // whereas Cognito issues a JWT ID token and an opaque refresh token.
    tokens = new AWSCognitoUserPoolTokens(jwt(username, ACCOUNTS.get(username).sub), token(), token());
    Amplify.Hub.publish(HubChannel.AUTH, HubEvent.create(AuthChannelEventName.SIGNED_IN));
  }

  /** An unsigned JWT (header, claims, a random signature part) whose claims carry username and sub. */
  private static String jwt(String username, String sub) {
    // Real Cognito access tokens are signed with the pool's keys and carry further claims such as
    // expiry and token use. This one has no signature check and only username and sub.
    int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    String header = Base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8), flags);
    String claims = "{\"username\":" + JSONObject.quote(username) + ",\"sub\":" + JSONObject.quote(sub) + "}";
    return header + "." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), flags) + "." + token();
  }

  private static String token() {
    byte[] bytes = new byte[32];
    RANDOM.nextBytes(bytes);
    StringBuilder text = new StringBuilder();
    for (byte b : bytes) text.append(String.format("%02x", b));
    return text.toString();
  }

  private static AuthSignInResult signedIn() {
    return new AuthSignInResult(true, new AuthNextSignInStep(AuthSignInStep.DONE, Collections.emptyMap(), null));
  }

  // Forgotten password: a code is "mailed" (see getSentCode), then the new password is set with it.

  @Override
  public void resetPassword(String username, Consumer<AuthResetPasswordResult> onSuccess,
      Consumer<AuthException> onError) {
    WORKER.execute(() -> {
      if (!ACCOUNTS.containsKey(username)) {
        onError.accept(new AuthException.UserNotFoundException(new Exception("User does not exist.")));
        return;
      }
      RESET_CODES.put(username, String.format("%06d", RANDOM.nextInt(1000000)));
      resettingUser = username;
      onSuccess.accept(new AuthResetPasswordResult(false, new AuthNextResetPasswordStep(
          AuthResetPasswordStep.CONFIRM_RESET_PASSWORD_WITH_CODE, Collections.emptyMap(),
          new AuthCodeDeliveryDetails(username, AuthCodeDeliveryDetails.DeliveryMedium.EMAIL))));
    });
  }

  @Override
  public void resetPassword(String username, AuthResetPasswordOptions options,
      Consumer<AuthResetPasswordResult> onSuccess, Consumer<AuthException> onError) {
    resetPassword(username, onSuccess, onError);
  }

  @Override
  public void confirmResetPassword(String newPassword, String confirmationCode, Action onSuccess,
      Consumer<AuthException> onError) {
    WORKER.execute(() -> {
      String username = resettingUser;
      if (username == null || !RESET_CODES.getOrDefault(username, "").equals(confirmationCode)) {
        onError.accept(new AuthException.CodeMismatchException(new Exception("Invalid verification code provided.")));
        return;
      }
      ACCOUNTS.get(username).password = newPassword;
      RESET_CODES.remove(username);
      resettingUser = null;
      onSuccess.call();
    });
  }

  @Override
  public void confirmResetPassword(String newPassword, String confirmationCode,
      AuthConfirmResetPasswordOptions options, Action onSuccess, Consumer<AuthException> onError) {
    confirmResetPassword(newPassword, confirmationCode, onSuccess, onError);
  }

  // Not used by the app.

  private static void unsupported(Consumer<AuthException> onError) {
    onError.accept(new AuthException(
        "Not supported by the sign-in stand-in.", "Use sign-in, sign-out, session, attributes or password reset."));
  }

  @Override
  public void signUp(String username, String password, AuthSignUpOptions options,
      Consumer<AuthSignUpResult> onSuccess, Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void confirmSignUp(String username, String code, AuthConfirmSignUpOptions options,
      Consumer<AuthSignUpResult> onSuccess, Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void confirmSignUp(String username, String code, Consumer<AuthSignUpResult> onSuccess,
      Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void resendSignUpCode(String username, AuthResendSignUpCodeOptions options,
      Consumer<AuthSignUpResult> onSuccess, Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void resendSignUpCode(String username, Consumer<AuthSignUpResult> onSuccess,
      Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void confirmSignIn(String code, AuthConfirmSignInOptions options, Consumer<AuthSignInResult> onSuccess,
      Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void confirmSignIn(String code, Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void rememberDevice(Action onSuccess, Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void forgetDevice(Action onSuccess, Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void forgetDevice(AuthDevice device, Action onSuccess, Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void fetchDevices(Consumer<List<AuthDevice>> onSuccess, Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void updatePassword(String oldPassword, String newPassword, Action onSuccess,
      Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void updateUserAttribute(AuthUserAttribute attribute, AuthUpdateUserAttributeOptions options,
      Consumer<AuthUpdateAttributeResult> onSuccess, Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void updateUserAttribute(AuthUserAttribute attribute, Consumer<AuthUpdateAttributeResult> onSuccess,
      Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void updateUserAttributes(List<AuthUserAttribute> attributes, AuthUpdateUserAttributesOptions options,
      Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>> onSuccess, Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void updateUserAttributes(List<AuthUserAttribute> attributes,
      Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>> onSuccess, Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void resendUserAttributeConfirmationCode(AuthUserAttributeKey key,
      AuthResendUserAttributeConfirmationCodeOptions options, Consumer<AuthCodeDeliveryDetails> onSuccess,
      Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void resendUserAttributeConfirmationCode(AuthUserAttributeKey key,
      Consumer<AuthCodeDeliveryDetails> onSuccess, Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void confirmUserAttribute(AuthUserAttributeKey key, String code, Action onSuccess,
      Consumer<AuthException> onError) {
    unsupported(onError);
  }

  @Override
  public void deleteUser(Action onSuccess, Consumer<AuthException> onError) {
    unsupported(onError);
  }
}
