/*
 * Binds ClassIntroduceActivity's view fields by id and sends back-button clicks to its
 * onClickView, then releases them on unbind. The two-argument constructor looks up each view under
 * the given root and fails if a view is missing or has the wrong type. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the activity's fields and
 * the click listener, and calling it a second time throws IllegalStateException.
 */
package com.open.face2facemanager.business.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

public class ClassIntroduceActivity_ViewBinding implements Unbinder {
  private ClassIntroduceActivity target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View btnBackView;

  public ClassIntroduceActivity_ViewBinding(ClassIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassIntroduceActivity_ViewBinding(final ClassIntroduceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClickView'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    btnBackView = view;
    // The debouncing listener filters rapid repeated clicks before onClickView runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.classIcon = Utils.findRequiredViewAsType(source, R.id.class_icon, "field 'classIcon'", SimpleDraweeView.class);
    target.classTitle = Utils.findRequiredViewAsType(source, R.id.class_title, "field 'classTitle'", TextView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    // Bound as a plain View, so no cast is applied.
    target.viewBlank = Utils.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
    target.mNoDataView = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'll_webview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so any later unbind call fails at the null
    // check above.
    this.target = null;

    target.btn_back = null;
    target.mWebView = null;
    target.classIcon = null;
    target.classTitle = null;
    target.ll_top = null;
    target.viewBlank = null;
    target.mNoDataView = null;
    target.ll_webview = null;

    // Detaching the listener drops its reference to the activity held by the inner class.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
