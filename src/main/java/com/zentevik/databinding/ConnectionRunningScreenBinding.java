/*
 * Binds the connection_running_screen layout, which has no child view fields, so the binding
 * carries only its BoxInsetLayout root. inflate builds the tree detached, adds it to parent when
 * attachToParent is true, and hands the root to bind.
 */
package com.zentevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.wear.widget.BoxInsetLayout;

import com.zentevik.R;

public final class ConnectionRunningScreenBinding implements ViewBinding {
  @NonNull
  private final BoxInsetLayout rootView;

  private ConnectionRunningScreenBinding(@NonNull BoxInsetLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BoxInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionRunningScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionRunningScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connection_running_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionRunningScreenBinding bind(@NonNull View rootView) {
    // No child lookups run here, so this explicit check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new ConnectionRunningScreenBinding((BoxInsetLayout) rootView);
  }
}
