/*
 * Builds one full-size SimpleDraweeView per page from the shared list and removes it when the
 * pager drops that page. A finger lifted on a page is reported to the tap listener with its
 * position scaled to the view size.
 */
package com.open.face2facecommon.picwall;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.face2facelibrary.common.view.frescophotowall.wall.photodraweeview.OnPhotoTapListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;

import java.util.List;

/** Full-screen pages of photo-wall pictures; a tap reports where on the picture it landed (0..1). */
public class PictureBrowseAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<PhotoWallBean> mData;
    private final OnPhotoTapListener mTapListener;

    public PictureBrowseAdapter(Context context, List<PhotoWallBean> data, OnPhotoTapListener tapListener) {
        mContext = context;
        mData = data;
        mTapListener = tapListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity is the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoWallBean bean = mData.get(position);
        SimpleDraweeView image = new SimpleDraweeView(mContext);
        // The bean's url is preferred and the trans url is the fallback; with neither, the page
        // stays blank.
        String url = bean.getUrl() != null ? bean.getUrl() : bean.getTransUrl();
        if (url != null) image.setImageURI(url);
        image.setOnTouchListener((v, event) -> {
            // For example, a lift at (540, 960) on a 1080×1920 view reports (0.5, 0.5). The size
            // check skips unmeasured views, where the float division would give NaN or infinity.
            if (event.getAction() == MotionEvent.ACTION_UP && mTapListener != null && v.getWidth() > 0 && v.getHeight() > 0) {
                mTapListener.onPhotoTap(v, event.getX() / v.getWidth(), event.getY() / v.getHeight());
            }
            // Returning true claims the touch from ACTION_DOWN on, which is what lets the later
            // ACTION_UP reach this listener.
            return true;
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page rather than keep existing
        // views.
        return POSITION_NONE;
    }
}
