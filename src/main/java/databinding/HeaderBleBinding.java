/*
 * Gives typed access to header_ble, a layout whose root is a single TextView, returned by getRoot.
 * Both inflate overloads build the view and pass it to bind, which only checks and casts the root,
 * since there are no children to find by ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentevik.R;

/**
 * Binds header_ble, the sensor header of activity_pair_ble_watch: its root only.
 */
public final class HeaderBleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private HeaderBleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBleBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView throws ClassCastException, for example a root taken from
    // another layout.
    return new HeaderBleBinding((TextView) rootView);
  }
}
