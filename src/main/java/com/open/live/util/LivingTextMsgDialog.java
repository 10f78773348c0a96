/*
 * Shows a full-width input dialog with the soft keyboard visible and passes non-blank text to the
 * listener given at construction. Text can be sent by the send button or by the keyboard's send,
 * done or enter action. Both paths reject empty or whitespace-only input with a toast; otherwise
 * they dismiss the dialog, clear the field and then call the listener. Tapping the outer area
 * dismisses the dialog and hides the keyboard.
 */
package com.open.live.util;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.face2facelibrary.utils.MaxLengthFilter;
import com.face2facelibrary.utils.ToastUtils;
import com.open.live.R;

/**
 * 发文字消息的对话框
 */

public class LivingTextMsgDialog extends Dialog {

    private  OnTextSendListener onTextSendListener;
    private Context mContext;
    private EditText messageTextView;
    private TextView confirmBtn;
    private InputMethodManager imm;

    public LivingTextMsgDialog(Context context, final OnTextSendListener onSendListener) {
        super(context, R.style.livingInputDialog);
        mContext = context;
        setContentView(R.layout.living_dialog_input_text);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Asks for the keyboard to be shown when the dialog window gets focus, so the user can
        // type at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        messageTextView = (EditText) findViewById(R.id.edit_chat);
        // The filter receives the 100 limit and a message string.
        messageTextView.setFilters(new InputFilter[]{new MaxLengthFilter(100, mContext, "最多100字")});
        confirmBtn = (TextView) findViewById(R.id.btn_sendChat);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String textContent = messageTextView.getText().toString();
                if (TextUtils.isEmpty(textContent)) {
                    ToastUtils.showShort("发送内容不能为空");
                    return;
                }
                // Catches whitespace-only input: three spaces are not empty but trim to an empty
                // string.
                if (TextUtils.isEmpty(textContent.trim())) {
                    ToastUtils.showShort("发送内容不能为空");
                    return;
                }
                // Order is dismiss, clear the field, then call back. The listener gets the
                // untrimmed text, so leading or trailing spaces are passed on.
                dismiss();
                if (!TextUtils.isEmpty(textContent)) {
                    messageTextView.setText("");
                }
                onSendListener.onTextSend(textContent);
            }
        });

        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The enter key reports IME_NULL, so hardware enter sends just like the keyboard's
                // send and done actions.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_NULL:
                        if (messageTextView.getText().length() > 0) {
                            String textContent = messageTextView.getText().toString();
                            if(TextUtils.isEmpty(textContent)){
                                ToastUtils.showShort("发送内容不能为空");
                                return true;
                            }
                            if(TextUtils.isEmpty(textContent.trim())){
                                ToastUtils.showShort("发送内容不能为空");
                                return true;
                            }
                            dismiss();
                            if(!TextUtils.isEmpty(textContent)){
                                messageTextView.setText("");
                            }
                           onSendListener.onTextSend(textContent);
                        }
                        // The event is consumed for these three actions even when the field is
                        // empty, so the keyboard does not act on it; other actions return false
                        // and keep their default handling.
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        findViewById(R.id.rl_outside_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The keyboard is hidden explicitly with the edit field's window token.
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
            }
        });
    }

    public void setInputHint(String hint) {
        if (messageTextView != null) {
            messageTextView.setHint(hint);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnTextSendListener {
        /**
         * 发送文本信息
         *
         * @param msg
         */
        void onTextSend(String msg);
    }
}
