/*
 * Part of the stand-in for the Wear OS data layer's host (see WearableHost): the host's clients are
 * GoogleApi subclasses, and a GoogleApi would connect to Google Play services when made. Here it
 * connects to nothing.
 */
package com.zentevik.host;

import android.content.Context;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GoogleApi.class, isInAndroidSdk = false)
public class ShadowGoogleApi {
  @Implementation
  protected void __constructor__(
      Context context, Api<?> api, Api.ApiOptions options, GoogleApi.Settings settings) {}
}
