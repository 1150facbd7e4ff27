package eb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentevik.R;

/**
 * Holds the views of header_back_gesture; bind guarantees that every public field is non-null.
 */
public final class HeaderBackGestureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backGesture;

  private HeaderBackGestureBinding(@NonNull LinearLayout rootView, @NonNull TextView backGesture) {
    this.rootView = rootView;
    this.backGesture = backGesture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBackGestureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBackGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout parameters; attaching is left to the
    // next step.
    View root = inflater.inflate(R.layout.header_back_gesture, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBackGestureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first id not found breaks out with id still holding it, so the exception names that
    // view, e.g. "com.zentevik:id/backGesture".
    missingId: {
      id = R.id.backGesture;
      TextView backGesture = ViewBindings.findChildViewById(rootView, id);
      if (backGesture == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, as the root of header_back_gesture is.
      return new HeaderBackGestureBinding((LinearLayout) rootView, backGesture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
