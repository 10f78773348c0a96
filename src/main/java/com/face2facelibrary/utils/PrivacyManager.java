/*
 * Builds and shows a non-cancellable dialog asking the user to accept an updated privacy policy.
 * The message text holds a tappable policy link that opens the in-app browser at url. The agree
 * and refuse button handlers are attached once the dialog is shown; each dismisses the dialog and
 * then calls the matching listener if one was set. The setters chain, build() creates the dialog,
 * and show() builds it first when that hasn't happened yet.
 */
package com.face2facelibrary.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.face2facelibrary.base.BrowserActivity;

/**
 * The consent dialog for a changed privacy policy: the policy opens in the in-app browser, and
 * the user must agree or refuse (the dialog can't be dismissed otherwise).
 */
public final class PrivacyManager {
    private final Context context;
    private String url;
    private View.OnClickListener agree;
    private View.OnClickListener refuse;
    private AlertDialog dialog;

    private PrivacyManager(Context context) {
        this.context = context;
    }

    /** Starts building the dialog. */
    public static PrivacyManager Builder(Context context) {
        return new PrivacyManager(context);
    }

    public PrivacyManager setUrl(String url) {
        this.url = url;
        return this;
    }

    public PrivacyManager setAgreeListener(View.OnClickListener agree) {
        this.agree = agree;
        return this;
    }

    public PrivacyManager setRefuseListener(View.OnClickListener refuse) {
        this.refuse = refuse;
        return this;
    }

    public PrivacyManager build() {
        String link = "《隐私政策》";
        String text = "我们更新了" + link + "，请您阅读并同意后继续使用。";
        SpannableString s = new SpannableString(text);
        // The link's start index; the clickable span covers the link text from there to at plus
        // the link's length.
        int at = text.indexOf(link);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // With no url set, tapping the link does nothing.
                if (url == null) return;
                // The browser receives the url in "params1" and the page title in "params2".
                context.startActivity(new Intent(context, BrowserActivity.class).putExtra("params1", url).putExtra("params2", "隐私政策"));
            }
        }, at, at + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView message = new TextView(context);
        int pad = ScreenUtils.dip2px(context, 20);
        // There is no bottom padding, so the text sits close to the dialog's buttons.
        message.setPadding(pad, pad, pad, 0);
        message.setText(s);
        // Without LinkMovementMethod, the ClickableSpan would receive no taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        // setCancelable(false) blocks Back and outside taps, so only the two buttons can close the
        // dialog.
        dialog = new AlertDialog.Builder(context).setTitle("隐私政策更新").setView(message).setCancelable(false)
                .setPositiveButton("同意", null).setNegativeButton("不同意", null).create();
        // getButton returns the buttons only once the dialog exists on screen, so their listeners
        // are replaced here on show.
        dialog.setOnShowListener(d -> {
            Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button no = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            ok.setOnClickListener(v -> {
                // The dialog is dismissed before the callback runs, so a listener that opens a
                // screen or finishes the activity leaves no dialog behind.
                dialog.dismiss();
                if (agree != null) agree.onClick(v);
            });
            no.setOnClickListener(v -> {
                dialog.dismiss();
                if (refuse != null) refuse.onClick(v);
            });
        });
        return this;
    }

    public void show() {
        // Calling build() again would create a new dialog, so show() builds only when none exists.
        if (dialog == null) build();
        dialog.show();
    }
}
