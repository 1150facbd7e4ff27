/*
 * Gives typed access to the views of the activity_main layout, whose root must be a
 * BoxInsetLayout. Both inflate overloads end in bind. bind finds the five required children by id
 * and builds the binding only when all of them are present. Otherwise it throws a
 * NullPointerException that names the first missing id. The fields are final, so a binding stays
 * tied to the views found when it was bound.
 */
package com.zentevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.wear.widget.BoxInsetLayout;

import com.zentevik.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final BoxInsetLayout rootView;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final TextView identifierValue;

  @NonNull
  public final ImageView immersionIcon;

  @NonNull
  public final TextView immersionScore;

  @NonNull
  public final LinearLayout immersionView;

  private ActivityMainBinding(@NonNull BoxInsetLayout rootView, @NonNull TextView deviceStatus,
      @NonNull TextView identifierValue, @NonNull ImageView immersionIcon,
      @NonNull TextView immersionScore, @NonNull LinearLayout immersionView) {
    this.rootView = rootView;
    this.deviceStatus = deviceStatus;
    this.identifierValue = identifierValue;
    this.immersionIcon = immersionIcon;
    this.immersionScore = immersionScore;
    this.immersionView = immersionView;
  }

  @Override
  @NonNull
  public BoxInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding the view by hand means inflate always returns the
    // layout root, not the parent, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent requires a non-null parent; with null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup, so any break leaves id holding the view that was
    // not found.
    missingId: {
      id = R.id.device_status;
      // Lookups run in a fixed order: if device_status and immersion_score are both absent, only
      // device_status is reported.
      TextView deviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.identifierValue;
      TextView identifierValue = ViewBindings.findChildViewById(rootView, id);
      if (identifierValue == null) {
        break missingId;
      }

      id = R.id.immersion_icon;
      ImageView immersionIcon = ViewBindings.findChildViewById(rootView, id);
      if (immersionIcon == null) {
        break missingId;
      }

      id = R.id.immersion_score;
      TextView immersionScore = ViewBindings.findChildViewById(rootView, id);
      if (immersionScore == null) {
        break missingId;
      }

      id = R.id.immersion_view;
      LinearLayout immersionView = ViewBindings.findChildViewById(rootView, id);
      if (immersionView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a BoxInsetLayout.
      return new ActivityMainBinding((BoxInsetLayout) rootView, deviceStatus, identifierValue,
          immersionIcon, immersionScore, immersionView);
    }
    // getResourceName turns the numeric id into a readable name such as package:id/immersion_view
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
