/*
 * Shows class members in a swipeable list, filters them by nickname, highlights the typed text and
 * keeps a head count for each member type. setContactEntityList stores the full list that
 * getFilter hands to ContactFilter, and the filter's results replace the adapter's data. Both
 * paths rebuild tagMap from the shown data, so getGroupNumByIndex reports counts for what is
 * visible. keyWrold is shared between the filter, which sets it, and convert, which reads it to
 * colour the match. Row taps and delete taps go out through the ItemClick and deleteStudent
 * callbacks, and the signed-in user's role decides whether rows can be swiped.
 */
package com.open.face2facemanager.business.member;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.swipeview.SwipeMenuLayout;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class ContactStickyAdapter extends BaseQuickAdapter<ClazzMember> implements Filterable {

    /**
     * 原始数据列表，过滤时使用
     */
    List<ClazzMember> allContactEntityList;
    private ContactFilter filter;

    /**
     * Called with the row's member when the row body is tapped; while it is null, taps do nothing.
     */
    public Action1<ClazzMember> ItemClick;

    public ActionDeleteStudent deleteStudent;


    /**
     * Set by setMoreShow; it decides whether managers see the operate button and whether the
     * status icon gets extra end margin. Only rows bound after the change pick it up.
     */
    private boolean isClazzManager;

    /**
     * The last non-empty filter text, or empty after a blank filter; convert highlights it in
     * names.
     */
    private String keyWrold = "";

    /**
     * Member count per user_type for the data currently shown, rebuilt by setGroupNum2Map.
     */
    private Map<String, Integer> tagMap = new HashMap<>();
    /**
     * Read once when the adapter is built, so a later change of role is not seen by this adapter.
     */
    public UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);

    private LinearLayout no_data_view;

    private AvatarHelper avatarHelper;
    private Context context;
    public void setItemClick(Action1<ClazzMember> itemClick) {
        ItemClick = itemClick;
    }
    public void deleteStudent(ActionDeleteStudent itemClick) {
        deleteStudent = itemClick;
    }




    public ContactStickyAdapter(int layoutResId, List<ClazzMember> data) {
        super(layoutResId, data);
        avatarHelper=new AvatarHelper();
        context= TApplication.getInstance().getBaseContext();
    }

    public ContactStickyAdapter( List<ClazzMember> data) {
        super(R.layout.clazz_member_sticky_itme_layout, data);
        avatarHelper=new AvatarHelper();
        context= TApplication.getInstance().getBaseContext();
    }


    public void setMoreShow(boolean isClazzManager){
        this.isClazzManager=isClazzManager;
    }

    @Override
    protected void convert(BaseViewHolder holder, final  ClazzMember item) {
        SimpleDraweeView iv_avatar = (SimpleDraweeView) holder.getView(R.id.iv_avatar);
        avatarHelper.initAvatarNoClick(context,iv_avatar,item.avatar, item.getRole());
        final SwipeMenuLayout swipe_layout = (SwipeMenuLayout) holder.getView(R.id.swipe_layout);
        RelativeLayout right_view = (RelativeLayout) holder.getView(R.id.right_view);
        ImageView iv_appstatus = (ImageView) holder.getView(R.id.iv_appstatus);
        // An appStatus of 1 shows the status icon; any other value hides it.
        if(item.appStatus==1)
            iv_appstatus.setVisibility(View.VISIBLE);
        else
            iv_appstatus.setVisibility(View.GONE);
        swipe_layout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (ItemClick != null) {
                                                    ItemClick.call(item);
                                                }
                                            }
                                        }
        );
        final ImageView iv=(ImageView) holder.getView(R.id.btn_operate);
        iv.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) { if (deleteStudent != null) deleteStudent.call(item,v);}
                              }
        );


        right_view.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              if (deleteStudent != null) {
                                                  deleteStudent.call(item,null);
                                              }
                                            // The menu closes after the callback, and it also
                                            // closes when no listener is set.
                                            swipe_layout.smoothCloseMenu();
                                          }
                                      }
        );

       // Only the class manager, project admin and org admin roles may swipe, and only on
       // PROFESSOR or STUDENT rows; the operate button also needs isClazzManager. Any other member
       // type or role gets neither.
       if (userBean.getRole().equals("CLAZZMANAGER") || userBean.getRole().equals("PROJECTADMIN") || userBean.getRole().equals("ORGADMIN")) {
           if("PROFESSOR".equals(item.user_type)){
               swipe_layout.setSwipeEnable(true);
               if (isClazzManager) {
                   iv.setVisibility(View.VISIBLE);
               } else {
                   iv.setVisibility(View.GONE);
               }
           }else if("STUDENT".equals(item.user_type)){
               swipe_layout.setSwipeEnable(true);
               if (isClazzManager) {
                   iv.setVisibility(View.VISIBLE);
               } else {
                   iv.setVisibility(View.GONE);
               }
           }else {
               iv.setVisibility(View.GONE);
               swipe_layout.setSwipeEnable(false);
           }
        } else {
          swipe_layout.setSwipeEnable(false);
           iv.setVisibility(View.GONE);
        }

          // When a non-manager has the operate button hidden, the status icon gets a 10dp end
          // margin to keep it off the row edge.
          if(!isClazzManager&&iv.getVisibility()==View.GONE){
              RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams)iv_appstatus.getLayoutParams();
              lp.setMarginEnd(ScreenUtils.dip2px(mContext,10.0F));
              iv_appstatus.setLayoutParams(lp);
          }

        String inputName = item.nikeName;

        holder.setText(R.id.tv_clazz_member_name, item.nikeName);
        // Only the first match is coloured, and the match is case-sensitive: for the name "Li
        // Ming" and the keyword "Ming", indexOf gives 3 and the span covers 3 to 7.
        if (!TextUtils.isEmpty(keyWrold) && !TextUtils.isEmpty(inputName) && inputName.indexOf(keyWrold) != -1) {
            SpannableStringBuilder builder = new SpannableStringBuilder(inputName);
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#fe7d22"));
            builder.setSpan(yellowSpan, inputName.indexOf(keyWrold), inputName.indexOf(keyWrold) + keyWrold.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.setText(R.id.tv_clazz_member_name, builder);
        }

    }

    /**
     * 初始化联系人列表
     */
    public void setContactEntityList(List<ClazzMember> list, LinearLayout no_data_view) {
        this.allContactEntityList = list;
        this.no_data_view = no_data_view;
        setGroupNum2Map();
    }

    @Override
    public Filter getFilter() {
        // The filter is made once and then pointed at the current full list, so the list most
        // recently passed to setContactEntityList is the one filtered next.
        if (filter == null) {
            filter = new ContactFilter(allContactEntityList);
        } else {
            filter.setClazzMemberList(allContactEntityList);
        }
        return filter;
    }

    private class ContactFilter extends Filter {
        private List<ClazzMember> original;

        public ContactFilter(List<ClazzMember> list) {
            original = list;
        }

        public void setClazzMemberList(List<ClazzMember> list) {
            original = list;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            String prefixString = prefix.toString();
            FilterResults results = new FilterResults();
            // A blank prefix clears the highlight and returns the full list object itself as the
            // result.
            if (prefixString == null || prefixString.length() == 0) {
                keyWrold = "";
                results.values = original;
                results.count = original.size();
            } else {
                keyWrold = prefixString;

                List<ClazzMember> refList = new ArrayList<>();
                ClazzMember clazzMember;
                for (int index = 0; index < original.size(); index++) {
                    clazzMember = original.get(index);
                    // Keeps members whose nickname contains the text anywhere, case-sensitively
                    // and in list order; members with no nickname never match. For example, "an"
                    // keeps "Wang" and "Zhang" but not "Anna".
                    if (!TextUtils.isEmpty(clazzMember.nikeName) && clazzMember.nikeName.contains(keyWrold)) {
                        refList.add(clazzMember);
                    }
                }
                results.values = refList;
                results.count = refList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<ClazzMember> refList = (List<ClazzMember>) results.values;
            // Only a non-empty result replaces the data and recounts tagMap. An empty result
            // installs a fresh empty list and shows no_data_view without recounting.
            if (refList != null && !refList.isEmpty()) {
                setNewData(refList);
                setGroupNum2Map();
                no_data_view.setVisibility(View.GONE);
            } else {
                List<ClazzMember> newRefList = new ArrayList<ClazzMember>();
                setNewData(newRefList);
                no_data_view.setVisibility(View.VISIBLE);
            }
            // The listener gets the shown data after every filter pass, empty or not.
            if (action != null) {
                action.onFilter(getData());
            }
        }
    }


    /**
     * 过滤后的回调
     */
    public FilterListener action;

    /**
     * 过滤后的回调
     */
    public void setAction(FilterListener action) {
        this.action = action;
    }


    /**
     * 根据索引返回分组标题数量
     */
    public String getGroupNumByIndex(int index) {
        ClazzMember clazzMemberTemp = getItem(index);
        // Returns null for a missing item or a type with no count; otherwise it returns the count
        // for that row's type, e.g. two STUDENT rows give "共2人".
        if (clazzMemberTemp != null && tagMap.get(clazzMemberTemp.user_type) != null) {
            return "共" + String.valueOf(tagMap.get(clazzMemberTemp.user_type)) + "人";
        } else {
            return null;
        }
    }


    /**
     * 保存分组下联系人人数
     */
    private void setGroupNum2Map() {
        ClazzMember clazzMemberTemp;
        // Counts come from getData, the shown rows, not from the full list: data of STUDENT,
        // STUDENT, PROFESSOR gives STUDENT 2 and PROFESSOR 1. Null members and members with no
        // user_type are skipped.
        tagMap.clear();
        for (int index = 0; index < getData().size(); index++) {
            clazzMemberTemp = getItem(index);
            if (clazzMemberTemp == null || clazzMemberTemp.user_type == null) {
                continue;
            }
            String tagTemp = clazzMemberTemp.user_type;
            if (tagMap.get(tagTemp) == null) {
                tagMap.put(tagTemp, 0);
            }
            tagMap.put(tagTemp, tagMap.get(tagTemp) + 1);
        }

    }


    /**
     * Receives the member to act on, plus the tapped operate button, or null when the swipe menu's
     * right pane was tapped, so a listener can tell the two apart.
     */
    public interface ActionDeleteStudent {
        void call(ClazzMember ClazzMember, View view);

    }

    /**
     * @description: 接口，过滤后的回调
     */
    public interface FilterListener {
        /**
         * 过滤后的回调
         */
        void onFilter(List<ClazzMember> list);

    }

}
