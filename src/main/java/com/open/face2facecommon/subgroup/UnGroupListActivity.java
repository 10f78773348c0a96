/*
 * Lists the class's students who are in no subgroup, using the common list screen with its own
 * request, labels and tap handler. When the starting intent has "params1", the screen works as a
 * picker. Taps toggle students in mPicked, picked rows show "已选", and the "确定" button returns the
 * picked students as JSON under "params1" and closes the screen. Without that extra, taps do
 * nothing.
 */
package com.open.face2facecommon.subgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.face2facelibrary.factory.bean.ClazzMemberEntity;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.google.gson.Gson;
import com.open.face2facecommon.R;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.list.CommonListActivity;
import com.open.face2facemanager.business.baseandcommon.ServerAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * The class's students who are in no subgroup. Started under "addnewgroupmemberactivity" (with
 * "params1") it picks a new group's members: a tap ticks a student, "确定" returns the ticked ones
 * as JSON in "params1".
 */
@Route("addnewgroupmemberactivity")
public class UnGroupListActivity extends CommonListActivity<ClazzMemberEntity> {
    /**
     * Picked students in the order they were picked; contains and remove rely on
     * ClazzMemberEntity's equals.
     */
    private final List<ClazzMemberEntity> mPicked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the presence of the extra matters; its value is not read.
        if (getIntent().hasExtra("params1")) {
            setTitleRightText("确定", v -> {
                setResult(RESULT_OK, new Intent().putExtra("params1", new Gson().toJson(mPicked)));
                finish();
            });
        }
    }

    @Override
    protected String screenTitle() {
        return getString(R.string.common_ungrouped);
    }

    @Override
    protected Observable<? extends OpenResponse> request() {
        // Sends no fields of its own; the presenter's form adds the rest.
        return HttpMethods.getInstance().buildServerRetrofit(false).create(ServerAPI.class).getUnGroupList(getPresenter().form(new HashMap<String, String>()));
    }

    @Override
    protected CharSequence nameOf(ClazzMemberEntity item) {
        return item.getName();
    }

    @Override
    protected CharSequence valueOf(ClazzMemberEntity item) {
        // Picked rows are marked; other rows show an empty value.
        return mPicked.contains(item) ? "已选" : "";
    }

    @Override
    protected void onItemClick(View view, ClazzMemberEntity item) {
        if (!getIntent().hasExtra("params1")) return;
        // remove returns false when the student was not picked, so one tap adds a student and a
        // second tap removes them.
        if (!mPicked.remove(item)) mPicked.add(item);
        // Redraws every row so the picked mark follows the change.
        mAdapter.notifyDataSetChanged();
    }
}
