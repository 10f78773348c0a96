/*
 * Binds each UnapproveBean to a list row showing its title, an end-time label, its content, an
 * optional picture grid and a nested GridView of users. Tapping a user in that nested grid opens
 * WorkDetailActivity through the hosting UnapproveWorkActivity. The bean's identification goes in
 * as "params1" and that user's identification as "params2". The activity reference is kept so
 * startActivityForResult runs on that screen and the result returns there.
 */
package com.open.face2facemanager.business.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.face2facelibrary.adapter.OnionBaseAdapter;
import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.ninegrid.NineGridView;
import com.face2facelibrary.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.UserBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.work.UnapproveWorkActivity;
import com.open.face2facemanager.business.work.WorkDetailActivity;
import com.open.face2facemanager.factory.bean.work.UnapproveBean;

import java.util.List;

public class UnapproveWorkAdapter extends BaseQuickAdapter<UnapproveBean> {
    /**
     * Kept as the concrete activity type because the user-grid click handler calls
     * startActivityForResult on it, not on the generic mContext.
     */
    private UnapproveWorkActivity context;

    public UnapproveWorkAdapter(int layoutResId, List<UnapproveBean> data, UnapproveWorkActivity context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UnapproveBean item) {
        helper.setText(R.id.unapprove_title_tv, item.getTitle());
        String endTime = item.getEndTime();
        // A null or empty end time shows the fixed no-deadline label instead of a date.
        if (TextUtils.isEmpty(endTime)) {
            helper.setText(R.id.unapprove_date_tv, "截止时间:永久");
        } else {
            helper.setText(R.id.unapprove_date_tv, "截止时间:" + endTime);
        }
        helper.setText(R.id.unapprove_content_tv, item.getContent());

        NineGridView nineGridView = (NineGridView) helper.getView(R.id.unapprove_ngv);///图片列表
        List<ImageInfo> pictureList = item.getPictureList();
        // A null or empty list hides the grid with GONE so it takes no space. Otherwise it is made
        // visible again, because recycled rows may have been hidden by an earlier item.
        if (pictureList == null || pictureList.isEmpty()) {
            nineGridView.setVisibility(View.GONE);
        } else {
            nineGridView.setVisibility(View.VISIBLE);
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, pictureList);
            nineGridView.setAdapter(adapter);
        }

        //数据列表
        List<UserBean> userList = item.getUserList();
        GridView gridView = (GridView) helper.getView(R.id.unapprove_gv);
        // A fresh adapter is set on every bind. A recycled row would otherwise keep showing the
        // users of the item it held before.
        gridView.setAdapter(new OnionBaseAdapter<UserBean>(mContext, R.layout.unapprove_item, userList) {
            @Override
            protected void onGetView(View convertView, int position) {
                UserBean bean = getItem(position);
                SimpleDraweeView draweeView = (SimpleDraweeView) convertView.findViewById(R.id.unapprove_pic);
                // Concatenating with "" turns a null avatar into the text "null" rather than
                // passing null to Uri.parse.
                draweeView.setImageURI(Uri.parse("" + bean.getAvatar()));

                TextView textView = (TextView) convertView.findViewById(R.id.unapprove_name_tv);
                textView.setText(bean.getName());
            }
        });
        //列表点击
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, WorkDetailActivity.class);
                // The "" prefix turns the identification into a String whatever its type, and a
                // null becomes "null".
                String ownId = "" + item.getIdentification();
                UserBean userBean = item.getUserList().get(position);
                String userId =""+userBean.getIdentification();
                intent.putExtra("params1", ownId);
                intent.putExtra("params2", userId);
                // Request code 0; the result is delivered to the UnapproveWorkActivity passed into
                // the constructor.
                context.startActivityForResult(intent, 0);
            }
        });
    }
}
