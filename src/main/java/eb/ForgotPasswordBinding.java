/*
 * Wraps forgot_password in typed fields: an email entry and its validation text, three buttons,
 * button and title rows, a title text and the forgot-password header. Each inflate overload passes
 * the inflated root to bind. bind looks up the nine children by ID one after another and wraps the
 * header in HeaderForgotPasswordBinding. If any lookup returns null, the search stops there and a
 * NullPointerException names that ID.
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
 * Holds the views of forgot_password; bind guarantees that every public field is non-null.
 */
public final class ForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backToVerification;

  @NonNull
  public final Button btnForgotPassword;

  @NonNull
  public final Button btnVerifiedOtp;

  @NonNull
  public final LinearLayout btnView;

  @NonNull
  public final EditText edtForgotPasswordEmail;

  @NonNull
  public final TextView forgotEmailValidation;

  /**
   * Holds a HeaderForgotPasswordBinding that bind builds, not the raw header view.
   */
  @NonNull
  public final HeaderForgotPasswordBinding header;

  @NonNull
  public final LinearLayout titleView;

  @NonNull
  public final TextView txtTitle1;

  private ForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button backToVerification,
      @NonNull Button btnForgotPassword, @NonNull Button btnVerifiedOtp,
      @NonNull LinearLayout btnView, @NonNull EditText edtForgotPasswordEmail,
      @NonNull TextView forgotEmailValidation, @NonNull HeaderForgotPasswordBinding header,
      @NonNull LinearLayout titleView, @NonNull TextView txtTitle1) {
    this.rootView = rootView;
    this.backToVerification = backToVerification;
    this.btnForgotPassword = btnForgotPassword;
    this.btnVerifiedOtp = btnVerifiedOtp;
    this.btnView = btnView;
    this.edtForgotPasswordEmail = edtForgotPasswordEmail;
    this.forgotEmailValidation = forgotEmailValidation;
    this.header = header;
    this.titleView = titleView;
    this.txtTitle1 = txtTitle1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent passed, the root gets no parent layout parameters and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order below, and each sets id first. If btnVerifiedOtp is absent, the two
    // buttons before it have been found, btnView and the later IDs are never looked up, and the
    // exception names btnVerifiedOtp.
    missingId: {
      id = R.id.backToVerification;
      Button backToVerification = ViewBindings.findChildViewById(rootView, id);
      if (backToVerification == null) {
        break missingId;
      }

      id = R.id.btnForgotPassword;
      Button btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnVerifiedOtp;
      Button btnVerifiedOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifiedOtp == null) {
        break missingId;
      }

      id = R.id.btnView;
      // The result is cast on assignment, so a view with this ID that is not a LinearLayout throws
      // ClassCastException instead of breaking out.
      LinearLayout btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.edtForgotPasswordEmail;
      EditText edtForgotPasswordEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtForgotPasswordEmail == null) {
        break missingId;
      }

      id = R.id.forgotEmailValidation;
      TextView forgotEmailValidation = ViewBindings.findChildViewById(rootView, id);
      if (forgotEmailValidation == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound before titleView and txtTitle1 are checked, so an exception from
      // HeaderForgotPasswordBinding.bind surfaces first.
      HeaderForgotPasswordBinding binding_header = HeaderForgotPasswordBinding.bind(header);

      id = R.id.titleView;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.txtTitle1;
      TextView txtTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once every child is found, and a root of another
      // type throws ClassCastException here.
      return new ForgotPasswordBinding((LinearLayout) rootView, backToVerification,
          btnForgotPassword, btnVerifiedOtp, btnView, edtForgotPasswordEmail, forgotEmailValidation,
          binding_header, titleView, txtTitle1);
    }
    // The numeric id is resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
