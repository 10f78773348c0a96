/*
 * Click handler that opens a network course item by resource type: VIDEO items go to PlayActivity,
 * URL items to WebViewActivity, and any other type only shows a toast asking the user to view it
 * on a PC. Both intents share the url, name, type, optional numeric resource id, the network
 * course id and flags that hide sharing and mark a network course.
 */
package com.open.face2facemanager.business.courses;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.face2facelibrary.utils.OnViewClickListener;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.course.bean.NetCourseDetailItem;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.resource.WebViewActivity;

public class NetCourseForwardListener implements OnViewClickListener<NetCourseDetailItem>{
    @Override
    public void onViewClick(Activity activity, View view, NetCourseDetailItem netCourseDetailItem) {
        Intent intent = null;
        if ("VIDEO".equals(netCourseDetailItem.getResourceType())) {
            intent = new Intent(activity, PlayActivity.class);
            intent.putExtra("params1", netCourseDetailItem.getResourceUrl());
            intent.putExtra("params2", netCourseDetailItem.getItemName());
            intent.putExtra("params4", netCourseDetailItem.getResourceType());
            // The resource id is added only when non-empty and must then be numeric, or
            // Long.parseLong throws NumberFormatException.
            if (!TextUtils.isEmpty(netCourseDetailItem.getResourceId())) {
                intent.putExtra("params5", Long.parseLong(netCourseDetailItem.getResourceId()));
            }
            intent.putExtra("params6", false);
            intent.putExtra("params7", false);
            intent.putExtra("notShowShareBtn", true);
            intent.putExtra("isNetCourseType", true);
            // Only a finished value of exactly 1 counts as finished; web items get neither this
            // flag nor the break point.
            if(netCourseDetailItem.getFinished()==1){
                intent.putExtra("isNetCourseFinish", true);
            }else{
                intent.putExtra("isNetCourseFinish", false);
            }
            intent.putExtra("netCourseId", netCourseDetailItem.getNetCourseId()); //把网络课程Id传过去
            intent.putExtra("netCourseSeek",netCourseDetailItem.getBreakPoint());

        } else if("URL".equals(netCourseDetailItem.getResourceType())){
            intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("params1", netCourseDetailItem.getResourceUrl());
            intent.putExtra("params2", netCourseDetailItem.getItemName());
            intent.putExtra("params4", netCourseDetailItem.getResourceType());
            if (!TextUtils.isEmpty(netCourseDetailItem.getResourceId())) {
                intent.putExtra("params5", Long.parseLong(netCourseDetailItem.getResourceId()));
            }
            intent.putExtra("params6", false);
            intent.putExtra("params7", false);
            intent.putExtra("notShowShareBtn", true);
            intent.putExtra("isNetCourseType", true);
            intent.putExtra("netCourseId", netCourseDetailItem.getNetCourseId()); //把网络课程Id传过去
        } else {
            ToastUtils.showShort("请前往pc查看");
        }
        // intent stays null for unsupported types, so nothing is started after the toast.
        if(null!=intent)
            activity.startActivity(intent);
    }
}
