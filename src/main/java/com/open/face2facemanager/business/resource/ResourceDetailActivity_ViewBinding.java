/*
 * Connects the views of ResourceDetailActivity to its fields and click methods, following Butter
 * Knife's binding pattern. The constructor looks up each view in the given root and assigns it to
 * the activity. It gives the back and share views debounced click listeners that call doBack and
 * doShare. unbind clears those fields and listeners, and a second unbind throws.
 */
package com.open.face2facemanager.business.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.open.live.R;

public class ResourceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ResourceDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View toggleIvView;

  private View rightIvView;

  public ResourceDetailActivity_ViewBinding(ResourceDetailActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ResourceDetailActivity_ViewBinding(final ResourceDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error if the view is missing; the toggle id is taken
    // from com.open.live.R, as imported above.
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
    toggleIvView = view;
    // Debouncing drops a click that follows another too closely, so a double tap calls doBack only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'mTitle'", TextView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.right_tv, "field 'tv_right'", TextView.class);
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.right_iv, "field 'mRightIv' and method 'doShare'");
    target.mRightIv = Utils.castView(view, com.open.face2facemanager.R.id.right_iv, "field 'mRightIv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare();
      }
    });
  }

  @Override
  public void unbind() {
    ResourceDetailActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of touching the cleared fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeft = null;
    target.mTitle = null;
    target.pdfView = null;
    target.tv_right = null;
    target.mRightIv = null;

    toggleIvView.setOnClickListener(null);
    toggleIvView = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
  }
}
