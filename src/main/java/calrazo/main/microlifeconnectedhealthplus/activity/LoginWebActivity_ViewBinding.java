/*
 * ButterKnife view binding for LoginWebActivity: the constructor finds the WebView with id webView
 * in the decor view, or in a given root view, and assigns it to the target's field; unbind drops
 * both references.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class LoginWebActivity_ViewBinding implements Unbinder {
  private LoginWebActivity target;

  public LoginWebActivity_ViewBinding(LoginWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginWebActivity_ViewBinding(LoginWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    LoginWebActivity target = this.target;
    // The target is nulled during the first unbind, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
