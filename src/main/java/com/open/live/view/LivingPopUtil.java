/*
 * Reusable popup menu of up to three text options placed next to an anchor view. The constructor
 * inflates the content and creates the PopupWindow once. Each showView call relabels the options,
 * hides empty ones with their separators, picks whether to open below or above the anchor, shows
 * the popup and rebinds the clicks to the listener passed in. Choosing an option calls the
 * matching listener method and dismisses the popup.
 */
package com.open.live.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.open.live.R;

public class LivingPopUtil {
    TextView sign_pop1;
    TextView sign_pop2;
    TextView sign_pop3;
    private View signPopLine1;
    private View signPopLine2;
    Context mContext;
    PopupWindow mPopupWindow;
    private LinearLayout pop_rootview;
    View contentView;

    /**
     * Content and window are built here, so the view fields are set before any showView call uses
     * them.
     */
    public LivingPopUtil(Context mContext) {
        this.mContext = mContext;
        contentView = getPopupWindowContentView();
    }

    private void dismissPop() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
    }

    public void showView(View upView, String pop1, String pop2, String pop3, LivingOperationListener operationListener) {
        showPopupWindow(operationListener, pop1, pop2, pop3, upView);
    }

    private void showPopupWindow(final LivingOperationListener signOperationListener, String pop1, String pop2, String pop3, View upView) {
        // An empty or null label hides that option; signPopLine1 shares option 2's visibility and
        // signPopLine2 shares option 3's.
        if (!TextUtils.isEmpty(pop1)) {
            sign_pop1.setVisibility(View.VISIBLE);
            sign_pop1.setText(pop1);
        } else {
            sign_pop1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pop2)) {
            sign_pop2.setText(pop2);
            sign_pop2.setVisibility(View.VISIBLE);
            signPopLine1.setVisibility(View.VISIBLE);
        } else {
            sign_pop2.setVisibility(View.GONE);
            signPopLine1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pop3)){
            sign_pop3.setText(pop3);
            sign_pop3.setVisibility(View.VISIBLE);
            signPopLine2.setVisibility(View.VISIBLE);
        }else {
            signPopLine2.setVisibility(View.GONE);
            sign_pop3.setVisibility(View.GONE);
        }
        // Positioning runs before showing because it also sets the background and animation style
        // used for this show.
        int[] windowPos = calculatePopWindowPos(upView, contentView);
        mPopupWindow.showAsDropDown(upView, windowPos[0], windowPos[1]);



        // Listeners are set on every show so they call the listener from the latest showView call.
        // Options 1 and 3 act only when StrUtils.isFastClick(2000) returns true and otherwise show
        // a slow-down toast; option 2 has no such check.
        sign_pop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrUtils.isFastClick(2000)) {
                    signOperationListener.Operation1();
                    dismissPop();
                } else {
                    ToastUtils.showShort("操作太快了，歇一会儿吧");
                }

            }
        });
        sign_pop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOperationListener.Operation2();
                dismissPop();
            }
        });
        sign_pop3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrUtils.isFastClick(2000)) {
                    signOperationListener.Operation3();
                    dismissPop();
                } else {
                    ToastUtils.showShort("操作太快了，歇一会儿吧");
                }

            }
        });
    }

    private View getPopupWindowContentView() {
        //popContainer用于装载自定义显示的View视图
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_living_option, null);
        sign_pop1 = contentView.findViewById(R.id.sign_pop1);
        signPopLine1 = contentView.findViewById(R.id.signPopLine1);
        sign_pop2 = contentView.findViewById(R.id.sign_pop2);
        signPopLine2 = contentView.findViewById(R.id.signPopLine2);
        sign_pop3 = contentView.findViewById(R.id.sign_pop3);
        pop_rootview = contentView.findViewById(R.id.pop_rootview);
        // Fixed 90dp width and content height; focusable, so the popup takes input while open.
        mPopupWindow = new PopupWindow(contentView,
                ScreenUtils.dip2px(mContext, 90),
                ViewGroup.LayoutParams.WRAP_CONTENT, // 宽高
                true);
        //        点击外部popueWindow消失
        mPopupWindow.setBackgroundDrawable(new ColorDrawable()); //要为popupWindow设置一个背景才有效
        return contentView;
    }

    /**
     * Returns x/y offsets for showAsDropDown, which measures from the anchor's bottom-left corner.
     */
    public int[] calculatePopWindowPos( final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // The width is padded by 24px before halving, so the popup's right edge lands a little
        // past the anchor's centre; e.g. an anchor 100 wide and a popup 270 wide give x = -270 +
        // 62 = -208, twelve pixels past centre.
        final int anchorWidth = anchorView.getWidth()+24;
        // 获取屏幕的高宽
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());
        // measure(0, 0) is an UNSPECIFIED measure spec, which gives the content's natural size
        // even before the popup has been shown.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        // Flips upward when the space below the anchor is smaller than the popup. Example: screen
        // height 1920 with the anchor's top at 1800 and height 60 leaves 60px, so a 200px popup
        // flips, and y = -(60 + 200) = -260 places it just above the anchor.
        boolean isNeedReverse = ((screenHeight - anchorLoc[1] - anchorHeight < popupHeight));

        // 判断需要向上弹出还是向下弹出显示
        if (isNeedReverse) {
            windowPos[0] = -popupWidth+ anchorWidth /2;
            windowPos[1] = -(anchorHeight + popupHeight);
            pop_rootview.setBackgroundResource(R.drawable.bj_sign_more_bottom);
            mPopupWindow.setAnimationStyle(R.style.QQPopAnimGone);
        } else {
            windowPos[0] = -popupWidth+ anchorWidth /2;
            windowPos[1] = 0;
            pop_rootview.setBackgroundResource(R.drawable.bj_sign_more_top);
            mPopupWindow.setAnimationStyle(R.style.QQPopAnim);
        }
        return windowPos;
    }

    private int getScreenHeight(Context context) {
        DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
        return localDisplayMetrics.heightPixels;
    }

    private int getScreenWidth(Context context) {
        DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
        return localDisplayMetrics.widthPixels;
    }

    public interface LivingOperationListener {
        void Operation1();

        void Operation2();

        void Operation3();

    }
}
