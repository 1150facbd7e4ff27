/*
 * Gives typed access to the activity_welcome layout under a ConstraintLayout root: the splash and
 * logo texts, two plain views, the sign-in and sign-up buttons and the guest sign-in text. Both
 * inflate methods end in bind, which checks the seven ids in a fixed order. It returns a binding
 * with every field set or throws naming the first id not found, and getRoot returns the view to
 * hand to the screen.
 */
package eb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentevik.R;

/**
 * Holds the views of activity_welcome; bind guarantees that every public field is non-null.
 */
public final class WelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blackSplash;

  /**
   * Typed as a plain View, so any widget carrying the blackView id satisfies bind; whiteView below
   * works the same way.
   */
  @NonNull
  public final View blackView;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final TextView txtLogo;

  @NonNull
  public final TextView txtSignInGuest;

  @NonNull
  public final View whiteView;

  private WelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView blackSplash,
      @NonNull View blackView, @NonNull Button btnSignIn, @NonNull Button btnSignUp,
      @NonNull TextView txtLogo, @NonNull TextView txtSignInGuest, @NonNull View whiteView) {
    this.rootView = rootView;
    this.blackSplash = blackSplash;
    this.blackView = blackView;
    this.btnSignIn = btnSignIn;
    this.btnSignUp = btnSignUp;
    this.txtLogo = txtLogo;
    this.txtSignInGuest = txtSignInGuest;
    this.whiteView = whiteView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so on a break it names the first missing view in the order
    // blackSplash, blackView, btnSignIn, btnSignUp, txtLogo, txtSignInGuest, whiteView.
    missingId: {
      id = R.id.blackSplash;
      TextView blackSplash = ViewBindings.findChildViewById(rootView, id);
      if (blackSplash == null) {
        break missingId;
      }

      id = R.id.blackView;
      View blackView = ViewBindings.findChildViewById(rootView, id);
      if (blackView == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.txtLogo;
      TextView txtLogo = ViewBindings.findChildViewById(rootView, id);
      if (txtLogo == null) {
        break missingId;
      }

      id = R.id.txtSignInGuest;
      TextView txtSignInGuest = ViewBindings.findChildViewById(rootView, id);
      if (txtSignInGuest == null) {
        break missingId;
      }

      id = R.id.whiteView;
      View whiteView = ViewBindings.findChildViewById(rootView, id);
      if (whiteView == null) {
        break missingId;
      }

      // The cast requires activity_welcome's root to be a ConstraintLayout; any other root type
      // throws ClassCastException here instead of the missing-view exception.
      return new WelcomeBinding((ConstraintLayout) rootView, blackSplash, blackView, btnSignIn,
          btnSignUp, txtLogo, txtSignInGuest, whiteView);
    }
    // The failing int id becomes its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
