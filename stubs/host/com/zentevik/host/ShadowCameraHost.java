/*
 * Stands for the phone's camera device (the finger-pulse measurement films a fingertip with it):
 * Robolectric's ShadowCamera, plus what the device and the window system do on their own. It
 * remembers the camera the program opened, creates a preview surface when asked (as the window
 * system does once the preview view is on screen) and delivers the preview frames a test or the
 * start command gives it, as the camera sensor would. Tests and the start command only.
 */
package com.zentevik.host;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@SuppressWarnings("deprecation")
@Implements(Camera.class)
public class ShadowCameraHost extends ShadowCamera {
  private static Camera opened;

  @Implementation
  protected static Camera open() {
    opened = ShadowCamera.open();
    return opened;
  }

  @Implementation
  protected static Camera open(int cameraId) {
    opened = ShadowCamera.open(cameraId);
    return opened;
  }

  /** The camera the program opened last (null before any). */
  public static Camera opened() {
    return opened;
  }

  /** The window system has created view's surface. */
  public static void surfaceCreated(SurfaceView view) {
    ShadowSurfaceView shadow = Shadow.extract(view);
    SurfaceHolder holder = view.getHolder();
    for (SurfaceHolder.Callback callback : new ArrayList<>(shadow.getFakeSurfaceHolder().getCallbacks())) {
      callback.surfaceCreated(holder);
    }
  }

  /** One preview frame (NV21) from the sensor of the camera opened last, if it is previewing. */
  public static void frame(byte[] nv21) {
    ShadowCamera camera = Shadow.extract(opened);
    if (camera.isPreviewing() && !camera.isReleased()) {
      camera.invokePreviewCallback(nv21);
    }
  }

  @Resetter
  public static void reset() {
    opened = null;
  }
}
