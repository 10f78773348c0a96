/*
 * Builds a text block from the user fields of the application's AppSettingOption and shows it. The
 * export button puts the same text on the clipboard as plain text, labelled with the screen title,
 * and confirms with a toast.
 */
package com.open.face2facecommon.privacy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.base.MPresenter;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.R;

/** The personal information the app keeps about the user, which can be copied out (exported). */
public class LookMyInformationActivity extends BaseActivity<MPresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_my_information);
        initTitleText(getString(R.string.common_my_information));
        // Built once and captured by the click lambda, so what is copied is exactly what is
        // displayed.
        final String info = informationText(BaseApplication.getInstance().getAppSettingOption());
        ((TextView) findViewById(R.id.common_information_tv)).setText(info);
        findViewById(R.id.common_information_export_tv).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.common_my_information), info));
            ToastUtils.showShort(getString(R.string.common_information_copied));
        });
    }

    /**
     * Six "label：value" lines in a fixed order (name, user ID, role, class ID, organisation ID,
     * avatar), joined by "\n" with no trailing newline. A null field leaves its label with nothing
     * after it, for example "机构ID：".
     */
    static String informationText(BaseApplication.AppSettingOption option) {
        return "姓名：" + nonNull(option.getUserName()) + "\n"
                + "用户ID：" + nonNull(option.getUid()) + "\n"
                + "身份：" + nonNull(option.getUserRole()) + "\n"
                + "班级ID：" + nonNull(option.getClassId()) + "\n"
                + "机构ID：" + nonNull(option.getOrgId()) + "\n"
                + "头像：" + nonNull(option.getUserMiniAvatar());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
