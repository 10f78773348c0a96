/*
 * Sends sign-detail results from the shared base presenter to the location check-in detail screen
 * and closes that screen after a deletion.
 */
package com.open.face2facemanager.business.sign;

import android.os.Bundle;

import com.open.face2facecommon.entity.SignDetailVo;

public class LocationSignDetailPresenter extends BaseSignDetailPresenter<LocationSignDetailActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public void getSignDetailResult(LocationSignDetailActivity activity, SignDetailVo result) {
        // The activity ignores a null result.
        activity.setResultData(result);
    }

    @Override
    public void deleteSignDetailResult(LocationSignDetailActivity activity) {
        // Result code 789 tells the caller the check-in was deleted. A success toast is shown and
        // the screen then finishes.
        activity.setResult(789);
        activity.showToast("删除成功");
        activity.finish();
    }

}
