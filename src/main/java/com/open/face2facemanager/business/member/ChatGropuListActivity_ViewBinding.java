/*
 * Looks up the recycler view and back image in a root view, stores them in ChatGropuListActivity's
 * fields, and clears them on unbind.
 */
package com.open.face2facemanager.business.member;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class ChatGropuListActivity_ViewBinding implements Unbinder {
  private ChatGropuListActivity target;

  public ChatGropuListActivity_ViewBinding(ChatGropuListActivity target) {
    // With no root given, the window's decor view is used.
    this(target, target.getWindow().getDecorView());
  }

  public ChatGropuListActivity_ViewBinding(ChatGropuListActivity target, View source) {
    this.target = target;

    target.chatRecyclerview = Utils.findRequiredViewAsType(source, R.id.chat_recyclerview, "field 'chatRecyclerview'", RecyclerView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'backImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatGropuListActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatRecyclerview = null;
    target.backImage = null;
  }
}
