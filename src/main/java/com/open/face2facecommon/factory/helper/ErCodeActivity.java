/*
 * Shows the feedback page address as text and as a QR code. onCreate sets the layout and title,
 * joins HttpMethods' base URL with "feedback.html", and encodes that string into a square bitmap.
 */
package com.open.face2facecommon.factory.helper;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.MPresenter;
import com.face2facelibrary.utils.QRCode;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.R;

/** Feedback: a QR code of the feedback page (the address the app's requests use + "feedback.html") to scan. */
public class ErCodeActivity extends BaseActivity<MPresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_er_code);
        initTitleText(getString(R.string.common_feedback));
        String address = HttpMethods.getBaseUrl() + "feedback.html";
        ((TextView) findViewById(R.id.common_er_code_tv)).setText(address);
        // 220 is in dp and is scaled by screen density, so at a density of 3.0 the code is 660 by
        // 660 pixels; the cast drops any fraction.
        int size = (int) (220 * getResources().getDisplayMetrics().density);
        ((ImageView) findViewById(R.id.common_er_code_iv)).setImageBitmap(QRCode.createQRCode(address, size));
    }
}
