package com.open.face2facecommon.subgroup;

import com.face2facelibrary.factory.bean.ClazzMemberEntity;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.R;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.list.CommonListActivity;
import com.open.face2facemanager.business.baseandcommon.ServerAPI;

import java.util.HashMap;

import rx.Observable;

/** The class's students who are in no subgroup. */
public class UnGroupListActivity extends CommonListActivity<ClazzMemberEntity> {

    @Override
    protected String screenTitle() {
        return getString(R.string.common_ungrouped);
    }

    @Override
    protected Observable<? extends OpenResponse> request() {
        return HttpMethods.getInstance().buildServerRetrofit(false).create(ServerAPI.class).getUnGroupList(getPresenter().form(new HashMap<String, String>()));
    }

    @Override
    protected CharSequence nameOf(ClazzMemberEntity item) {
        return item.getName();
    }

    @Override
    protected CharSequence valueOf(ClazzMemberEntity item) {
        return "";
    }
}
