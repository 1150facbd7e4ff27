/*
 * Gives typed access to the decision_fail_dialog layout: its BoxInsetLayout root and one
 * ImageView, failer_home. inflate builds the tree detached and attaches it when asked. bind then
 * finds failer_home by id and throws a NullPointerException naming it if it is absent.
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

public final class DecisionFailDialogBinding implements ViewBinding {
  @NonNull
  private final BoxInsetLayout rootView;

  @NonNull
  public final ImageView failerHome;

  private DecisionFailDialogBinding(@NonNull BoxInsetLayout rootView,
      @NonNull ImageView failerHome) {
    this.rootView = rootView;
    this.failerHome = failerHome;
  }

  @Override
  @NonNull
  public BoxInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecisionFailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecisionFailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps root as the layout's top view; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.decision_fail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecisionFailDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // This block has only one lookup, so any break from it means failer_home is missing.
      id = R.id.failer_home;
      ImageView failerHome = ViewBindings.findChildViewById(rootView, id);
      if (failerHome == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a BoxInsetLayout.
      return new DecisionFailDialogBinding((BoxInsetLayout) rootView, failerHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
