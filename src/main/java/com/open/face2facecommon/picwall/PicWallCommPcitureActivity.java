/*
 * Pages through the pictures passed in "wallList". Each page change, the first display and each
 * successful like go through showPicture, which rewrites the "n/total" title, the caption and the
 * like label from the bean. like() sends the request and, on success, changes that same bean in
 * place. The pager list, the static listener and the refreshed label therefore all see the new
 * flag and count without a reload. A tap on the picture toggles the bottom bar.
 */
package com.open.face2facecommon.picwall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.MPresenter;
import com.face2facelibrary.common.view.frescophotowall.wall.photodraweeview.OnPhotoTapListener;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.adapter.PicWallChangeListener;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facemanager.business.baseandcommon.ServerAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Full-screen browser of photo-wall pictures ("wallList", starting at "params2"). A picture can be
 * liked once; the like is reported to picWallChangeListener and the result code becomes 1.
 */
public class PicWallCommPcitureActivity extends BaseActivity<MPresenter> implements OnPhotoTapListener {
    /**
     * Static, so it is shared by every instance. It is only told about likes that succeed while it
     * is set, and onDestroy of any instance clears it.
     */
    public static PicWallChangeListener picWallChangeListener;
    private List<PhotoWallBean> mPictures = new ArrayList<>();
    private ViewPager mPager;
    private TextView mLikeTv, mContentTv;
    private View mBottom;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pic_wall_browse);
        List<PhotoWallBean> list = (List<PhotoWallBean>) getIntent().getSerializableExtra("wallList");
        // Without the extra the list stays empty: the pager has no pages and showPicture returns
        // early.
        if (list != null) mPictures = list;
        mPager = findViewById(R.id.common_pic_pager);
        mLikeTv = findViewById(R.id.common_pic_like_tv);
        mContentTv = findViewById(R.id.common_pic_content_tv);
        mBottom = findViewById(R.id.common_pic_bottom);
        mPager.setAdapter(new PictureBrowseAdapter(this, mPictures, this));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPicture(position);
            }
        });
        int position = getIntent().getIntExtra("params2", 0);
        mPager.setCurrentItem(position);
        // Called directly because selecting the page already shown (for example position 0) does
        // not fire onPageSelected, and the title and labels would otherwise stay empty.
        showPicture(position);
        mLikeTv.setOnClickListener(v -> like(mPager.getCurrentItem()));
    }

    void showPicture(int position) {
        // An index outside the list is ignored; for example "params2" = 5 with 3 pictures leaves
        // the views unchanged.
        if (position < 0 || position >= mPictures.size()) return;
        PhotoWallBean bean = mPictures.get(position);
        // Positions are 0-based, so the first of 3 pictures shows "1/3".
        initTitleText((position + 1) + "/" + mPictures.size());
        mContentTv.setText(bean.getContent() == null ? "" : bean.getContent());
        mLikeTv.setText(getString(bean.getLikeFlag() == 1 ? R.string.common_liked : R.string.common_like, bean.getLikeCount()));
    }

    void like(final int position) {
        final PhotoWallBean bean = mPictures.get(position);
        // An already liked picture only gets a toast; no request is sent.
        if (bean.getLikeFlag() == 1) {
            ToastUtils.showShort(getString(R.string.common_already_liked));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("photoId", String.valueOf(bean.getIdentification()));
        // The request runs on an io thread and its result is handled on the main thread, because
        // it updates views.
        HttpMethods.getInstance().buildServerRetrofit(false).create(ServerAPI.class).like(HttpMethods.getInstance().signForm(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // When the response is judged a failure, the server message is shown and the
                    // bean stays unchanged.
                    if (!BaseToastNetError.judge(response)) {
                        BaseToastNetError.showMessage(response);
                        return;
                    }
                    bean.setLikeFlag(1);
                    // The count is raised locally rather than reloaded; for example 4 likes
                    // becomes 5 with the flag set to 1.
                    bean.setLikeCount(bean.getLikeCount() + 1);
                    if (picWallChangeListener != null) picWallChangeListener.picWallLikeUpdate(bean);
                    // Result code 1 lets the calling screen know at least one like succeeded.
                    setResult(1);
                    showPicture(position);
                }, error -> new BaseToastNetError<PicWallCommPcitureActivity>().call(this, error));
    }

    /** A tap on the picture shows or hides the text and like bar. */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        mBottom.setVisibility(mBottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        picWallChangeListener = null;
        super.onDestroy();
    }
}
