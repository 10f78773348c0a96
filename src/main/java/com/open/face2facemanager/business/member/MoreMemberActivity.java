/*
 * Shows the students of the current class who are not yet in an activity's group and submits the
 * picked ones to be added to it. The already-joined members and the activity id come from the
 * launching intent. They are read before super.onCreate, so the fields are set before any work the
 * base class does during creation. The picks live in the shared SelectStudentUtil singleton. The
 * confirm button hands them to MoreOrLessMemberPresenter, which calls back onSucceed or onFailed.
 * onDestroy empties that shared selection.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;
import android.view.View;

import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :加人
 */
@RequiresPresenter(MoreOrLessMemberPresenter.class)
public class MoreMemberActivity extends SelectStudentActivity<MoreOrLessMemberPresenter>{
	private String TAG=getClass().getSimpleName();
	/**
	 * Activity id from the "params3" extra, 0 when absent; it is sent as a decimal string in the
	 * add request.
	 */
	private long mActivityId;
	
	
	/**
	 * 已经进群的学生，需要删除不展示
	 */
	private List<UserBean> mAlreadyMembers;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntentData();
		super.onCreate(savedInstanceState);
	}
	
	private void getIntentData() {
		// A missing "params2" extra becomes an empty list, so later code can call size() without a
		// null check.
		mAlreadyMembers=(List<UserBean>) getIntent().getSerializableExtra("params2");
		if (mAlreadyMembers==null) {
			mAlreadyMembers=new ArrayList<>();
		}
		mActivityId=getIntent().getLongExtra("params3",0);
	}
	
	@Override
	protected void initView() {
		super.initView();
		tvTitle.setText(getResources().getString(R.string.member_add));
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(getResources().getString(R.string.jump_ok));
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection is read from the singleton at click time. An empty or null
				// selection does nothing, so no request and no loading dialog appear.
				List<ClazzMember> selectMembers = SelectStudentUtil.getInstance().getSelectMember();
				if (selectMembers != null && selectMembers.size() > 0) {
					// The loading dialog opened here is closed by onSucceed or onFailed when the
					// presenter reports back.
					DialogManager.getInstance().showNetLoadingView(MoreMemberActivity.this);
					getPresenter().activityAddUser(mActivityId + "", selectMembers);
				}
			}
		});
	}
	
	@Override
	protected void setClazzMemberData() {
		List<ClazzMember> hasDeleteSameClazzMembers = null;
		// Loads only members of type "STUDENT" for the class id held by the application object,
		// from the local database.
		List<ClazzMember> clazzMembers = DBManager.selectClazzMemberWithType("STUDENT", TApplication.getInstance().clazzId);
		LogUtil.i(TAG,"clazzMembers = "+clazzMembers.size());
		
		if (clazzMembers != null && clazzMembers.size() != 0) {
			//需要将已经在群组中的用户删除
			if (mAlreadyMembers!=null&&mAlreadyMembers.size()>0) {
				for (int i = 0; i < mAlreadyMembers.size(); i++) {
					UserBean userBean= mAlreadyMembers.get(i);
					for (int j = 0; j <clazzMembers.size() ; j++) {
						ClazzMember clazzMember= clazzMembers.get(j);
						// A class entry is dropped when its memberid equals an existing member's
						// identification; for example, an existing member with identification 42
						// removes the class entry whose memberid is 42.
						if (clazzMember.memberid==userBean.getIdentification()) {
							//已经存在的学生去除
							clazzMembers.remove(clazzMember);
						}
					}
				}
				// This is the same list object as clazzMembers, now with the matches removed.
				hasDeleteSameClazzMembers=clazzMembers;
			}
			// When no existing members were passed, the list is shown unfiltered.
			mClazzMembers = hasDeleteSameClazzMembers==null?clazzMembers:hasDeleteSameClazzMembers;
			mContactStickyAdapter.setNewData(mClazzMembers);
			// The adapter is given the no-data view along with the list.
			mContactStickyAdapter.setContactEntityList(mClazzMembers, mNoDataView);
			if (mClazzMembers!=null&&mClazzMembers.size()>0) {
				// Visibility is switched only when the list was hidden, so a list that is already
				// visible is left untouched.
				if (mRecyclerView.getVisibility()!=View.VISIBLE) {
					mRecyclerView.setVisibility(View.VISIBLE);
					mNoDataView.setVisibility(View.GONE);
				}
			}else {
				mRecyclerView.setVisibility(View.GONE);
				mNoDataView.setVisibility(View.VISIBLE);
			}
		}else {
			mRecyclerView.setVisibility(View.GONE);
			mNoDataView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called by the presenter after the add request succeeds. RESULT_OK tells the launching screen
	 * that members were added.
	 */
	public void onSucceed() {
		DialogManager.getInstance().dismissNetLoadingView();
		ToastUtils.show(this, getResources().getString(R.string.add_group_success));
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * On failure the screen stays open with the selection intact; only the dialog is closed.
	 */
	public void onFailed() {
		DialogManager.getInstance().dismissNetLoadingView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The selection is held by a singleton and outlives this screen, so it is cleared here;
		// otherwise the next screen that reads it would start with these picks.
		List<ClazzMember> selectMembers = SelectStudentUtil.getInstance().getSelectMember();
		if (selectMembers != null && selectMembers.size() > 0) {
			selectMembers.clear();
		}
	}
	
}
