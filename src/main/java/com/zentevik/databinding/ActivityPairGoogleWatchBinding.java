package com.zentevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentevik.R;
import com.zentevik.utils.SwipeViewPager;

/**
 * Binds activity_pair_google_watch: the watch header over the pager of pairing steps, its one
 * required child view sensor_view_pager_google_watch.
 */
public final class ActivityPairGoogleWatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeViewPager sensorViewPagerGoogleWatch;

  private ActivityPairGoogleWatchBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeViewPager sensorViewPagerGoogleWatch) {
    this.rootView = rootView;
    this.sensorViewPagerGoogleWatch = sensorViewPagerGoogleWatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairGoogleWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairGoogleWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for the root's layout params. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_pair_google_watch, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairGoogleWatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A missing view breaks out of this block to the throw below. A found view returns from inside
    // it.
    missingId: {
      id = R.id.sensor_view_pager_google_watch;
      SwipeViewPager sensorViewPagerGoogleWatch = ViewBindings.findChildViewById(rootView, id);
      if (sensorViewPagerGoogleWatch == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a LinearLayout. Any other root throws
      // ClassCastException.
      return new ActivityPairGoogleWatchBinding((LinearLayout) rootView, sensorViewPagerGoogleWatch);
    }
    // id still holds the view that was looked up last, so the message names the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
