/*
 * Part of the stand-in for the Wear OS data layer's host (see WearableHost): hands out the host's
 * clients where the program asks Wearable for them.
 */
package com.zentevik.host;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.Wearable;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each getter here returns a WearableHost client that records and answers locally, unlike
 * Wearable, whose clients reach the Wear OS data layer through Google Play services.
 */
@Implements(value = Wearable.class, isInAndroidSdk = false)
public class ShadowWearable {
  @Implementation
  protected static MessageClient getMessageClient(Context context) {
    return new WearableHost.HostMessageClient(context);
  }

  @Implementation
  protected static MessageClient getMessageClient(Activity activity) {
    return new WearableHost.HostMessageClient(activity);
  }

  @Implementation
  protected static NodeClient getNodeClient(Context context) {
    return new WearableHost.HostNodeClient(context);
  }

  @Implementation
  protected static NodeClient getNodeClient(Activity activity) {
    return new WearableHost.HostNodeClient(activity);
  }

  @Implementation
  protected static CapabilityClient getCapabilityClient(Context context) {
    return new WearableHost.HostCapabilityClient(context);
  }

  @Implementation
  protected static CapabilityClient getCapabilityClient(Activity activity) {
    return new WearableHost.HostCapabilityClient(activity);
  }
}
