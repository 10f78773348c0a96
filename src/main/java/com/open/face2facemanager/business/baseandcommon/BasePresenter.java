/*
 * Builds request bodies for presenters and adds the session fields uid, token and clazzId from
 * TApplication, each only when it is non-null. Caller parameters are added first and the session
 * fields after them. So if params already has one of those keys, that key is sent twice.
 */
package com.open.face2facemanager.business.baseandcommon;

import com.face2facelibrary.base.MPresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

public class BasePresenter<View> extends MPresenter<View> {
    @Override
    protected MultipartBody.Builder getBuilder(HashMap<String,String> params) {
        MultipartBody.Builder builder=new MultipartBody.Builder();
        // With no params, a part with an empty name and empty value is added, so the body has at
        // least one part. OkHttp's MultipartBody.Builder refuses to build with zero parts.
        if(params!=null&&params.size()>0){
            // HashMap iteration order is unspecified, so the part order is not fixed.
            for (String key :  params.keySet()) {
                builder.addFormDataPart(key,params.get(key));
            }
        }else {
            builder.addFormDataPart("","");
        }
        if(TApplication.getInstance().getUid()!=null)
            builder.addFormDataPart("uid",TApplication.getInstance().getUid());
        if(TApplication.getInstance().getToken()!=null)
            builder.addFormDataPart("token",TApplication.getInstance().getToken());
        if(TApplication.getInstance().getClassId()!=null)
            builder.addFormDataPart("clazzId",TApplication.getInstance().getClassId());
        return builder;
    }

    @Override
    public MultipartBody.Builder getBuilder() {
        // Delegates with null, so the body holds the empty placeholder part plus whichever session
        // fields are set.
        return getBuilder(null);
    }

    @Override
    protected FormBody signForm(HashMap<String,String> params) {
        // A null map is treated as empty. A form body may have no fields, so no placeholder is
        // added here.
        if(params==null){
            params=new HashMap<>();
        }
        FormBody.Builder form =new FormBody.Builder();
        for (Map.Entry<String, String> item: params.entrySet()){
            form.add(item.getKey(),item.getValue());
        }
        if(TApplication.getInstance().getUid()!=null)
            form.add("uid",TApplication.getInstance().getUid());
        if(TApplication.getInstance().getToken()!=null)
            form.add("token",TApplication.getInstance().getToken());
        if(TApplication.getInstance().getClassId()!=null)
            form.add("clazzId",TApplication.getInstance().getClassId());
        return form.build();
    }
}
