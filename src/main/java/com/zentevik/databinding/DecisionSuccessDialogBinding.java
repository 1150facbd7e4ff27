/*
 * Wraps a layout whose root is a BoxInsetLayout holding one required ImageView. inflate creates
 * the view tree and passes its root to bind, which finds the image and builds the binding.
 */
package com.zentevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.wear.widget.BoxInsetLayout;

import com.zentevik.R;

public final class DecisionSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final BoxInsetLayout rootView;

  @NonNull
  public final ImageView successTick;

  private DecisionSuccessDialogBinding(@NonNull BoxInsetLayout rootView,
      @NonNull ImageView successTick) {
    this.rootView = rootView;
    this.successTick = successTick;
  }

  @Override
  @NonNull
  public BoxInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecisionSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecisionSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that bind receives the layout root rather than the parent;
    // attaching with a null parent throws.
    View root = inflater.inflate(R.layout.decision_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecisionSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the error below with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.success_tick;
      ImageView successTick = ViewBindings.findChildViewById(rootView, id);
      if (successTick == null) {
        break missingId;
      }

      // The cast assumes the root view is a BoxInsetLayout.
      return new DecisionSuccessDialogBinding((BoxInsetLayout) rootView, successTick);
    }
    // Turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
