/*
 * Wraps header_whoop, a layout made of one TextView, so that callers reach it through getRoot.
 * inflate creates the view and bind casts it to TextView; nothing is looked up by ID.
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
 * Binds header_whoop, the WHOOP header of activity_pair_ble_watch: its root only.
 */
public final class HeaderWhoopBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private HeaderWhoopBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderWhoopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderWhoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds the root's layout parameters for that parent without adding
    // it. The addView below does the attaching, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.header_whoop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderWhoopBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HeaderWhoopBinding((TextView) rootView);
  }
}
