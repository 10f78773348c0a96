/*
 * Keeps the current user's liked and collected topic ids in two static in-memory lists. Each list
 * is mirrored to a per-user ACache entry and refreshed from the server. The get*List methods first
 * load the cached list so lookups work at once. They then request the server list and, on success,
 * replace the in-memory copy and rewrite the cache. setPraise and setCollect change the in-memory
 * list and write it back at once. The file also maps a history level letter to a background image
 * and flattens or searches a list of users with their classes.
 */
package com.open.face2facemanager.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.utils.ACache;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.group.TopicIds;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommityUtils {
    /**
     * Topic ids the user has liked, shared by every caller; the list is empty until getPraiseList
     * or setPraise has run.
     */
    private static ArrayList<Long> praises = new ArrayList<>();
    /**
     * Topic ids the user has collected, stored under the same key pattern as praises but in the
     * my_collect_list cache.
     */
    private static ArrayList<Long> collects = new ArrayList<>();

    public static boolean getPraise(long id) {
        // Lookup is a linear contains over boxed Long values, so the cost grows with the list
        // size.
        return praises.contains(id);
    }

    /**
     * Appends the id without checking for a duplicate, then writes the whole list to the cache
     * under prasielist plus the user id.
     */
    public static void setPraise(long id) {
        praises.add(id);
        ACache aCache = ACache.get(TApplication.getInstance(), "my_praise_list");
        aCache.put("prasielist" + TApplication.getInstance().userId, praises);
    }

    public static void getPraiseList(BasePresenter presenter) {
        // A null result leaves the current in-memory list untouched; a non-null one replaces it
        // before the server request starts.
        ArrayList<Long> prasies = (ArrayList<Long>) ACache.get(TApplication.getInstance(), "my_praise_list")
                .getAsObject("prasielist" + TApplication.getInstance().userId);
        if (null != prasies) {
            praises.clear();
            praises.addAll(prasies);
        }

        // The server list wins: on success it replaces the cached ids, so an id liked locally but
        // missing from the response is dropped.
        TApplication.getServerAPI().getTopicLikes(presenter.getBuilder().build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse>() {
                    @Override
                    public void call(OpenResponse openResponse) {
                        TopicIds topicIds = (TopicIds) openResponse.parseBean(TopicIds.class);
                        // If the response cannot be parsed into TopicIds, the list loaded from the
                        // cache stays in use and nothing is written.
                        if (null == topicIds) {
                            return;
                        }
                        praises.clear();
                        praises.addAll(topicIds.getTopics());

                        ACache aCache = ACache.get(TApplication.getInstance(), "my_praise_list");
                        aCache.put("prasielist" + TApplication.getInstance().userId, praises);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed, so after a failed request lookups keep using
                        // the cached list.
                        throwable.printStackTrace();
                    }
                });
    }

    public static boolean getCollect(long id) {
        return collects.contains(id);
    }

    /**
     * An opter of 1 adds the id; any other value, such as 0 or 2, removes it.
     */
    public static void setCollect(long id, int opter) {
        if (opter == 1) {
            collects.add(id);
        } else {
            // Removes the first element equal to this Long by value; Long.valueOf makes the
            // remove(Object) overload explicit rather than the index overload.
            collects.remove(Long.valueOf(id));
        }

        ACache aCache = ACache.get(TApplication.getInstance(), "my_collect_list");
        // Uses the my_collect_list cache, so reusing the prasielist key does not overwrite the
        // praise list stored in my_praise_list.
        aCache.put("prasielist" + TApplication.getInstance().userId, collects);
    }

    public static void getCollectList(BasePresenter presenter) {
        ArrayList<Long> collectss = (ArrayList<Long>) ACache.get(TApplication.getInstance(), "my_collect_list")
                .getAsObject("prasielist" + TApplication.getInstance().userId);
        if (null != collectss) {
            collects.clear();
            collects.addAll(collectss);
        }

        TApplication.getServerAPI().getTopicCollects(presenter.getBuilder().build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse>() {
                    @Override
                    public void call(OpenResponse openResponse) {
                        TopicIds topicIds = (TopicIds) openResponse.parseBean(TopicIds.class);
                        if (null == topicIds) {
                            return;
                        }
                        collects.clear();
                        collects.addAll(topicIds.getTopics());

                        ACache aCache = ACache.get(TApplication.getInstance(), "my_collect_list");
                        aCache.put("prasielist" + TApplication.getInstance().userId, collects);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public static void setMentionHistory(TextView mention_history, String level) {
        if (null == mention_history || TextUtils.isEmpty(level)) {
            return;
        }
        // Only levels A to D set a background; any other non-empty level leaves the view as it
        // was.
        switch (level) {
            case "A":
                mention_history.setBackgroundResource(R.mipmap.img_history_verynice);
                break;
            case "B":
                mention_history.setBackgroundResource(R.mipmap.img_history_nice);
                break;
            case "C":
                mention_history.setBackgroundResource(R.mipmap.img_history_soso);
                break;
            case "D":
                mention_history.setBackgroundResource(R.mipmap.img_history_duty);
                break;
        }
    }


    /**
     * 汇总所有用户的班级列表，并在每个班级上记录所属用户的ID
     *
     * @return 所有用户的班级列表
     */
    public static List<ClassEntity> getClzzListFromUserList(List<UserBean> userBeen) {
        // Each user's ClassEntity objects are tagged in place with that user's identification and
        // then appended, so a class listed under two users appears once per user; users with a
        // null class list are skipped.
        List<ClassEntity> clzzsList = new ArrayList<>();
        for (UserBean userBean : userBeen) {
            List<ClassEntity> userClzzs = userBean.getClazzs();
            if (userClzzs != null) {
                if (!userClzzs.isEmpty()) {
                    for (ClassEntity classEntity : userClzzs) {
                        classEntity.userid = userBean.getIdentification();
                    }
                }
                clzzsList.addAll(userClzzs);
            }
        }
        return clzzsList;
    }

    /**
     * Returns the first user whose identification equals id, or null when none matches, e.g. for
     * an empty list.
     */
    public static UserBean getClazzInUser(List<UserBean> userBeen, long id) {
        for (UserBean user : userBeen) {
            if (id == user.getIdentification()) {
                return user;
            }
        }
        return null;
    }
}
