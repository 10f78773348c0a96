/*
 * Binds a topic's first-level replies into rows that show the reply text, up to two nested
 * second-level replies and a more button that reports the reply. Nested replies are inflated into
 * ll_reply on every bind. A single shared click listener reads the bound Reply1 from the button's
 * tag and passes it, with the adapter's topicId, to CircleCommonHelper.report. The helper is
 * created lazily on the first bind, before any button can be clicked.
 */
package com.open.face2facemanager.business.group;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.utils.ReplyCommonUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.question.UserInfoCommonAdapter;
import com.open.face2facemanager.factory.bean.group.Reply1;
import com.open.face2facemanager.factory.bean.group.Reply2;
import com.open.face2facemanager.helpers.CircleCommonHelper;

import java.util.List;

public class Replay1ListAdapter extends UserInfoCommonAdapter<Reply1> {
	long topicId;
	CircleCommonHelper circleCommonHelper;

	public Replay1ListAdapter(List<Reply1> list, long topicId) {
		super(R.layout.open_reply1_list_item, list);
		this.topicId = topicId;
		isNeedRole = false;
	}

	@Override
	protected void convert(BaseViewHolder helper, final Reply1 item) {
		super.convert(helper, item);
		helper.setImageResource(R.id.btn_operate, R.mipmap.icon_log_more_sdudent);
		helper.setText(R.id.textSpeakContent, item.getContent());//帖子的内容
		List<Reply2> list = item.getChildren();
		LinearLayout ll_container = helper.getView(R.id.ll_reply);
		// The see-more link shows when there is more than one child. For example, 3 children give
		// two rows plus the link; 1 child gives one row and no link.
		if (list.size() > 1) {
			helper.setVisible(R.id.tv_see_more, true);
		} else {
			helper.setVisible(R.id.tv_see_more, false);
		}

		// Clears rows left over from a recycled holder so nested replies don't pile up.
		ll_container.removeAllViews();
		// Stops at two rows however many children exist.
		for (int i = 0; i < list.size() && i < 2; i++) {
			View view = View.inflate(mContext, R.layout.item_reply, null);
			TextView tv_reply = (TextView) view.findViewById(R.id.tv_reply);
			ll_container.addView(view);

			Reply2 reply2 = list.get(i);

			// A missing toUser is passed as a null name; the ids are converted to strings.
			ReplyCommonUtils.initEva(mContext, reply2.getUser().getName(), String.valueOf(reply2.getUserId()),
					reply2.getToUser() == null ? null : reply2.getToUser().getName(), String.valueOf(reply2.getToUserId()),
					reply2.getContent(), reply2.getCreateDate(), tv_reply);
			tv_reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}

		if (circleCommonHelper == null) {
			circleCommonHelper = new CircleCommonHelper();
		}

		View lookMore = helper.getView(R.id.btn_operate);
		// The tag lets the shared operateClick listener find which reply was tapped.
		lookMore.setTag(item);
		lookMore.setOnClickListener(operateClick);

	}

	View.OnClickListener operateClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TongjiUtil.tongJiOnEvent(mContext, mContext.getResources().getString(R.string.id_report_click));
			Reply1 reply1 = (Reply1) v.getTag();
			// mContext is cast to Activity, so the adapter must be created with an activity
			// context.
			circleCommonHelper.report((Activity) mContext, reply1.getIdentification(), topicId);
		}
	};
}
