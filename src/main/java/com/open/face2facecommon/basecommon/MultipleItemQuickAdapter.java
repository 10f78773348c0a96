package com.open.face2facecommon.basecommon;

import android.app.Activity;

import com.face2facelibrary.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.entity.MultiItemEntity;
import com.open.face2facecommon.R;

import java.util.List;

/**
 * Multi-type adapter of the home list. The card types of the common home (sign label 100, sign
 * info 103, sign rate 106, courses label 109, today's course 112, live notice 113, all courses 115,
 * counters 139, title 222, course 223) come with their layouts; subclasses add their own types.
 */
public abstract class MultipleItemQuickAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T> {

    @SuppressWarnings("unchecked")
    public MultipleItemQuickAdapter(Activity context, List data) {
        super(data);
        mContext = context;
        addItemType(100, R.layout.common_home_sign_label);
        addItemType(103, R.layout.common_home_sign_info);
        addItemType(106, R.layout.common_home_sign_rate);
        addItemType(109, R.layout.common_home_courses_label);
        addItemType(112, R.layout.common_home_today_course);
        addItemType(113, R.layout.common_home_live_notice);
        addItemType(115, R.layout.common_home_all_courses);
        addItemType(139, R.layout.common_home_counters);
        addItemType(222, R.layout.common_home_title);
        addItemType(223, R.layout.common_home_course);
    }

    @Override
    protected abstract void convert(BaseViewHolder helper, T item);
}
