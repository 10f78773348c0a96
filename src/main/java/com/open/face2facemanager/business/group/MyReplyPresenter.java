/*
 * Loads a paged reply list from getMyComment for the current class and passes it to
 * MyReplyFragment. getSpeakList builds a multipart body from the pager state plus clazzId and
 * stores it in body, then starts request 1. The request factory reads that field only when it
 * runs. On success the loading dialog is dismissed, the load-more helper takes the new page and
 * the view redraws; on failure only the dialog is dismissed. loadMoreDefault is never assigned in
 * this class, so the view must set it before the first getSpeakList.
 */
package com.open.face2facemanager.business.group;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.group.Reply;
import com.open.face2facemanager.factory.bean.group.ReplyListBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class MyReplyPresenter extends BasePresenter<MyReplyFragment> {

	public final int REQUEST_LIST = 1;

	/**
	 * Shared with the view; its pagerAble supplies the paging fields of every request body built
	 * in getSpeakList.
	 */
	public OpenLoadMoreDefault<Reply> loadMoreDefault;
	MultipartBody body;

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		restartableFirst(REQUEST_LIST,
				//需要执行的方法
				new Func0<Observable<OpenResponse<ReplyListBean>>>() {

					@Override
					public Observable<OpenResponse<ReplyListBean>> call() {
						// Reads body at call time, so it sends whatever getSpeakList stored last.
						return TApplication.getServerAPI().getMyComment(body);
					}
				},
				//成功回掉
				new NetCallBack<MyReplyFragment, ReplyListBean>() {

					@Override
					public void callBack(MyReplyFragment view,
										 ReplyListBean replyListBean) {
						DialogManager.getInstance().dismissNetLoadingView();
						loadMoreDefault.fixNumAndClear();
						loadMoreDefault.loadMoreFinish(replyListBean.getContent());
						view.updateList();
					}
				},
				//失败回掉
				new BaseToastNetError<MyReplyFragment>() {

					@Override
					public void call(MyReplyFragment view, Throwable throwable) {
						DialogManager.getInstance().dismissNetLoadingView();
					}
				}
		);

	}

	public void getSpeakList() {
		// Must be built before start, because the registered factory has no other source for the
		// body.
		body = getBuilder(loadMoreDefault.pagerAble)
				.addFormDataPart("clazzId", TApplication.getInstance().clazzId + "")
				.build();
		start(REQUEST_LIST);
	}

}
