/*
 * Hosts a single ResourceFolderFragment for one folder, passing it the folder id and title from
 * the params1 and params2 extras plus referenceResourceId.
 */
package com.open.face2facemanager.business.resource;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.chenenyu.router.annotation.Route;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

@Route(value = "resourceFolderActivity")
public class ResourceFolderActivity extends BaseActivity {

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_folder);

        initView();
    }

    public void initView(){
        String parentId = getIntent().getStringExtra("params1");
        String title = getIntent().getStringExtra("params2");
        // Defaults to 0 when the extra is missing, which the fragment treats as having no
        // reference.
        long referenceResourceId = getIntent().getLongExtra("referenceResourceId",0);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container, so the folder list is shown
        // once.
        transaction.replace(R.id.res_folder_fragment, ResourceFolderFragment.newInstance(parentId,title,referenceResourceId));
        transaction.commit();
    }
}
