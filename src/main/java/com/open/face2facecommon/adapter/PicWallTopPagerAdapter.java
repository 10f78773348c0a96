/*
 * Keeps its own copy of the photo-wall list and inflates one common_pic_wall_card per page, with
 * the picture and its content text. setNewData replaces the list. Because getItemPosition returns
 * POSITION_NONE, the ViewPager then rebuilds every page instead of keeping stale cards.
 */
package com.open.face2facecommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;

import java.util.ArrayList;
import java.util.List;

/** Card pager of the top photo-wall pictures; a tap on a card reports the picture. */
public class PicWallTopPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<PhotoWallBean> mData = new ArrayList<>();
    private PagerClickListener mListener;

    public interface PagerClickListener {
        void onItemClick(View view, PhotoWallBean photoWallBean, int position);
    }

    public PicWallTopPagerAdapter(Context context) {
        mContext = context;
    }

    public void setNewData(List<PhotoWallBean> data) {
        // Copying into mData means later edits to the caller's list don't reach the pager until
        // setNewData is called again.
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnPagerClickListener(PagerClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View card = LayoutInflater.from(mContext).inflate(R.layout.common_pic_wall_card, container, false);
        final PhotoWallBean bean = mData.get(position);
        SimpleDraweeView image = card.findViewById(R.id.common_pic_wall_iv);
        // Uses the transformed url when it is non-empty, else the original url. When both are
        // null, the image is left unset.
        String url = bean.getTransUrl() != null && !bean.getTransUrl().isEmpty() ? bean.getTransUrl() : bean.getUrl();
        if (url != null) image.setImageURI(url);
        ((TextView) card.findViewById(R.id.common_pic_wall_tv)).setText(bean.getContent() == null ? "" : bean.getContent());
        // Captures the bean and position of this page, so a tap reports the data as it was when
        // the card was created.
        card.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClick(v, bean, position);
        });
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the card returned by instantiateItem, which is also what isViewFromObject
        // compares against.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
