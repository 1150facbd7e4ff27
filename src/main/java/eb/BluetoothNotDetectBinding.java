/*
 * Gives typed access to bluetooth_not_detect: a LinearLayout root holding the pairing header, a
 * step title and two buttons. Both inflate paths end in bind, which finds the four children by ID
 * in a fixed order and wraps the header view in HeaderPairBinding. It returns a binding only if
 * every lookup succeeds; otherwise the first missing ID stops the search and is named in the
 * exception.
 */
package eb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentevik.R;

/**
 * Binds bluetooth_not_detect: the device header, what was not found and the two answers.
 */
public final class BluetoothNotDetectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderPairBinding header;

  @NonNull
  public final TextView txtStepTitle;

  @NonNull
  public final Button btnNowParingMode;

  @NonNull
  public final Button btnAlreadyParingMode;

  private BluetoothNotDetectBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderPairBinding header, @NonNull TextView txtStepTitle,
      @NonNull Button btnNowParingMode, @NonNull Button btnAlreadyParingMode) {
    this.rootView = rootView;
    this.header = header;
    this.txtStepTitle = txtStepTitle;
    this.btnNowParingMode = btnNowParingMode;
    this.btnAlreadyParingMode = btnAlreadyParingMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothNotDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, the root is inflated without parent layout parameters and is left
    // unattached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothNotDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bluetooth_not_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothNotDetectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block report which view was missing;
      // a missing header reports the resource name of header.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is handled first, so an exception from HeaderPairBinding.bind is raised before
      // txt_step_title or either button is checked.
      HeaderPairBinding binding_header = HeaderPairBinding.bind(header);

      id = R.id.txt_step_title;
      TextView txtStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtStepTitle == null) {
        break missingId;
      }

      id = R.id.btn_now_paring_mode;
      Button btnNowParingMode = ViewBindings.findChildViewById(rootView, id);
      if (btnNowParingMode == null) {
        break missingId;
      }

      id = R.id.btn_already_paring_mode;
      Button btnAlreadyParingMode = ViewBindings.findChildViewById(rootView, id);
      if (btnAlreadyParingMode == null) {
        break missingId;
      }

      return new BluetoothNotDetectBinding((LinearLayout) rootView, binding_header, txtStepTitle,
          btnNowParingMode, btnAlreadyParingMode);
    }
    // This is reached only by a break, so the exception names one of the four IDs looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
