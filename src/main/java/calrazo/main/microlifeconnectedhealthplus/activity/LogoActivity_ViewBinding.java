/*
 * ButterKnife view binding for LogoActivity: the constructor finds the RelativeLayout rela_root in
 * the decor view, or in a given root view, and stores it in relaRoot; unbind drops both references
 * and throws if it is called a second time.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class LogoActivity_ViewBinding implements Unbinder {
  private LogoActivity target;

  public LogoActivity_ViewBinding(LogoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogoActivity_ViewBinding(LogoActivity target, View source) {
    this.target = target;

    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.rela_root, "field 'relaRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LogoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaRoot = null;
  }
}
