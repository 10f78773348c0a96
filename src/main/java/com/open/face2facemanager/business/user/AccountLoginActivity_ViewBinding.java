/*
 * Connects AccountLoginActivity's annotated fields to views in its layout and routes clicks on
 * five views to its onClick. Each required lookup throws when its id is absent, and the message
 * names the field or method. Views with click handlers are kept in private fields so that unbind
 * can detach their listeners. unbind also nulls every bound field on the activity and may run only
 * once.
 */
package com.open.face2facemanager.business.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class AccountLoginActivity_ViewBinding implements Unbinder {
  private AccountLoginActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountLoginActivity_ViewBinding(AccountLoginActivity target, View source) {
    this.target = target;

    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    // One lookup serves both the field and the click binding; the description names both so an
    // error reports each use.
    View view = Utils.findRequiredView(source, R.id.note_login, "field 'note_login' and method 'onClick'");
    target.note_login = Utils.castView(view, R.id.note_login, "field 'note_login'", TextView.class);
    noteLoginView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.note_acc = Utils.findRequiredViewAsType(source, R.id.note_acc, "field 'note_acc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chk_show_pwd, "field 'chk_show_pwd' and method 'onClick'");
    target.chk_show_pwd = Utils.castView(view, R.id.chk_show_pwd, "field 'chk_show_pwd'", CheckBox.class);
    chkShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mCopyright = Utils.findRequiredViewAsType(source, R.id.account_login_copyright, "field 'mCopyright'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.protocolCheckBox = Utils.findRequiredViewAsType(source, R.id.protocolCheckBox, "field 'protocolCheckBox'", CheckBox.class);
    target.protocolText = Utils.findRequiredViewAsType(source, R.id.protocolText, "field 'protocolText'", TextView.class);
    // backBtn and account_mobile_login have no field on the activity; only their listener and the
    // view kept for unbind are set.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_mobile_login, "method 'onClick'");
    accountMobileLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first makes a second unbind throw instead
    // of working on already-cleared fields.
    AccountLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.note_login = null;
    target.note_acc = null;
    target.chk_show_pwd = null;
    target.password = null;
    target.loginBtn = null;
    target.mCopyright = null;
    target.ll_content = null;
    target.protocolCheckBox = null;
    target.protocolText = null;

    // Removing the listeners stops these views from holding references back to the activity.
    noteLoginView.setOnClickListener(null);
    noteLoginView = null;
    chkShowPwdView.setOnClickListener(null);
    chkShowPwdView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    accountMobileLoginView.setOnClickListener(null);
    accountMobileLoginView = null;
  }

  /**
   * Set in the constructor and read only by unbind, which clears their click listeners.
   */
  private View noteLoginView;

  private View chkShowPwdView;

  private View loginBtnView;

  private View backBtnView;

  private View accountMobileLoginView;
}
