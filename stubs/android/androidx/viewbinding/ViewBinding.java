/*
 * Stand-in for androidx.databinding:viewbinding (served only from Google's repository, which is not
 * reached here): the interface that generated view-binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
