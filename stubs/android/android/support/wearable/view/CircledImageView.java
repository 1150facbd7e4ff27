/*
 * Stand-in for the Wearable Support Library's CircledImageView (com.google.android.support:wearable,
 * not served by the registries here): a plain ImageView, enough for layouts that place one.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircledImageView extends ImageView {
  public CircledImageView(Context context) {
    super(context);
  }

  /**
   * Circle styling attributes in attrs are ignored here.
   */
  public CircledImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
