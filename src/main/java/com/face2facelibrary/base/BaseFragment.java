/*
 * Base for fragments, following BaseActivity. The presenter comes from PresenterStorage in
 * onCreate, is given the fragment on resume and dropped on pause. It is saved with the state and
 * destroyed unless the host activity is changing configuration. The layout id comes from the
 * subclass. Data loads lazily: loadData runs from setUserVisibleHint or onHiddenChanged only after
 * a subclass sets mIsPrepared, and only while mIsFirstLoad is still true.
 */
package com.face2facelibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.face2facelibrary.R;
import com.face2facelibrary.presenter.PresenterStorage;
import com.face2facelibrary.utils.ToastUtils;
import com.immersionbar.ImmersionBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import rx.functions.Action1;

/**
 * The base fragment: inflates createViewByLayoutId(), creates its presenter from
 * @RequiresPresenter (attached while resumed), and loads its data the first time it is shown.
 */
public abstract class BaseFragment<P extends MPresenter> extends Fragment {
    private P presenter;
    private View rootView;
    protected Context mContext;
    protected Activity mActivity;
    protected PtrClassicFrameLayout mPtrFrame;
    protected ImmersionBar mImmersionBar;
    /** Set by subclasses once their views are ready for loadData(). */
    protected boolean mIsPrepared;
    /** True until loadData() has run. */
    protected boolean mIsFirstLoad = true;

    protected abstract int createViewByLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // It is set again in onActivityCreated; setting it here makes mActivity usable before the
        // view exists.
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = PresenterStorage.obtain(getClass(), savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept so findViewById works even while getView() still returns null.
        rootView = inflater.inflate(createViewByLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
    }

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.takeView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) presenter.dropView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        PresenterStorage.save(presenter, outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity a = getActivity();
        // With no host activity the presenter is destroyed; with a host being recreated it is kept
        // for the new fragment.
        if (presenter != null && (a == null || !a.isChangingConfigurations())) PresenterStorage.destroy(presenter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both visibility hooks require mIsPrepared. A fragment that becomes prepared while
        // already visible is not loaded by either hook until its visibility changes again.
        if (isVisibleToUser && mIsPrepared && mIsFirstLoad) loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mIsPrepared && mIsFirstLoad) loadData();
    }

    /** Loads the fragment's data; subclasses do the loading and call super. */
    public void loadData() {
        // If a subclass skips super, mIsFirstLoad stays true and every later show loads again.
        mIsFirstLoad = false;
    }

    /** Starts the status-bar set-up; subclasses add to it and call init(). */
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // It falls back to getView() when rootView is null and returns null before any view
        // exists. The cast is unchecked, so asking for the wrong type fails at the assignment, not
        // here.
        View root = rootView != null ? rootView : getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    public void initTitleText(String title) {
        TextView tv = findViewById(R.id.title_title_tv);
        // The same two-id fallback as BaseActivity, with title_title_tv tried first.
        if (tv == null) tv = findViewById(R.id.title_tv);
        if (tv != null) tv.setText(title);
    }

    /** Shows the title bar's right icon; resId 0 hides it. */
    public void setTitleRigthIcon(int resId, Action1<View> click) {
        ImageView iv = findViewById(R.id.title_rigth_iv);
        if (iv == null) iv = findViewById(R.id.right_iv);
        if (iv == null) return;
        if (resId == 0) {
            iv.setVisibility(View.GONE);
            return;
        }
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(resId);
        if (click != null) iv.setOnClickListener(click::call);
    }

    public void initPtrFrameLayout(Action1<String> onRefresh) {
        mPtrFrame = findViewById(R.id.ptr_layout);
        // The fragment itself is the time key, so its header keeps a last-refresh time apart from
        // the host screen's.
        BaseActivity.setUpPtr(mPtrFrame, onRefresh, null, true, this);
    }

    public void showToast(String msg) {
        // Falls back to getActivity() when mContext has not been set.
        ToastUtils.show(mContext != null ? mContext : getActivity(), msg);
    }
}
