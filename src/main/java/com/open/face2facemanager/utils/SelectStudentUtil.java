/*
 * Holds selection state that is shared across screens and opens a member's personal page. One
 * lazily created instance keeps two growing lists: the chosen group ids and the chosen ClazzMember
 * records. The select methods only append to them and the clear methods empty them. The getters
 * return the live lists, so a change a caller makes is seen everywhere. Each navigation method
 * strips any prefix up to the first '.' from the member id. It then opens the caller's own page
 * when the id equals the logged-in user's id, and another member's page otherwise.
 */
package com.open.face2facemanager.utils;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.face2facelibrary.factory.cache.ClazzMember;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.user.MyPersonalPageActivity;
import com.open.face2facemanager.business.user.StudentPersonalActivity;
import com.open.face2facemanager.business.user.StudentPersonalPageActivity;

import java.util.ArrayList;

public class SelectStudentUtil {
    /**
     * Set on the first getInstance call, and the same object is handed out after that.
     */
    private static SelectStudentUtil mInstance;

    private SelectStudentUtil(){}

    //单例模式
    public static SelectStudentUtil getInstance(){
        // The outer check skips the lock once the instance exists. The inner check stops a second
        // thread that also passed the outer check from creating another instance.
        if(mInstance == null){
            synchronized (SelectStudentUtil.class){
                if(mInstance == null){
                    mInstance = new SelectStudentUtil();
                }
            }
        }
        return mInstance;
    }

    //选择的班级id
    private ArrayList<String> selectGroupIds = new ArrayList<>();
    //选择的班级成员记录
    private ArrayList<ClazzMember> selectMember = new ArrayList<>();
    /**
     * Returns the live list and not a copy, so adding to it or clearing it changes the shared
     * selection.
     */
    public ArrayList<String> getSelectGroupIds() {
        return selectGroupIds;
    }

    /**
     * Appends and does not replace, and duplicates are kept; call clearSelectGroupIds first to
     * start a new selection. ArrayList.addAll throws on a null argument.
     */
    public void selectGroupIds(ArrayList<String> selectGroupIds) {
        this.selectGroupIds.addAll(selectGroupIds);
    }
    public void clearSelectGroupIds(){
        selectGroupIds.clear();
    }

    public ArrayList<ClazzMember> getSelectMember() {
        return selectMember;
    }

    /**
     * Appends all given members to the existing selection, and duplicates are kept.
     */
    public void selectMembers(ArrayList<ClazzMember> current){
        selectMember.addAll(current);
    }
    public void selectMember(ClazzMember current){
        selectMember.add(current);
    }
    public void clearSelectMember(){
        selectMember.clear();
    }


    /**
     * 进入老师学生个人中心界面
     * @param isStartChat 是否跳聊天
     */
    public void  toPPActivity(Context context, String memberId, boolean isStartChat){
        // Only the part after the first dot is kept, e.g. "12.345" becomes "345" and "a.b.c"
        // becomes "b.c"; an id with no dot is unchanged. A null id throws here.
        if(memberId.contains(".")){
            memberId = memberId.substring(memberId.indexOf(".")+1);
        }
        // userId goes through String.valueOf so it can be compared with the string id. A match
        // opens the caller's own page, with no extras.
        if(String.valueOf(TApplication.getInstance().userId).equals(memberId)){
            context.startActivity(new Intent(context,MyPersonalPageActivity.class));
        }else {
            Intent intent = new Intent(context,StudentPersonalPageActivity.class);
            // A logged-in ORGADMIN never gets chat started, whatever isStartChat the caller
            // passed.
            if ("ORGADMIN".equals(TApplication.getInstance().loginbean.getRole())){
                isStartChat = false;
            }
            intent.putExtra("userId", memberId);
            intent.putExtra("isStartChat", isStartChat);
            context.startActivity(intent);
        }
    }

    /**
     * 进入老师学生个人中心界面
     * @param isStartChat 是否跳聊天
     */
    public void  toPPActivityForResult(Fragment fragment, String memberId, boolean isStartChat){

        // Same prefix stripping as toPPActivity.
        if(memberId.contains(".")){
            memberId = memberId.substring(memberId.indexOf(".")+1);
        }
        if(String.valueOf(TApplication.getInstance().userId).equals(memberId)){
            // Request code 15 sends the result back to this fragment's onActivityResult.
            fragment.startActivityForResult(new Intent(fragment.getActivity(),MyPersonalPageActivity.class), 15);
        }else {
            Intent intent = new Intent(fragment.getActivity(),StudentPersonalPageActivity.class);
            if ("ORGADMIN".equals(TApplication.getInstance().loginbean.getRole())){
                isStartChat = false;
            }
            intent.putExtra("userId", memberId);
            intent.putExtra("isStartChat", isStartChat);
            fragment.startActivityForResult(intent,  15);
        }


    }

    /**
     * 进入老师学生个人中心界面
     * @param isStartChat 是否跳聊天
     */
    public void  toPPActivityForResult(Fragment fragment, String memberId, boolean isStartChat, ClazzMember clazzMember){

        // Same prefix stripping as toPPActivity.
        if(memberId.contains(".")){
            memberId = memberId.substring(memberId.indexOf(".")+1);
        }
        if(String.valueOf(TApplication.getInstance().userId).equals(memberId)){
            fragment.startActivityForResult(new Intent(fragment.getActivity(),MyPersonalPageActivity.class), 15);
        }else {
            // The check uses the role of the member that was tapped, not of the logged-in user.
            // For a STUDENT it opens StudentPersonalActivity and passes isStartChat unchanged,
            // because the ORGADMIN override exists only in the else branch.
            if ("STUDENT".equals(clazzMember.getRole())){
                Intent intent = new Intent(fragment.getActivity(),StudentPersonalActivity.class);
                intent.putExtra("userId", memberId);
                intent.putExtra("isStartChat", isStartChat);
                fragment.startActivityForResult(intent,  15);
            }else {
                Intent intent = new Intent(fragment.getActivity(),StudentPersonalPageActivity.class);
                if ("ORGADMIN".equals(TApplication.getInstance().loginbean.getRole())){
                    isStartChat = false;
                }
                intent.putExtra("userId", memberId);
                intent.putExtra("isStartChat", isStartChat);
                // params1 passes the logged-in user's own role to the opened page.
                intent.putExtra("params1", TApplication.getInstance().loginbean.getRole());
                fragment.startActivityForResult(intent,  15);
            }
        }
    }
}
