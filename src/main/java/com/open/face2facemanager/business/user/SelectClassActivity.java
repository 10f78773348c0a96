/*
 * Shows a vertical list of the classes passed in through the Intent and hands a tapped class,
 * together with its matching user, to the inherited selectClazz. onCreate reads two serialized
 * lists from the extras, sets up the RecyclerView, then builds the adapter over classEntities.
 * Each row's click listener captures that row's ClassEntity and looks up the user in userBeanList
 * at click time. So both lists must be set before any row can be tapped.
 */
package com.open.face2facemanager.business.user;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.utils.CommityUtils;

import java.util.List;

public class SelectClassActivity extends TokenToMemberToEasechatActivity {

    @Bind(R.id.class_list)
    RecyclerView classList;
    List<ClassEntity> classEntities;
    List<UserBean> userBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);
        ButterKnife.bind(this);
        initTitle("选择班级");

        // Both casts are unchecked. A missing extra leaves the field null, and nothing here checks
        // for that.
        userBeanList = (List<UserBean>) getIntent().getSerializableExtra("params1");
        classEntities = (List<ClassEntity>) getIntent().getSerializableExtra("CLAZZS");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        classList.setLayoutManager(mLayoutManager);
        // Runs after classEntities is read, because the adapter is built over that field's list.
        initClazzListView();

    }
    /*
    为切换班级设置列表
     */
    private void initClazzListView() {

        // convert runs once per bound row. Each row gets its name, a project label, the logo image
        // and its own click listener.
        OnionRecycleAdapter<ClassEntity> switchClassAdapter = new OnionRecycleAdapter<ClassEntity>(R.layout.item_switchclazz, classEntities) {
            @Override
            protected void convert(BaseViewHolder helper, final ClassEntity item) {
                super.convert(helper, item);
                ((TextView) helper.getView(R.id.class_note)).setText(item.name);
                ((TextView) helper.getView(R.id.tv_project)).setText("所属项目：" + item.projectName);
                ((SimpleDraweeView)(helper.getView(R.id.class_icon))).setImageURI(item.logo);

                helper.getView(R.id.s_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Matches on item.userid against the users passed in as "params1". The
                        // result is handed to selectClazz as it comes back, so this code does not
                        // guard against a class with no matching user.
                        UserBean u = CommityUtils.getClazzInUser(userBeanList, item.userid);
                        selectClazz(item,u);
                    }
                });

            }

        };
        classList.setAdapter(switchClassAdapter);
    }
}
