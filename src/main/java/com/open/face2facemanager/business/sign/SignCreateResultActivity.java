/*
 * Shows the outcome of creating a sign-in, chosen by the intentboolean extra. On success it
 * inflates the success stub and reads the SignResponse from params1. It then fills in the class
 * name, time, date and face images, plays a success GIF once and lets the user save the result
 * card as an image. Otherwise it inflates the failure stub. Both modes show the intentstring text.
 */
package com.open.face2facemanager.business.sign;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.utils.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class SignCreateResultActivity extends BaseActivity {

    SignResponse resultBean;

    TextView tv_content;
    boolean result=false;
    boolean bitmapSuccess = false;
    View btn_save_pic,rootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_result);
        initTitle("创建签到");
        // Falls back to the failure layout when the extra is absent.
        result = getIntent().getBooleanExtra("intentboolean", false);
        if(result){
            ViewStub viewStub= (ViewStub) findViewById(R.id.viewstub_sign_sucess);
            // The stub's views only exist after inflate, so this must come before every lookup in
            // initSuccess.
            viewStub.inflate();
            // Present only on the success path, where SignCreatePresenter puts it.
            resultBean= (SignResponse) getIntent().getSerializableExtra("params1");

            // Called before initSuccess reads the bean's times and date.
            resultBean.updateShowData();

            initSuccess();
            SimpleDraweeView mSimpHead= (SimpleDraweeView) findViewById(2131297502);
            ImageView iv_status_sign= (ImageView) findViewById(R.id.iv_status_sign);
            ImageUtils.displayImage(this,mSimpHead,resultBean.getUrl());
            try {
                GifDrawable gifFromResource = new GifDrawable( getResources(), R.drawable.success);
                iv_status_sign.setImageDrawable(gifFromResource);
                // A loop count of 1 plays the animation once and then stops.
                gifFromResource.setLoopCount(1);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else {
            ViewStub viewStub= (ViewStub) findViewById(R.id.viewstub_sign_fail);
            viewStub.inflate();
        }

        String temp = getIntent().getStringExtra("intentstring");

        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(temp);
    }

    private void initSuccess() {
        btn_save_pic=findViewById(R.id.btn_save_pic);
        btn_save_pic.setOnClickListener(onClickListener);
        rootView=findViewById(R.id.rootView);

        TextView tv_clazz_name= (TextView) rootView.findViewById(R.id.tv_clazz_name);
        // The class name comes from the ClassEntity stored in preferences, not from the response.
        tv_clazz_name.setText("签到班级:"+ PreferencesHelper.getInstance().getBean(ClassEntity.class).name);

        TextView tv_time_sign= (TextView) rootView.findViewById(R.id.tv_time_sign);
        tv_time_sign.setText("签到时间:"+resultBean.getBeginTime()+"——"+resultBean.getEndTime());

        TextView tv_date= (TextView) rootView.findViewById(R.id.tv_date);
        tv_date.setText("签到日期:"+resultBean.signDate);

        SimpleDraweeView sdvFaceImage= (SimpleDraweeView) findViewById(R.id.sdvFaceImage);
        FrecoFactory.getInstance().disPlay(sdvFaceImage,resultBean.getUrl());
    }

    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // rootView is set in initSuccess, which also attaches this listener, so it is non-null
            // whenever the button can be clicked.
            ImageUtils.saveScreenView(SignCreateResultActivity.this,rootView);

        }
    };

}
