/*
 * Hosts three tabs in a ViewPager under a SlidingTabLayout, showing the posts, replies and
 * favorites fragments. initView creates the fragments and hands them to setViewPager together with
 * a title array in the same order. It also wires the back icon to finish the activity. The
 * activity makes no requests of its own; each fragment loads its own data.
 */
package com.open.face2facemanager.business.group;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.face2facelibrary.common.view.tablayout.SlidingTabLayout;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;

@RequiresPresenter(MySpeakListPresenter.class)
public class MySpeakListActivity extends BaseActivity<MySpeakListPresenter> {

	private SlidingTabLayout slidingTabLayout;
	private ViewPager mViewPager;
	private MySpeakFragment mySpeakFragment;
	private MyReplyFragment myReplyFragment;
	private ICollectFragment myCollectionFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myspeaklist);

		initView();
	}

	private void initView() {
		slidingTabLayout = (SlidingTabLayout) findViewById(R.id.resource_tab);
		mViewPager = (ViewPager) findViewById(R.id.vp);
		slidingTabLayout.setStartInterpolator(new AccelerateInterpolator());
		slidingTabLayout.setEndInterpolator(new DecelerateInterpolator(2f));

		slidingTabLayout.setTextsize(18);
		slidingTabLayout.setMinScale(0.9f);
		slidingTabLayout.setMaxLength(6);

		ArrayList<Fragment> mFragments = new ArrayList<>();
		mySpeakFragment = new MySpeakFragment();
		myReplyFragment = new MyReplyFragment();
		myCollectionFragment = new ICollectFragment();

		mFragments.add(mySpeakFragment);
		mFragments.add(myReplyFragment);
		mFragments.add(myCollectionFragment);
		// Titles pair with mFragments by index, so the two must keep the same order and length: 0
		// posts, 1 replies, 2 favorites.
		slidingTabLayout.setViewPager(mViewPager, new String[]{"帖子", "回帖","收藏"}, this, mFragments);
		findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
