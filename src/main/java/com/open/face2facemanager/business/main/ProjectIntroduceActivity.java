/*
 * Shows the current class's organization, project, class name and training period, and lets the
 * user open detail pages or switch class. onCreate finds the views and asks the presenter to load.
 * loadSucess stores the ClassEntity and fills the labels, and the buttons do nothing until it has.
 * When the loaded class name differs from the stored current class, the stored name is updated and
 * the result code changes. That code is returned when the user leaves through the title back
 * button or the back key.
 */
package com.open.face2facemanager.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.user.SwitchClassActivity;
import com.open.face2facemanager.utils.PreferencesHelper;

@RequiresPresenter(ProjectIntroducePresenter.class)
public class ProjectIntroduceActivity extends BaseActivity<ProjectIntroducePresenter> {

    /**
     * Result code returned on exit. It stays 0 unless loadSucess finds a renamed class, in which
     * case it becomes -1, the value of Activity.RESULT_OK.
     */
    private int RESULT_TYPE ;

    /**
     * Set only by loadSucess when given a non-null entity. While it is null, onClickEvent returns
     * at once.
     */
    ClassEntity entity;

    View btn_organization;

    View btn_project;

    TextView tv_organization;

    TextView tv_projectname;

    TextView tv_clazz;

    TextView tv_clazz_time;

    private LinearLayout mLeftBackLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_introduce);
        // bind attaches the @OnClick handler below. The text fields are looked up by hand
        // afterwards.
        ButterKnife.bind(this);
        mLeftBackLayout= (LinearLayout) findViewById(R.id.title_left_layout);
        tv_organization= (TextView) findViewById(R.id.tv_organization);
        tv_projectname= (TextView) findViewById(R.id.tv_projectname);
        tv_clazz_time= (TextView) findViewById(R.id.tv_clazz_time);
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        initTitleText("");
        tv_clazz=(TextView)findViewById(R.id.tv_clazz);

        mLeftBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
            }
        });
        // Starts loading. entity stays null, and clicks do nothing, until loadSucess receives a
        // non-null entity.
        getPresenter().getList();
    }

    /**
     * The four detail buttons all open ClassIntroduceActivity and differ only in three extras:
     * params1 is a label, params2 an id taken from entity, and params3 a content kind string.
     */
    @OnClick({R.id.btn_organization,R.id.btn_project,R.id.btn_life,R.id.btn_class,R.id.switchClass})
    public void onClickEvent(View view){
        if(entity==null)return;
        switch (view.getId()) {
            case R.id.btn_organization:  //机构
                Intent intent=new Intent(this,ClassIntroduceActivity.class);
                intent.putExtra("params1","机构介绍");
                intent.putExtra("params2",entity.organizationId);
                intent.putExtra("params3","organization");
                startActivity(intent);
                break;
            case R.id.btn_project:  //项目
                Intent intent1=new Intent(this,ClassIntroduceActivity.class);
                intent1.putExtra("params1","项目信息");
                intent1.putExtra("params2",entity.projectId);
                intent1.putExtra("params3","project");
                startActivity(intent1);
                break;

            case R.id.btn_life:  //生活服务
                Intent intent3=new Intent(this,ClassIntroduceActivity.class);
                intent3.putExtra("params1","生活服务");
                intent3.putExtra("params2",entity.clazzId);
                intent3.putExtra("params3","livingGuide");
                startActivity(intent3);
                break;

            case R.id.btn_class:  //  班级介绍
                Intent intent4=new Intent(this,ClassIntroduceActivity.class);
                intent4.putExtra("params1","班级介绍");
                intent4.putExtra("params2",entity.clazzId);
                intent4.putExtra("params3","clazz");
                startActivity(intent4);
                break;

            case R.id.switchClass:  //  切换班级
                // Float windows are destroyed before leaving for the class switch screen. That
                // screen gets the stored UserBean as its "USER" extra.
                FloatWindow.destoryAllResource();

                TongjiUtil.tongJiOnEvent(this,getResources().getString(R.string.id_switchclazz));
                Intent intent5 = new Intent(this, SwitchClassActivity.class);
                intent5.putExtra("USER",
                        PreferencesHelper.getInstance().getBean(UserBean.class));
                startActivity(intent5);
                break;
        }
    }

    public void loadSucess(ClassEntity entity){

        if(entity!=null){
            this.entity=entity;
            tv_organization.setText(entity.organizationName);
            tv_projectname.setText(entity.projectName);
            tv_clazz.setText(entity.clazzName);  //班级名称
            // Both dates must be non-empty; otherwise the time label keeps its previous text.
            // Hyphens become dots, and the two dates are joined with " - ".
            if(EmptyUtil.isEmpty(entity.trainingBeginDate)||EmptyUtil.isEmpty(entity.trainingEndDate)){
            }else{
                tv_clazz_time.setText(entity.trainingBeginDate.replace("-",".")+" - "+entity.trainingEndDate.replace("-","."));
            }

            // Compares the stored current class name with the loaded clazzName. Only when both are
            // non-empty and differ is the stored bean renamed, saved, and the result code set to
            // -1.
            ClassEntity clszzentity=TApplication.getInstance().getCurrentClazz();
            if (clszzentity != null) {
                String role=clszzentity.name;
                String StrRole=entity.clazzName;
                if (!TextUtils.isEmpty(role) && !TextUtils.isEmpty(StrRole)) {
                    if(!role.equals(StrRole)){
                        clszzentity.name=StrRole;
                        PreferencesHelper.getInstance().saveBean(clszzentity);
                        RESULT_TYPE=-1;
                    }
                }

            }

        }

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the release of a non-repeated back press so the caller receives
        // RESULT_TYPE. Returning true keeps the default back handling from running.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP
                && event.getRepeatCount() == 0) {
            setResult();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
    /**
     * Shared by the title back button and the back key, so both exits return the same code and
     * finish the activity.
     */
    private void setResult(){
        setResult(RESULT_TYPE);
        finish();
    }


}
