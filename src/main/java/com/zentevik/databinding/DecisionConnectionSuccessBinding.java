/*
 * Gives typed access to the decision_connection_success layout: two CircledImageView buttons, two
 * text views and the BoxInsetLayout root. inflate creates the view tree detached, optionally
 * attaches it, and passes the root to bind. bind finds the four children by id and constructs the
 * binding only when none is missing.
 */
package com.zentevik.databinding;

import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.wear.widget.BoxInsetLayout;

import com.zentevik.R;

public final class DecisionConnectionSuccessBinding implements ViewBinding {
  @NonNull
  private final BoxInsetLayout rootView;

  /**
   * CircledImageView comes from android.support.wearable.view, while the root type is from
   * androidx wear; a layout using another class at btn_cancel or btn_ok fails bind with
   * ClassCastException.
   */
  @NonNull
  public final CircledImageView btnCancel;

  @NonNull
  public final CircledImageView btnOk;

  @NonNull
  public final TextView tvLongtext;

  @NonNull
  public final TextView tvQuestion;

  private DecisionConnectionSuccessBinding(@NonNull BoxInsetLayout rootView,
      @NonNull CircledImageView btnCancel, @NonNull CircledImageView btnOk,
      @NonNull TextView tvLongtext, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.tvLongtext = tvLongtext;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public BoxInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecisionConnectionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecisionConnectionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand after inflating with false keeps root equal to the layout's own top
    // view.
    View root = inflater.inflate(R.layout.decision_connection_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecisionConnectionSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run cancel, ok, long text, then question. The first null breaks out with id still
      // holding that view's id, so if both buttons are missing only btn_cancel is reported.
      id = R.id.btn_cancel;
      CircledImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      CircledImageView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_longtext;
      TextView tvLongtext = ViewBindings.findChildViewById(rootView, id);
      if (tvLongtext == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a BoxInsetLayout.
      return new DecisionConnectionSuccessBinding((BoxInsetLayout) rootView, btnCancel, btnOk,
          tvLongtext, tvQuestion);
    }
    // getResourceName converts the stored id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
