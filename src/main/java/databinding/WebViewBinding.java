/*
 * Collects the views of web_view: a LinearLayout root with two web views, video and non-video
 * frames, a surface preview, a swipe-refresh container and the included toolbar. inflate creates
 * the layout and passes its root to bind. bind finds each child by ID in a fixed order and wraps
 * the toolbar's view in a ToolbarWebViewBinding, so the toolbar's own children are checked as
 * well. The first missing ID ends the lookups with an exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentevik.R;

/**
 * Binds the web_view layout of WebViewActivity, with its included toolbar.
 */
public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout nonVideoLayout;

  @NonNull
  public final SurfaceView previewView2;

  @NonNull
  public final SwipeRefreshLayout refreshWebView;

  @NonNull
  public final ToolbarWebViewBinding toolbarBinding;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final WebView webView1;

  private WebViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout nonVideoLayout,
      @NonNull SurfaceView previewView2, @NonNull SwipeRefreshLayout refreshWebView,
      @NonNull ToolbarWebViewBinding toolbarBinding, @NonNull FrameLayout videoLayout,
      @NonNull WebView webView, @NonNull WebView webView1) {
    this.rootView = rootView;
    this.nonVideoLayout = nonVideoLayout;
    this.previewView2 = previewView2;
    this.refreshWebView = refreshWebView;
    this.toolbarBinding = toolbarBinding;
    this.videoLayout = videoLayout;
    this.webView = webView;
    this.webView1 = webView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the ID being looked up, so when a lookup returns null and breaks out, the name
    // reported below is that of the first missing view; with only preview_view2 absent, the
    // message names preview_view2.
    missingId: {
      id = R.id.non_video_layout;
      FrameLayout nonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.preview_view2;
      SurfaceView previewView2 = ViewBindings.findChildViewById(rootView, id);
      if (previewView2 == null) {
        break missingId;
      }

      id = R.id.refresh_web_view;
      SwipeRefreshLayout refreshWebView = ViewBindings.findChildViewById(rootView, id);
      if (refreshWebView == null) {
        break missingId;
      }

      id = R.id.toolbar_binding;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // The include is found by the toolbar_binding ID, then ToolbarWebViewBinding.bind checks the
      // toolbar's children. A missing child there throws with that child's ID instead of breaking
      // out of this block, and the lookups below are never reached.
      ToolbarWebViewBinding binding_toolbarBinding = ToolbarWebViewBinding.bind(toolbarBinding);

      id = R.id.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.web_view1;
      WebView webView1 = ViewBindings.findChildViewById(rootView, id);
      if (webView1 == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the root is a different type, and
      // this happens only after every child lookup has succeeded.
      return new WebViewBinding((LinearLayout) rootView, nonVideoLayout, previewView2,
          refreshWebView, binding_toolbarBinding, videoLayout, webView, webView1);
    }
    // This is reached only through a break, and the message carries the resource name of the ID
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
