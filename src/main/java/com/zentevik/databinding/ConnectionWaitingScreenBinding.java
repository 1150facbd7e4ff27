/*
 * Binds the connection_waiting_screen layout and keeps only its BoxInsetLayout root, since no
 * child views are bound. inflate creates the tree without attaching it, adds it to parent when
 * asked, then passes the root to bind.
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

public final class ConnectionWaitingScreenBinding implements ViewBinding {
  @NonNull
  private final BoxInsetLayout rootView;

  private ConnectionWaitingScreenBinding(@NonNull BoxInsetLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BoxInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionWaitingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionWaitingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connection_waiting_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionWaitingScreenBinding bind(@NonNull View rootView) {
    // With no child lookups to fail on, this check alone stops a null root, naming the argument in
    // the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a BoxInsetLayout.
    return new ConnectionWaitingScreenBinding((BoxInsetLayout) rootView);
  }
}
