/*
 * Holds the views of activity_pair_ble_watch, found once when the layout is inflated or bound.
 * inflate builds the view tree and hands it to bind. bind looks up the two included headers and
 * the pager and fails at once if any of them is absent.
 */
package databinding;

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
 * Binds activity_pair_ble_watch: the WHOOP and sensor headers (one shown at a time) over the
 * pager of pairing steps.
 */
public final class ActivityPairBleWatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the included header's own binding, bound from the view with id header_whoop, so the
   * header's inner views are reached through it.
   */
  @NonNull
  public final HeaderWhoopBinding headerWhoop;

  @NonNull
  public final HeaderBleBinding headerBle;

  @NonNull
  public final SwipeViewPager sensorViewPagerBle;

  private ActivityPairBleWatchBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderWhoopBinding headerWhoop, @NonNull HeaderBleBinding headerBle,
      @NonNull SwipeViewPager sensorViewPagerBle) {
    this.rootView = rootView;
    this.headerWhoop = headerWhoop;
    this.headerBle = headerBle;
    this.sensorViewPagerBle = sensorViewPagerBle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairBleWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairBleWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind always gets the layout's own root. When
    // attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_pair_ble_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairBleWatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup that finds nothing breaks out of this block with id still holding the view it
    // sought. The error therefore names the first missing view in the order header_whoop,
    // header_ble, sensor_view_pager_ble.
    missingId: {
      id = R.id.header_whoop;
      View headerWhoop = ViewBindings.findChildViewById(rootView, id);
      if (headerWhoop == null) {
        break missingId;
      }
      HeaderWhoopBinding binding_headerWhoop = HeaderWhoopBinding.bind(headerWhoop);

      id = R.id.header_ble;
      View headerBle = ViewBindings.findChildViewById(rootView, id);
      if (headerBle == null) {
        break missingId;
      }
      HeaderBleBinding binding_headerBle = HeaderBleBinding.bind(headerBle);

      id = R.id.sensor_view_pager_ble;
      SwipeViewPager sensorViewPagerBle = ViewBindings.findChildViewById(rootView, id);
      if (sensorViewPagerBle == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityPairBleWatchBinding((LinearLayout) rootView, binding_headerWhoop,
          binding_headerBle, sensorViewPagerBle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
