/*
 * ButterKnife binding that assigns the title, content and nine-grid views of ChatGroupNoteActivity
 * from the source view and clears them in unbind.
 */
package com.open.face2facemanager.business.question;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ninegrid.NineGridView;
import com.open.face2facemanager.R;

public class ChatGroupNoteActivity_ViewBinding implements Unbinder {
  private ChatGroupNoteActivity target;

  public ChatGroupNoteActivity_ViewBinding(ChatGroupNoteActivity target) {
    // The decor view lookup root requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  public ChatGroupNoteActivity_ViewBinding(ChatGroupNoteActivity target, View source) {
    this.target = target;

    target.sendWorkTitle = Utils.findRequiredViewAsType(source, R.id.send_work_title, "field 'sendWorkTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.content_ngv = Utils.findRequiredViewAsType(source, R.id.content_ngv, "field 'content_ngv'", NineGridView.class);
  }

  @Override
  public void unbind() {
    ChatGroupNoteActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendWorkTitle = null;
    target.tvContent = null;
    target.content_ngv = null;
  }
}
