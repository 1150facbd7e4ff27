/*
 * Gives typed access to the sign_in layout under a LinearLayout root. It holds the sign-in, Apple
 * and Google buttons, the e-mail and password fields, the forgot-password, validation and guest
 * texts, and an included back-gesture header kept as its own HeaderBackGestureBinding. Both
 * inflate methods end in bind, which looks the views up in a fixed order. It returns a binding
 * only when all of them are found and otherwise throws with the resource name of the first missing
 * id.
 */
package eb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentevik.R;

/**
 * Holds the views of sign_in; bind guarantees that every public field is non-null.
 */
public final class SignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final Button cardAppleSignIn;

  @NonNull
  public final Button cardGoogleSignIn;

  @NonNull
  public final EditText edtLoginEmail;

  @NonNull
  public final EditText edtLoginPassword;

  @NonNull
  public final TextView forgotPassword;

  /**
   * Held as the included header's binding rather than a bare view, so its text is reached as
   * immersionHeaderBackGesture.backGesture.
   */
  @NonNull
  public final HeaderBackGestureBinding immersionHeaderBackGesture;

  @NonNull
  public final TextView signInEmailValidation;

  @NonNull
  public final TextView txtSignInGuest;

  private SignInBinding(@NonNull LinearLayout rootView, @NonNull Button btnSignIn,
      @NonNull Button cardAppleSignIn, @NonNull Button cardGoogleSignIn,
      @NonNull EditText edtLoginEmail, @NonNull EditText edtLoginPassword,
      @NonNull TextView forgotPassword,
      @NonNull HeaderBackGestureBinding immersionHeaderBackGesture,
      @NonNull TextView signInEmailValidation, @NonNull TextView txtSignInGuest) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.cardAppleSignIn = cardAppleSignIn;
    this.cardGoogleSignIn = cardGoogleSignIn;
    this.edtLoginEmail = edtLoginEmail;
    this.edtLoginPassword = edtLoginPassword;
    this.forgotPassword = forgotPassword;
    this.immersionHeaderBackGesture = immersionHeaderBackGesture;
    this.signInEmailValidation = signInEmailValidation;
    this.txtSignInGuest = txtSignInGuest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters;
    // the add below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup, so after a break id names the first absent view
    // in this order. For example, a layout lacking only forgotPassword passes the five lookups
    // before it and then fails with forgotPassword's resource name.
    missingId: {
      id = R.id.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.cardAppleSignIn;
      Button cardAppleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (cardAppleSignIn == null) {
        break missingId;
      }

      id = R.id.cardGoogleSignIn;
      Button cardGoogleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (cardGoogleSignIn == null) {
        break missingId;
      }

      id = R.id.edtLoginEmail;
      EditText edtLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtLoginEmail == null) {
        break missingId;
      }

      id = R.id.edtLoginPassword;
      EditText edtLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtLoginPassword == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      // The include is found as a plain View and handed to HeaderBackGestureBinding.bind, which
      // casts it to LinearLayout and needs its backGesture child. If that child is absent, the
      // nested bind throws with backGesture's name before signInEmailValidation or txtSignInGuest
      // are checked.
      id = R.id.immersionHeaderBackGesture;
      View immersionHeaderBackGesture = ViewBindings.findChildViewById(rootView, id);
      if (immersionHeaderBackGesture == null) {
        break missingId;
      }
      HeaderBackGestureBinding binding_immersionHeaderBackGesture = HeaderBackGestureBinding.bind(immersionHeaderBackGesture);

      id = R.id.signInEmailValidation;
      TextView signInEmailValidation = ViewBindings.findChildViewById(rootView, id);
      if (signInEmailValidation == null) {
        break missingId;
      }

      id = R.id.txtSignInGuest;
      TextView txtSignInGuest = ViewBindings.findChildViewById(rootView, id);
      if (txtSignInGuest == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast requires the sign_in root to be a
      // LinearLayout, and any other root type throws ClassCastException here instead of the
      // missing-view exception.
      return new SignInBinding((LinearLayout) rootView, btnSignIn, cardAppleSignIn,
          cardGoogleSignIn, edtLoginEmail, edtLoginPassword, forgotPassword,
          binding_immersionHeaderBackGesture, signInEmailValidation, txtSignInGuest);
    }
    // getResourceName turns the failing int id into its full resource name for the message, which
    // is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
