/*
 * Shows posts from getMySpeakList in a paged RecyclerView with pull-to-refresh, load-more, like
 * buttons and a detail screen. The fragment owns list, and both the adapter and the
 * OpenLoadMoreDefault given to MySpeakPresenter wrap that same instance. Presenter changes
 * therefore appear once updateList calls notifyDataSetChanged. initView must run before initDate,
 * so the presenter already holds loadMoreDefault when the first getSpeakList runs. Edits made on
 * the detail screen come back through onActivityResult and replace the post in its slot.
 */
package com.open.face2facemanager.business.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;

import java.util.ArrayList;

import rx.functions.Action1;

@RequiresPresenter(MySpeakPresenter.class)
public class MySpeakFragment extends BaseFragment<MySpeakPresenter>{

	ArrayList<BroadSpeak> list = new ArrayList<>();
	RecyclerView rv_group;
	SpeakListAdapter adapter;
	/**
	 * The post last opened on the detail screen, used to find its slot when the result returns.
	 */
	BroadSpeak currentSpeak = null;
	final int SPEAK_DETAIL=4;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initView();
		initDate();
	}

	private void initDate() {
		getPresenter().getSpeakList();
	}

	private void initView() {
		rv_group = (RecyclerView) getView().findViewById(R.id.rv_group);
		rv_group.setLayoutManager(new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false));
		adapter = new SpeakListAdapter(list){
			@Override
			protected void onConvert(BaseViewHolder helper, BroadSpeak broadSpeak) {
				super.onConvert(helper,broadSpeak);

				helper.setOnClickListener(R.id.imgSupport, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes this row's count TextView together with the post to the
						// presenter's like handler.
						getPresenter().viewLike(broadSpeak,helper.<TextView>getView(R.id.imgSupportText));
					}
				});
			}
		};

		OpenLoadMoreDefault<BroadSpeak> loadMoreDefault = new OpenLoadMoreDefault<>(getActivity(), list);
		loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				getPresenter().getSpeakList();

			}
		});
		// The presenter gets the same helper over list; this happens before initDate issues the
		// first request.
		this.getPresenter().loadMoreDefault=loadMoreDefault;
		adapter.setLoadMoreContainer(loadMoreDefault);
		adapter.openLoadAnimation();

		rv_group.setAdapter(adapter);

		adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(getActivity(), SpeakDetailActivity.class);
				currentSpeak = list.get(position);
				intent.putExtra("params1", currentSpeak);
				startActivityForResult(intent, SPEAK_DETAIL);
			}
		});
		initPtrFrameLayout(new Action1<String>() {
			@Override
			public void call(String s) {
				// Calls refresh on the helper before the request, so the new request is built from
				// the reset pager state.
				getPresenter().loadMoreDefault.refresh();
				getPresenter().getSpeakList();
			}
		});

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Acts only on the detail request, when a post was opened and a result intent came back.
		if (requestCode == SPEAK_DETAIL && currentSpeak != null && data != null) {
			BroadSpeak o = (BroadSpeak) data.getSerializableExtra("params1");
			if (o != null) {
				// indexOf matches with equals; if the opened post is no longer found, the list is
				// left unchanged.
				int i = list.indexOf(currentSpeak);
				if (i >= 0) {
					// Removing and then inserting at the same index keeps the edited post in its
					// original position.
					list.remove(i);
					list.add(i, o);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected int createViewByLayoutId() {
		return R.layout.fragment_myspeaklist;
	}

	public void updateList() {
		// Stops the pull-to-refresh animation, then redraws the shared list.
		mPtrFrame.refreshComplete();
		adapter.notifyDataSetChanged();
	}
}
