/*
 * Turns toolbar_web_view into typed references: a ConstraintLayout root with a share button, back
 * and icon images, title and completed-survey texts, and a device-id row. Both inflate overloads
 * hand the inflated root to bind, which can also take a root found inside a larger layout. bind
 * looks up the children by ID in a fixed order. It either returns a binding with every field set
 * or throws, naming the first ID it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentevik.R;

/**
 * Binds the toolbar_web_view layout, included by web_view as toolbar_binding.
 */
public final class ToolbarWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ConstraintLayout cordinateLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtCompletedSurvey;

  @NonNull
  public final TextView txtDeviceId;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout viewDeviceId;

  private ToolbarWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnShare,
      @NonNull ConstraintLayout cordinateLayout, @NonNull ImageView imgBack,
      @NonNull ImageView imgIcon, @NonNull TextView txtCompletedSurvey,
      @NonNull TextView txtDeviceId, @NonNull TextView txtTitle,
      @NonNull LinearLayout viewDeviceId) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.cordinateLayout = cordinateLayout;
    this.imgBack = imgBack;
    this.imgIcon = imgIcon;
    this.txtCompletedSurvey = txtCompletedSurvey;
    this.txtDeviceId = txtDeviceId;
    this.txtTitle = txtTitle;
    this.viewDeviceId = viewDeviceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout parameters are built for it, but attaching is
    // left to addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before the lookup. Breaking out of this block therefore leaves
    // id at the first missing view, and no later lookup is made.
    missingId: {
      id = R.id.btn_share;
      // findChildViewById searches only the root's descendants, not the root itself, and returns
      // null when nothing under the root has this ID.
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // The root carries the cordinate_layout id, so it binds as that field too.
      ConstraintLayout cordinateLayout = (ConstraintLayout) rootView;

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_completed_survey;
      TextView txtCompletedSurvey = ViewBindings.findChildViewById(rootView, id);
      if (txtCompletedSurvey == null) {
        break missingId;
      }

      id = R.id.txt_device_id;
      TextView txtDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceId == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_device_id;
      LinearLayout viewDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (viewDeviceId == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout never reaches this line, because the cordinateLayout
      // cast above has already thrown ClassCastException.
      return new ToolbarWebViewBinding((ConstraintLayout) rootView, btnShare, cordinateLayout,
          imgBack, imgIcon, txtCompletedSurvey, txtDeviceId, txtTitle, viewDeviceId);
    }
    // getResourceName gives the full package:type/entry form. If img_back is absent, for example,
    // the message ends with the resource name whose entry is img_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
