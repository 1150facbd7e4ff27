/*
 * Maps activity_verification into typed fields: a resend-code text, a validate button, a
 * new-password field, the verification header, two validation texts and an OtpView. inflate
 * inflates the layout and hands its root to bind. bind looks up each child by ID in a fixed order,
 * wraps the header's view in HeaderVerificationBinding, and builds the binding only when all seven
 * lookups succeed.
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
import com.zentevik.utils.OtpView;

/**
 * Holds the views of activity_verification; bind guarantees that every public field is non-null.
 */
public final class ActivityVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnReesndVerificationCode;

  @NonNull
  public final Button btnValidateOtp;

  @NonNull
  public final EditText edtNewPassword;

  /**
   * Holds the binding that bind builds from the header view, not the view itself.
   */
  @NonNull
  public final HeaderVerificationBinding headerVerification;

  @NonNull
  public final TextView otpPasswordValidation;

  @NonNull
  public final TextView otpValidation;

  @NonNull
  public final OtpView otpView;

  private ActivityVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnReesndVerificationCode, @NonNull Button btnValidateOtp,
      @NonNull EditText edtNewPassword, @NonNull HeaderVerificationBinding headerVerification,
      @NonNull TextView otpPasswordValidation, @NonNull TextView otpValidation,
      @NonNull OtpView otpView) {
    this.rootView = rootView;
    this.btnReesndVerificationCode = btnReesndVerificationCode;
    this.btnValidateOtp = btnValidateOtp;
    this.edtNewPassword = edtNewPassword;
    this.headerVerification = headerVerification;
    this.otpPasswordValidation = otpPasswordValidation;
    this.otpValidation = otpValidation;
    this.otpView = otpView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false gives the root layout parameters for that
    // parent without adding it. The addView below then attaches it, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break out of this labeled block is the only path to the exception below. id still holds
    // the ID that failed, so with otpView missing the message names otpView.
    missingId: {
      id = R.id.btnReesndVerificationCode;
      TextView btnReesndVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (btnReesndVerificationCode == null) {
        break missingId;
      }

      id = R.id.btnValidateOtp;
      Button btnValidateOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnValidateOtp == null) {
        break missingId;
      }

      id = R.id.edtNewPassword;
      EditText edtNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPassword == null) {
        break missingId;
      }

      id = R.id.headerVerification;
      View headerVerification = ViewBindings.findChildViewById(rootView, id);
      if (headerVerification == null) {
        break missingId;
      }
      // Any exception from HeaderVerificationBinding.bind leaves this method at once, before
      // otpPasswordValidation is looked up.
      HeaderVerificationBinding binding_headerVerification = HeaderVerificationBinding.bind(headerVerification);

      id = R.id.otpPasswordValidation;
      TextView otpPasswordValidation = ViewBindings.findChildViewById(rootView, id);
      if (otpPasswordValidation == null) {
        break missingId;
      }

      id = R.id.otpValidation;
      TextView otpValidation = ViewBindings.findChildViewById(rootView, id);
      if (otpValidation == null) {
        break missingId;
      }

      id = R.id.otpView;
      // The result is cast to the variable's type on assignment, so a view with this ID that is
      // not an OtpView throws ClassCastException here instead of breaking out.
      OtpView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has passed.
      return new ActivityVerificationBinding((LinearLayout) rootView, btnReesndVerificationCode,
          btnValidateOtp, edtNewPassword, binding_headerVerification, otpPasswordValidation,
          otpValidation, otpView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
