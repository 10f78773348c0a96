/*
 * Base for the app's screens. onCreate gets a presenter from PresenterStorage. The screen hands
 * itself to that presenter on resume and takes itself back on pause. The presenter is saved with
 * the instance state and destroyed unless the screen is being recreated for a configuration
 * change. Each setContentView looks up the common title-bar views and applies fitsSystemWindows
 * and the ImmersionBar status bar through overridable hooks, so the title-bar setters only work
 * after setContentView. Permission requests wait in a map keyed by request code until the system
 * answers, and are then routed to the granted or denied listener.
 */
package com.face2facelibrary.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.face2facelibrary.R;
import com.face2facelibrary.permission.DeniedListener;
import com.face2facelibrary.permission.GrantedListener;
import com.face2facelibrary.presenter.PresenterStorage;
import com.face2facelibrary.utils.ToastUtils;
import com.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import rx.functions.Action1;

/**
 * The base screen: creates its presenter from @RequiresPresenter (kept across recreation, attached
 * while the screen is resumed), sets up the status bar and the common title bar, pull-to-refresh,
 * toasts and runtime permissions.
 */
public abstract class BaseActivity<P extends MPresenter> extends AppCompatActivity {
    /**
     * Static, so it lives as long as the process rather than any one activity. It is false in a
     * fresh process and set by the first onCreate of any subclass. A restored bundle seen while it
     * is still false therefore means the process was recreated.
     */
    private static boolean sStartedInProcess;
    /**
     * Shared by every screen in the process; it is masked to 0..255 each time it is used.
     */
    private static int sNextPermissionCode = 100;

