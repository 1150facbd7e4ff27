/*
 * Stand-in for the Wearable Support Library's WearableActivity (com.google.android.support:wearable,
 * not served by the registries here). A plain Activity; ambient mode is only remembered.
 */
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {
  private boolean ambientEnabled;

  public final void setAmbientEnabled() {
    ambientEnabled = true;
  }

  public final boolean isAmbientEnabled() {
    return ambientEnabled;
  }
}
