/*
 * Shows the screen for a failed member addition. onCreate inflates the layout and sets a fixed
 * title, result text and icons. When the "intentstring" extra is non-empty, it also fills and
 * reveals an extra line styled through SpannableHelper. setLeftDrawable puts the caution icon on
 * the result label.
 */
package com.open.face2facemanager.business.member;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.common.view.TextViewDrawable;
import com.face2facelibrary.helper.SpannableHelper;
import com.open.face2facemanager.R;

public class AddMemberFailureActivity extends BaseActivity {

    private TextViewDrawable tvResult;
    private ImageView ivIcon;
    private TextView tvContent;
    private String resultSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_failure);
        // May be null. AddNewMemberActivity.forwardFailurePage supplies it; a missing or empty
        // value leaves tv_result_loc at whatever visibility the layout gives it.
        String intentstring = getIntent().getStringExtra("intentstring");
        tvResult = findViewById(R.id.tv_result);
        ivIcon = findViewById(R.id.iv_icon);
        tvContent = findViewById(R.id.tv_content);
        initTitle("新增失败");
        // The same view object comes back, so reassigning tvResult changes nothing; only the left
        // icon and alignment are altered.
        tvResult = setLeftDrawable(tvResult,R.mipmap.img_caution_found);
        tvResult.setText("新增学员失败");
        ivIcon.setImageResource(R.mipmap.img_fail_found);
        TextView result_loc = findViewById(R.id.tv_result_loc);
        // This line is made visible only when there is text to show.
        if(!TextUtils.isEmpty(intentstring)){
            SpannableHelper spannableHelper = new SpannableHelper(intentstring);
            result_loc.setText(spannableHelper.partNumColor(getResources().getColor(R.color.main_color)));
            result_loc.setVisibility(View.VISIBLE);
        }

    }


    /**
     * setCompoundDrawables draws a drawable only within its bounds, so the bounds are first set to
     * the drawable's minimum width and height. The view passed in is the one returned.
     */
    private TextViewDrawable setLeftDrawable(TextViewDrawable textViewDrawable, int imgId) {
        Drawable leftDrawable = getResources().getDrawable(imgId);
        int minimumWidth = leftDrawable.getMinimumWidth();
        int minimumHeight = leftDrawable.getMinimumHeight();
        leftDrawable.setBounds(0, 0, minimumWidth, minimumHeight);
        textViewDrawable.setCompoundDrawables(leftDrawable, null, null, null);
        textViewDrawable.setAliganCenter(false);
        return textViewDrawable;

    }

}