    private P presenter;
    protected Activity mContext;
    protected PtrClassicFrameLayout mPtrFrame;
    protected ImmersionBar mImmersionBar;
    protected View titleBar;
    protected TextView titleTextView;
    protected TextView rightTextView;
    protected ImageView rightImageView;
    protected ImageView rightSecondImageView;
    protected ImageView leftImageView;
    protected TextView leftTextView;
    /**
     * Requests still waiting for the system's answer, keyed by request code. Each entry holds, by
     * index, the hint, granted listener, denied listener, finish-on-deny flag and full permission
     * array; onRequestPermissionsResult reads them back by those indexes.
     */
    private final android.util.SparseArray<Object[]> pendingPermissions = new android.util.SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // A start without saved state marks the process as started, so later restorations in this
        // process are taken as normal.
        if (savedInstanceState == null) {
            sStartedInProcess = true;
        } else if (!sStartedInProcess) {
            // Restored into a new process: the session the screen relied on is gone, start over.
            sStartedInProcess = true;
            BaseApplication app = BaseApplication.getInstance();
            // When no application or AppSettingOption is set, the screen simply carries on with
            // its restored state.
            if (app != null && app.getAppSettingOption() != null) {
                app.getAppSettingOption().runLaunchAct(this);
                // finish() does not end this method, so the presenter is still obtained below and
                // a subclass's onCreate still runs after super returns.
                finish();
            }
        }
        // Passing the saved state is what lets a recreated screen get back the presenter kept from
        // before. The result may be null, which the lifecycle methods below allow for.
        presenter = PresenterStorage.obtain(getClass(), savedInstanceState);
    }

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is attached only between onResume and onPause, so it holds this screen
        // only while the screen is in the foreground.
        if (presenter != null) presenter.takeView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) presenter.dropView();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This pairs with obtain() in onCreate: what is written here is what lets the recreated
        // screen find the same presenter.
        PresenterStorage.save(presenter, outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // During a configuration change the presenter is kept for the next instance; any other
        // destruction destroys it with the screen.
        if (presenter != null && !isChangingConfigurations()) PresenterStorage.destroy(presenter);
        if (mImmersionBar != null) mImmersionBar.destroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentSet();
    }

    private void onContentSet() {
        // The content frame's first child is the layout just set. It fits the system windows only
        // when fitting is enabled and no top picture should run under the status bar; with the
        // defaults that is true && !false, so it fits.
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(isFitSystemEnabled() && !setStatusImg());
        }
        // These fields are looked up again on every setContentView, so a second call rebinds them.
        // A view that is missing leaves its field null, and the setters below then do nothing.
        titleBar = findViewById(R.id.title_bar);
        // first() tries ids in order, so layouts that use either the title_* ids or the short ids
        // both work. The title_* view wins when a layout has both.
        titleTextView = (TextView) first(R.id.title_title_tv, R.id.title_tv);
        rightTextView = (TextView) first(R.id.title_rigth_tv, R.id.right_tv);
        rightImageView = (ImageView) first(R.id.title_rigth_iv, R.id.right_iv);
        rightSecondImageView = findViewById(R.id.scond_right_iv);
        View left = first(R.id.title_left_iv, R.id.toggle_iv);
        // The left view gets the back click even when it is not an ImageView, but leftImageView
        // then stays null, so the icon and left-text setters skip it.
        leftImageView = left instanceof ImageView ? (ImageView) left : null;
        if (left != null) left.setOnClickListener(v -> defaultHanderBack());
        // initImmersionBar runs between with() and init() so overrides can add settings before
        // they are applied. It comes last because it needs titleBar to be found already.
        mImmersionBar = ImmersionBar.with(this);
        initImmersionBar();
        mImmersionBar.init();
    }

    /**
     * Returns the first of the given ids that exists in the current layout, or null when none of
     * them does.
     */
    private View first(int... ids) {
        for (int id : ids) {
            View v = findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    /** True when the content should sit below the status bar rather than behind it. */
    protected boolean isFitSystemEnabled() {
        return true;
    }

    /** True when the page's top picture reaches up under the status bar. */
    protected boolean setStatusImg() {
        return false;
    }

    /** True for dark status-bar icons (on a light title bar). */
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    /** Sets up mImmersionBar; subclasses may add to it and call init() themselves. */
    protected void initImmersionBar() {
        mImmersionBar.statusBarDarkFont(isBlackFontStatusEnabled(), 0.2f);
        // ImmersionBar is given the title bar only when the content sits behind the status bar.
        // With the defaults (fit true, no picture) this step is skipped.
        if ((!isFitSystemEnabled() || setStatusImg()) && titleBar != null) mImmersionBar.titleBar(titleBar);
    }

    /** What the title bar's back icon does. */
    protected void defaultHanderBack() {
        finish();
    }

    // ---- title bar ----

    public void initTitleText(String title) {
        if (titleTextView != null) titleTextView.setText(title);
    }

    /** Sets the title and shows the back icon. */
    public void initTitle(String title) {
        initTitleText(title);
        if (leftImageView != null) leftImageView.setVisibility(View.VISIBLE);
    }

    public void setTitleRightText(String text) {
        setTitleRightText(text, null);
    }

    /** Shows the right-hand text; a null click keeps the current one. */
    public void setTitleRightText(String text, Action1<View> click) {
        if (rightTextView == null) return;
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(text);
        if (click != null) rightTextView.setOnClickListener(click::call);
    }

    public void setTitleRightText(String text, int color, Action1<View> click) {
        setTitleRightText(text, click);
        if (rightTextView != null) rightTextView.setTextColor(color);
    }

    /** Shows the right-hand icon; resId 0 hides it. */
    public void setTitleRigthIcon(int resId, Action1<View> click) {
        setIcon(rightImageView, resId, click);
    }

    public void setTitleRightSecondIcon(int resId, Action1<View> click) {
        setIcon(rightSecondImageView, resId, click);
    }

    public void setTitleLeftIcon(int resId, Action1<View> click) {
        setIcon(leftImageView, resId, click);
    }

    /**
     * Shared by the three icon setters. A missing view makes the call a no-op, and resId 0 uses
     * GONE so the icon takes no space in the row.
     */
    private static void setIcon(ImageView view, int resId, Action1<View> click) {
        if (view == null) return;
        if (resId == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setImageResource(resId);
        if (click != null) view.setOnClickListener(click::call);
    }

    /** Puts a text in place of the back icon. */
    public void setTitleLeftText(String text, Action1<View> click) {
        // The left text view is created once, inside the back icon's parent, and reused by later
        // calls. Without a left ImageView inside a ViewGroup nothing is created and the method
        // returns.
        if (leftTextView == null && leftImageView != null && leftImageView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) leftImageView.getParent();
            leftTextView = new TextView(this);
            leftTextView.setId(R.id.title_left_tv);
            leftTextView.setGravity(android.view.Gravity.CENTER);
            // The padding is in raw pixels, not dp.
            leftTextView.setPadding(24, 0, 24, 0);
            // It copies the title's current colour so the new text matches the bar.
            if (titleTextView != null) leftTextView.setTextColor(titleTextView.getCurrentTextColor());
            // It is inserted right after the icon, so it takes the icon's place in the row once
            // the icon is hidden below.
            parent.addView(leftTextView, parent.indexOfChild(leftImageView) + 1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (leftTextView == null) return;
        if (leftImageView != null) leftImageView.setVisibility(View.GONE);
        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setText(text);
        if (click != null) leftTextView.setOnClickListener(click::call);
    }

    public void setTitleTitleBg(int color) {
        if (titleBar != null) titleBar.setBackgroundColor(color);
    }

    public void setTitleTitleBgRes(int drawableRes) {
        if (titleBar != null) titleBar.setBackgroundResource(drawableRes);
    }

    // ---- pull to refresh ----

    public void initPtrFrameLayout(Action1<String> onRefresh) {
        initPtrFrameLayout(onRefresh, null, true);
    }

    /**
     * Wires the ptr_layout of the content: pulling down calls onRefresh (when the given scroll view,
     * or else the content, is at its top). enable=false turns pulling off.
     */
    public void initPtrFrameLayout(final Action1<String> onRefresh, final View scrollView, boolean enable) {
        mPtrFrame = findViewById(R.id.ptr_layout);
        setUpPtr(mPtrFrame, onRefresh, scrollView, enable, this);
    }

    /**
     * Package-level and static so BaseFragment can share it. timeKey is the object the header's
     * last-update time is kept under, so each screen or fragment keeps its own time.
     */
    static void setUpPtr(PtrClassicFrameLayout frame, final Action1<String> onRefresh, final View scrollView, boolean enable, Object timeKey) {
        if (frame == null) return;
        frame.setLastUpdateTimeRelateObject(timeKey);
        // The header moves 1.7 times slower than the finger, a refresh starts once it is pulled
        // 1.2 times its own height, and it closes over 1000 ms.
        frame.setResistance(1.7f);
        frame.setRatioOfHeaderHeightToRefresh(1.2f);
        frame.setDurationToCloseHeader(1000);
        frame.setKeepHeaderWhenRefresh(true);
        frame.setEnabled(enable);
        frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout f, View content, View header) {
                // A given scrollView decides when pulling may start, in place of the frame's
                // direct content, for layouts whose scrolling child is nested deeper.
                return PtrDefaultHandler.checkContentCanBePulledDown(f, scrollView != null ? scrollView : content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                // Because the header is kept open while refreshing, the listener has to call
                // refreshComplete itself. With no listener the refresh ends at once.
                if (onRefresh != null) onRefresh.call("refresh");
                else f.refreshComplete();
            }
        });
    }

    // ---- toasts ----

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    public void showToast(int resId) {
        ToastUtils.show(this, getString(resId));
    }

    // ---- permissions ----

    public void requestPermission(String hint, GrantedListener<List<String>> granted, String... permissions) {
        requestPermission(hint, granted, null, false, permissions);
    }

    public void requestPermission(String hint, GrantedListener<List<String>> granted, DeniedListener<List<String>> denied, String... permissions) {
        requestPermission(hint, granted, denied, false, permissions);
    }

    /** As requestPermission, but the screen closes when the user refuses. */
    public void requestPermissionDeniedFinish(String hint, GrantedListener<List<String>> granted, String... permissions) {
        requestPermission(hint, granted, null, true, permissions);
    }

    private void requestPermission(String hint, GrantedListener<List<String>> granted, DeniedListener<List<String>> denied,
                                   boolean finishOnDeny, String... permissions) {
        // Only permissions not yet granted are asked for. When all are already granted, the
        // granted listener gets the full requested list straight away, with no dialog and nothing
        // stored.
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            if (granted != null) granted.permissionSuccess(Arrays.asList(permissions));
            return;
        }
        if (hint != null && !hint.isEmpty()) ToastUtils.show(this, hint);
        // Masking keeps codes in 0..255: 100 gives 100 and 256 gives 0, so codes repeat after 256
        // requests.
        int code = sNextPermissionCode++ & 0xff;
        // The full array is stored, not just the missing ones, so a success reports everything
        // that was requested.
        pendingPermissions.put(code, new Object[]{hint, granted, denied, finishOnDeny, permissions});
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), code);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes not in the map are ignored. This covers another component's request, and a screen
        // that was recreated after asking, since the map belongs to the instance.
        Object[] pending = pendingPermissions.get(requestCode);
        if (pending == null) return;
        // Removing the entry first means a repeated answer for the same code finds nothing to
        // handle.
        pendingPermissions.remove(requestCode);
        List<String> refused = new ArrayList<>();
        List<String> neverAsk = new ArrayList<>();
        // Empty result arrays mean the request was cancelled. Every requested permission is then
        // checked again directly; any still missing counts as refused, but never as never-ask.
        if (permissions.length == 0 || grantResults.length == 0) {
            for (String p : (String[]) pending[4]) {
                if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) refused.add(p);
            }
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
                // A refusal with no rationale to show is counted as a permission the system will
                // no longer ask for.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) neverAsk.add(permissions[i]);
            }
        }
        if (refused.isEmpty()) {
            GrantedListener<List<String>> granted = (GrantedListener<List<String>>) pending[1];
            if (granted != null) granted.permissionSuccess(Arrays.asList((String[]) pending[4]));
            return;
        }
        DeniedListener<List<String>> denied = (DeniedListener<List<String>>) pending[2];
        // The denied listener returns true when it has dealt with the refusal itself. Otherwise a
        // toast is shown, worded by whether any permission can no longer be asked.
        boolean handled = denied != null && denied.permissionFailure(refused, neverAsk, !neverAsk.isEmpty());
        if (!handled) {
            ToastUtils.show(this, neverAsk.isEmpty() ? "权限被拒绝，无法使用该功能" : "权限被拒绝，请在系统设置中开启");
        }
        // The screen closes on refusal whether or not the listener handled it.
        if ((Boolean) pending[3]) finish();
    }
}
