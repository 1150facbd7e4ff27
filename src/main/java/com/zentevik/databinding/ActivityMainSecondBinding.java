/*
 * Gives typed access to fourteen named children of the activity_main_second layout, plus its
 * BoxInsetLayout root. inflate creates the tree detached, attaches it to parent only when asked,
 * and always passes the layout root to bind. bind looks up each child by id in a fixed order and
 * constructs the binding only after every lookup succeeds. The first null ends the search and is
 * reported by resource name in a NullPointerException. All fields are final and the constructor is
 * private, so bind is the only way to obtain an instance, and its views never change afterwards.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.wear.widget.BoxInsetLayout;
import androidx.wear.widget.SwipeDismissFrameLayout;

import com.zentevik.R;

public final class ActivityMainSecondBinding implements ViewBinding {
  @NonNull
  private final BoxInsetLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutContainer;

  /**
   * Typed as AppCompatTextView, so the layout must supply that class or a subclass at currentTime;
   * a plain TextView there makes bind throw ClassCastException at the assignment.
   */
  @NonNull
  public final AppCompatTextView currentTime;

  @NonNull
  public final ImageView immersionAlpha;

  @NonNull
  public final ImageView immersionAmbientMode;

  @NonNull
  public final ImageView immersionIndexIcon;

  @NonNull
  public final AppCompatTextView immersionIndexScore;

  @NonNull
  public final ImageView immersionSafetyIcon;

  @NonNull
  public final AppCompatTextView immersionSafetyScore;

  @NonNull
  public final TextView immerstionIstruction;

  /**
   * The binding holds the three LinearLayout containers but changes none of their properties.
   */
  @NonNull
  public final LinearLayout lnrRunningApp;

  @NonNull
  public final LinearLayout lnrWaitingApp;

  @NonNull
  public final LinearLayout lnrWelcomeApp;

  @NonNull
  public final ImageView networkStatusIcon;

  /**
   * SwipeDismissFrameLayout comes from the androidx wear library, like the BoxInsetLayout root.
   */
  @NonNull
  public final SwipeDismissFrameLayout swipeFrame;

  /**
   * Takes the root and all fourteen children already found by bind; it performs no checks of its
   * own and relies on bind to reject nulls.
   */
  private ActivityMainSecondBinding(@NonNull BoxInsetLayout rootView,
      @NonNull ConstraintLayout constraintLayoutContainer, @NonNull AppCompatTextView currentTime,
      @NonNull ImageView immersionAlpha, @NonNull ImageView immersionAmbientMode,
      @NonNull ImageView immersionIndexIcon, @NonNull AppCompatTextView immersionIndexScore,
      @NonNull ImageView immersionSafetyIcon, @NonNull AppCompatTextView immersionSafetyScore,
      @NonNull TextView immerstionIstruction, @NonNull LinearLayout lnrRunningApp,
      @NonNull LinearLayout lnrWaitingApp, @NonNull LinearLayout lnrWelcomeApp,
      @NonNull ImageView networkStatusIcon, @NonNull SwipeDismissFrameLayout swipeFrame) {
    this.rootView = rootView;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.currentTime = currentTime;
    this.immersionAlpha = immersionAlpha;
    this.immersionAmbientMode = immersionAmbientMode;
    this.immersionIndexIcon = immersionIndexIcon;
    this.immersionIndexScore = immersionIndexScore;
    this.immersionSafetyIcon = immersionSafetyIcon;
    this.immersionSafetyScore = immersionSafetyScore;
    this.immerstionIstruction = immerstionIstruction;
    this.lnrRunningApp = lnrRunningApp;
    this.lnrWaitingApp = lnrWaitingApp;
    this.lnrWelcomeApp = lnrWelcomeApp;
    this.networkStatusIcon = networkStatusIcon;
    this.swipeFrame = swipeFrame;
  }

  @Override
  @NonNull
  public BoxInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView by hand keeps the return value as the layout root
    // rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_main_second, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSecondBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup sets id first, so a break out of this block leaves id naming the view that was
    // not found, and the code after the block builds the error from it.
    missingId: {
      // Lookups follow the order below: with both constraint_layout_container and swipeFrame
      // absent, only constraint_layout_container is reported.
      id = R.id.constraint_layout_container;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.currentTime;
      AppCompatTextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.immersion_alpha;
      ImageView immersionAlpha = ViewBindings.findChildViewById(rootView, id);
      if (immersionAlpha == null) {
        break missingId;
      }

      id = R.id.immersion_ambientMode;
      ImageView immersionAmbientMode = ViewBindings.findChildViewById(rootView, id);
      if (immersionAmbientMode == null) {
        break missingId;
      }

      id = R.id.immersion_index_icon;
      ImageView immersionIndexIcon = ViewBindings.findChildViewById(rootView, id);
      if (immersionIndexIcon == null) {
        break missingId;
      }

      id = R.id.immersion_index_score;
      AppCompatTextView immersionIndexScore = ViewBindings.findChildViewById(rootView, id);
      if (immersionIndexScore == null) {
        break missingId;
      }

      id = R.id.immersion_safety_icon;
      ImageView immersionSafetyIcon = ViewBindings.findChildViewById(rootView, id);
      if (immersionSafetyIcon == null) {
        break missingId;
      }

      id = R.id.immersion_safety_score;
      AppCompatTextView immersionSafetyScore = ViewBindings.findChildViewById(rootView, id);
      if (immersionSafetyScore == null) {
        break missingId;
      }

      // This id is referenced by its exact spelling in R.id; renaming it in the layout without
      // changing this line breaks compilation.
      id = R.id.immerstion_istruction;
      TextView immerstionIstruction = ViewBindings.findChildViewById(rootView, id);
      if (immerstionIstruction == null) {
        break missingId;
      }

      id = R.id.lnr_running_app;
      LinearLayout lnrRunningApp = ViewBindings.findChildViewById(rootView, id);
      if (lnrRunningApp == null) {
        break missingId;
      }

      id = R.id.lnr_waiting_app;
      LinearLayout lnrWaitingApp = ViewBindings.findChildViewById(rootView, id);
      if (lnrWaitingApp == null) {
        break missingId;
      }

      id = R.id.lnr_welcome_app;
      LinearLayout lnrWelcomeApp = ViewBindings.findChildViewById(rootView, id);
      if (lnrWelcomeApp == null) {
        break missingId;
      }

      id = R.id.network_status_icon;
      ImageView networkStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusIcon == null) {
        break missingId;
      }

      // swipeFrame is the last check, so construction is reached only with all fourteen children
      // non-null; a partly matching layout never produces a binding.
      id = R.id.swipeFrame;
      SwipeDismissFrameLayout swipeFrame = ViewBindings.findChildViewById(rootView, id);
      if (swipeFrame == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // BoxInsetLayout.
      return new ActivityMainSecondBinding((BoxInsetLayout) rootView, constraintLayoutContainer,
          currentTime, immersionAlpha, immersionAmbientMode, immersionIndexIcon,
          immersionIndexScore, immersionSafetyIcon, immersionSafetyScore, immerstionIstruction,
          lnrRunningApp, lnrWaitingApp, lnrWelcomeApp, networkStatusIcon, swipeFrame);
    }
    // getResourceName gives a readable id such as package:id/lnr_waiting_app, which concat appends
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
