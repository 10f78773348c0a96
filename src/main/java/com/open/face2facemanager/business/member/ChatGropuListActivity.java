/*
 * Shows the discussion groups for the current user and class, loaded through the presenter, and
 * either opens a group chat or, when started with a "shareBean" extra, lets the user pick a group
 * to share into. onCreate binds views, builds the adapter, registers an IM group listener,
 * prepares the mute popup and then requests the lists. Public methods such as upActivityChatList,
 * coreAvater, updateForbib and forbibSuccess take results and refresh the adapter. Each row's mute
 * state is read from GroupUtils when it binds and again when it is tapped. The last tapped
 * position is kept so that a changed mute state reported by ChatActivity repaints that row.
 */
package com.open.face2facemanager.business.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.im.IMMessage;
import com.face2facelibrary.base.im.TimImUtils;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.DividerItemDecoration;
import com.face2facelibrary.factory.bean.ChatGroupForbibBean;
import com.face2facelibrary.factory.bean.ImShareGlobalEntity;
import com.face2facelibrary.factory.cache.ChatGroup;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.GroupUtils;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.TextViewUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facecommon.im.RevokeActionUtil;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.ease.ChatActivity;
import com.open.face2facemanager.utils.ChatGroupInfoUtil;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/** 讨论组的
 *
 */
@Route("ChatGropuListActivity")
@RequiresPresenter(ChatListPresenter.class)
public class ChatGropuListActivity extends BaseActivity<ChatListPresenter> {

    /**
     * Filled by ButterKnife.bind in setContentRes, so it is null before that call.
     */
    @BindView(R.id.chat_recyclerview)
    protected RecyclerView chatRecyclerview;

    /**
     * Its initial data is allList, and both list-update methods add to allList and hand it back
     * through setNewData.
     */
    protected OnionRecycleAdapter<ChatGroupItem> mAdapter;
    protected List<ChatGroupItem> allList = new ArrayList<>();

    @BindView(R.id.title_left_iv)
    ImageView backImage;
    /**
     * Exists only outside share mode, where it opens the mute popup.
     */
    private TextView mRightTextView;
    private PopupWindow mPopupWindow;
    private String userId;
    private String clazzId;

    /**
     * Set to window coordinates by calculateLoc after the first layout pass and null until then.
     */
    private int[] mLocation;
    private LinearLayout popContentView;

    /**
     * Non-null only when the launching intent carries "shareBean"; its presence alone turns on
     * isShare.
     */
    private ImShareGlobalEntity globalEntity;
    private boolean isShare;
    /**
     * Registered in initListener and removed in onDestroy, so group events stop reaching this
     * activity once it is destroyed.
     */
    private V2TIMGroupListener mGroupListener;
    /**
     * Result code that onActivityResult requires, together with REQUEST_CODE_CHAT, before it reads
     * the "params1" mute flag.
     */
    public static final int RESULT_CODE_CHAT = 81;
    private static final int REQUEST_CODE_CHAT = 80;
    /**
     * Message code sent by updateForResult and handled by mHandler.
     */
    public static final int FORBIB_CHANGE = 82;
    /**
     * Adapter position of the last tapped row, or -1 before any tap; onActivityResult and mHandler
     * use it to find the row to repaint.
     */
    private int mPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views must be bound before initView uses them, and the adapter must
        // exist before the listener can call notifyItem or the loaders can deliver data.
        setContentRes();
        initView();
        initListener();
        initPop();
        getChatGroupList();
    }

    private void initListener() {
        // On custom REST data for a group, the payload is turned into a message, passed to the
        // mute handling, and then the group's rows are repainted.
        mGroupListener = new V2TIMGroupListener() {
            @Override
            public void onReceiveRESTCustomData(String groupID,
                                                byte[] customData) {
                super.onReceiveRESTCustomData(groupID, customData);
                ToastUtils.debugShowError("ChatGropuListActivity 收到 onReceiveRESTCustomData");
                LogUtil.d("TimImUtils", "ChatGropuListActivity onReceiveRESTCustomData groupID = " + groupID);
                // The raw bytes are wrapped as a custom V2TIM message so that the IMMessage-based
                // handler can process them.
                V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                        .createCustomMessage(customData);
                IMMessage imMessage = new IMMessage(v2TIMMessage);

                //处理禁言消息
                new RevokeActionUtil().handlerForbibMsg(groupID, imMessage);
                //刷新UI
                notifyItem(groupID);
            }
        };
        TimImUtils.INSTANCE.addGroupListener(mGroupListener);
    }

    //刷新ITEM
    private void notifyItem(String groupId) {
        // Every row whose imId matches is repainted, not just the first; repainting runs convert,
        // which reads the mute state again.
        List<ChatGroupItem> items = mAdapter.getData();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ChatGroupItem item = items.get(i);
                if (TextUtils.equals(groupId, item.imId)) {
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    protected void setContentRes() {
        setContentView(R.layout.activity_chat_gropu_list);
        ButterKnife.bind(this);
    }

    protected void initView() {
        setTitleText();

        userId = TApplication.getInstance().getUid();
        clazzId = TApplication.getInstance().getClassId();

        chatRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerview.addItemDecoration(new DividerItemDecoration(mContext, 1));
        // convert runs on each bind; it asks GroupUtils for the current mute state and stores it
        // in bean.isForbib, which onActivityResult later compares with the chat's result.
        mAdapter = new OnionRecycleAdapter<ChatGroupItem>(R.layout.item_chatlist, allList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ChatGroupItem bean) {
                super.convert(baseViewHolder, bean);

                int margin = ScreenUtils.dip2px(mContext, 10);

                String targetId = bean.imId;

                bean.isForbib = GroupUtils.isForbib(userId, clazzId, targetId);

                View layout = baseViewHolder.getView(R.id.chatRootLayout);
                // Only the first row gets a 10dp top margin; the else branch resets it to 0
                // because recycled holders would otherwise keep a margin from position 0.
                if (baseViewHolder.getLayoutPosition() == 0) {
                    ((LinearLayout.LayoutParams)layout.getLayoutParams()).topMargin = margin;
                } else {
                    ((LinearLayout.LayoutParams)layout.getLayoutParams()).topMargin = 0;
                }

                SimpleDraweeView avatar = (SimpleDraweeView) baseViewHolder.getView(R.id.avatar);
                // The title is shown first and the name only as a fallback; if both are empty the
                // text is not set here.
                if (!TextUtils.isEmpty(bean.title)) {
                    ((TextView) baseViewHolder.getView(R.id.tv_gropuname)).setText(bean.title);
                } else if (!TextUtils.isEmpty(bean.name)) {
                    ((TextView) baseViewHolder.getView(R.id.tv_gropuname)).setText(bean.name);
                }

                // avatarpath is a local file path that coreAvater fills in from the database; when
                // it is empty the default head image is used.
                if (TextUtils.isEmpty(bean.avatarpath)) {
                    avatar.setImageResource(R.mipmap.head_nor);
                } else {
                    Bitmap bmp = BitmapFactory.decodeFile(bean.avatarpath);
                    avatar.setImageBitmap(bmp);
                }
                TextView forbibTV = ((TextView) baseViewHolder.getView(R.id.forbib_tv));
                if (bean.isForbib) {
                    forbibTV.setVisibility(View.VISIBLE);
                }else {
                    forbibTV.setVisibility(View.GONE);
                }
            }
        };
        chatRecyclerview.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Recorded before either branch, so that a later result or handler message knows
                // which row was opened.
                mPosition = position;
                if (isShare) {
                    final ChatGroupItem bean = mAdapter.getItem(position);
                    // The mute state is checked again at tap time because it may have changed
                    // since the row was bound; a muted group cannot receive the share.
                    boolean isForbib = GroupUtils.isForbib(userId, clazzId, bean.imId);
                    if (isForbib) {
                        ToastUtils.show(ChatGropuListActivity.this, "讨论组禁言中");
                        return;
                    }
                    // The share dialog prefers name and falls back to title, which is the reverse
                    // of the order used for the row label.
                    String name = bean.name;
                    if (TextUtils.isEmpty(name)) {
                        name = bean.title;
                    }
                    // On confirm, ChatActivity opens as a group chat (chatType 2) carrying the
                    // share entity, and this picker finishes so that Back does not return to it.
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TongjiUtil.tongJiOnEvent(ChatGropuListActivity.this, getResources().getString(R.string.id_share_confirm));
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            intent.putExtra("chatType", 2);
                            intent.putExtra("userId", bean.imId);
                            intent.putExtra("params4", 1);
                            intent.putExtra("shareBean", globalEntity);
                            startActivity(intent);
                            finish();
                        }
                    };
                    DialogManager.showImShareDialog(mContext, name , globalEntity, listener);
                } else {
                    // In normal mode the current mute state goes along as "params6", and the chat
                    // is started for a result so that a change can be detected on return.
                    ChatGroupItem bean = allList.get(position);
                    boolean isForbib = GroupUtils.isForbib(userId, clazzId, bean.imId);
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("chatType", 2);
                    intent.putExtra("userId", bean.imId);
                    intent.putExtra("params4", 1);
                    intent.putExtra("params6", isForbib);
                    startActivityForResult(intent, REQUEST_CODE_CHAT);
                }
            }
        });
    }

    protected void getChatGroupList() {
        // The loading view shown here is dismissed in coreAvater.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getList();
        // 非PROFESSOR角色才获取分组讨论
        boolean role = "PROFESSOR".equals(TApplication.getInstance().loginbean.getRole());
        if (!role) {
            getPresenter().getFenzuList();
        }

        //获取禁言列表
        getPresenter().findForbib();
    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGroupListener != null) {
            TimImUtils.INSTANCE.removeGroupListener(mGroupListener);
        }
    }

    public void upActivityChatList(List<ChatGroupItem> data) {
        // Activity groups go in at the front and classified groups at the end, so the result is
        // the same in either order of arrival: [C] then A gives [A, C], and [A] then C also gives
        // [A, C].
        allList.addAll(0, data);
        mAdapter.setNewData(allList);
    }

    /**
     * 讨论列表
     */
    public void upClassificationChatList(List<ChatGroupItem> data) {
        allList.addAll(data);
        mAdapter.setNewData(allList);
    }


    /**
     * For each item the avatar path comes from the local ChatGroup record keyed by imId and class
     * id. If there is no record or its path is empty, the group is saved and the record is read
     * again. The adapter then shows this list and the loading view is dismissed.
     */
    public void coreAvater(List<ChatGroupItem> lists) {
        for (ChatGroupItem bean : lists) {
            ChatGroup g = DBManager.selectChatGroup(bean.imId, TApplication.getInstance().clazzId);
            // 如果数据库存在，直接取本地头像
            if (g != null && !TextUtils.isEmpty(g.avatarpath)) {
                bean.avatarpath = g.avatarpath;
            } else {
                // The chat-able flag is derived from the group's end time and member list before
                // it is saved.
                int isChatAble = ChatGroupInfoUtil.getChatGroupChatAble(bean.endTime, bean.userList);
                // 如果数据库不存在，添加数据库（下载头像，保存信息,
                DBManager.saveChatGroup(bean.title, bean.endTime, bean.imId, bean.userList,
                        bean.identification + "", bean.courseId, isChatAble, TApplication.getInstance().clazzId, g == null ? null : g.groupType);
                // 添加成功， 再取数据库值
                g = DBManager.selectChatGroup(bean.imId, TApplication.getInstance().clazzId);
                if (g != null && !TextUtils.isEmpty(g.avatarpath)) {
                    bean.avatarpath = g.avatarpath;
                }
            }
        }
        mAdapter.setNewData(lists);
        DialogManager.getInstance().dismissNetLoadingView();
    }

    //更新禁言列表
    public void updateForbib() {
        // Rebinding every row makes convert query the mute state from GroupUtils again.
        mAdapter.notifyDataSetChanged();
    }

    private void setTitleText() {
        // Share mode depends only on whether this extra is present.
        globalEntity = (ImShareGlobalEntity) getIntent().getSerializableExtra("shareBean");
        if (globalEntity != null) {
            isShare = true;
        }
        if (!isShare) {
            initTitleText("讨论组");
            mRightTextView = (TextView) findViewById(R.id.title_rigth_tv);
            mRightTextView.setText(getResources().getString(R.string.forbib));
            TextViewUtils.setDrawablesRight(mRightTextView, R.mipmap.icon_forbiddenwords_more);
            mRightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ChatGroupItem> list = mAdapter.getData();
                    // With no groups the popup is not shown and a toast is shown instead.
                    if (list == null || list.isEmpty()) {
                        ToastUtils.show(ChatGropuListActivity.this, "无禁言的讨论组");
                        return;
                    }
                    showPop(mRightTextView, popContentView);
                }
            });
            mRightTextView.setVisibility(View.VISIBLE);
            // The window location is measured once the title text has been laid out.
            calculateLoc(mRightTextView);
        } else {
            // 分享过来的
            initTitleText("选择一个讨论组");
            setTitleLeftText("取消", new Action1<View>() {
                @Override
                public void call(View aVoid) {
                    finish();
                }
            });
            backImage.setVisibility(View.GONE);
        }
    }

    //计算相对窗口的坐标
    private void calculateLoc(final View locView) {
        locView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the location is read
                        // only once, after layout has given the view a real position.
                        locView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mLocation = new int[2];
                        locView.getLocationInWindow(mLocation);
                    }
                });
    }

    private void initPop() {
        //Popwindow 的视图
        popContentView =
                (LinearLayout) View.inflate(this, R.layout.forbib_dialog_layout, null);
        // The popup is built once and made focusable by the fourth constructor argument.
        if (mPopupWindow == null) {
            mPopupWindow =
                    new PopupWindow(popContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            true);
        }
        mPopupWindow.setContentView(popContentView);
        // 设置一个透明的背景，不然无法实现触摸弹框外，弹框消失
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        TextView forbibAllTV = (TextView) popContentView.findViewById(R.id.forbib_all_tv);
        TextView unforbibAllTV = (TextView) popContentView.findViewById(R.id.unforbib_all_tv);
        forbibAllTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAllImIds returns null for an empty list, so no confirm dialog appears then;
                // the popup is dismissed either way.
                final List<String> list = getAllImIds();
                if (list != null) {
                    DialogManager.showCustomDialog(ChatGropuListActivity.this,
                            "提示",
                            TApplication.getInstance().getResources().getString(R.string.forbib_hint_dialog_all),
                            "确定", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    groupForbib("true", list);
                                    dialog.dismiss();
                                }
                            });
                }
                mPopupWindow.dismiss();
            }
        });
        unforbibAllTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unmute-all runs only if at least one group is muted, and it then sends every
                // group id, not only the muted ones.
                if (haveForbibImIds()) {
                    List<String> list = getAllImIds();
                    if (list != null) {
                        groupForbib("false", list);
                    }
                } else {
                    ToastUtils.show(ChatGropuListActivity.this, "无禁言的讨论组");
                }
                mPopupWindow.dismiss();
            }
        });
    }

    //Popwindow 显示坐标
    public void showPop(View v, View mContentView) {
        // With a screen width of 1080, calculatePopWindowPos gives x = 757 and this line makes it
        // 697; with the anchor top at 50 and a height of 120, y = 170, just below the anchor.
        int[] data = calculatePopWindowPos(v, mContentView);
        data[0] = data[0] - 60;
        mPopupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, data[0], data[1]);
    }

    //计算popWindow的位置
    public int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的宽度
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // 测量contentView高宽
        contentView.measure(0, 0);
        windowPos[0] = screenWidth - 323;
        windowPos[1] = anchorLoc[1] +  anchorHeight;
        // The animation style is set here, before showPop calls showAtLocation, so that it applies
        // to this showing.
        mPopupWindow.setAnimationStyle(R.style.QQPopAnim);
        return windowPos;
    }

    /**
     * 禁言或解除禁言
     * @param flag true是禁言，false是解除禁言
     */
    private void groupForbib(String flag, List<String> ids) {
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().discussForbib(flag, ids);
        if ("true".equals(flag)) {
            TongjiUtil.tongJiOnEvent(ChatGropuListActivity.this,getResources().getString(R.string.id_discussGroup_allShutUp_click));
        }else {
            TongjiUtil.tongJiOnEvent(ChatGropuListActivity.this,getResources().getString(R.string.id_discussGroup_abolitionOfTheBan_click));
        }
    }

    //返回讨论组id的集合
    private List<String> getAllImIds() {
        // Returns null, not an empty list, when there are no items, and callers check for null.
        List<ChatGroupItem> items = mAdapter.getData();
        List<String> imIds = null;
        if (!items.isEmpty()) {
            imIds = new ArrayList<String>();
            for (int i = 0; i < items.size(); i++) {
                ChatGroupItem bean = items.get(i);
                imIds.add(bean.imId);
            }
        }
        return imIds;
    }

    //判断是否有禁言的讨论组
    private boolean haveForbibImIds() {
        // Stops at the first muted group found; an empty list gives false.
        List<ChatGroupItem> items = mAdapter.getData();
        if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                ChatGroupItem bean = items.get(i);
                boolean isForbib = GroupUtils.isForbib(userId, clazzId, bean.imId);
                if (isForbib)  return true;
            }
            return false;
        }else {
            return false;
        }
    }

    /**
     * 禁言成功
     * @param flag 1是禁言，其他是解除
     */
    public void forbibSuccess(int flag, List<ChatGroupForbibBean> beans) {
        // A null or empty bean list does nothing, not even a toast. Otherwise the stored mute
        // states are updated and every row rebinds to show them.
        if (beans != null && !beans.isEmpty()) {
            if (flag == 1) {
                ToastUtils.show(this, "已全部禁言");
            } else {
                ToastUtils.show(this, "已解除禁言");
            }
            //更新数据
            GroupUtils.updateForbib(TApplication.getInstance().getUid(), TApplication.getInstance().getClassId(), beans);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void forbibFailed(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("ChatGropuListActivity", "ChatGropuListActivity onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode + " data = " + data);
        // Only results from the chat started in normal mode with RESULT_CODE_CHAT are handled.
        if (requestCode == REQUEST_CODE_CHAT && resultCode == RESULT_CODE_CHAT) {
            if (data == null) return;
            //禁言标记
            boolean resultForbib = data.getBooleanExtra("params1", false);
            //通过点击项中禁言状态判断是否需要刷新
            if (mPosition != -1 && allList.size() > mPosition) {
                ChatGroupItem bean = allList.get(mPosition);
                LogUtil.i("ChatGropuListActivity", "ChatGropuListActivity onActivityResult isForbib = " + bean.isForbib + " resultForbib = " +resultForbib);
                // bean.isForbib holds the state from the last bind; for example, bound as false
                // and returned as true, the row is repainted.
                if (bean.isForbib != resultForbib) {
                    updateForResult();
                }
            }
        }
    }

    public void updateForResult() {
        Message msg = new Message();
        msg.what = FORBIB_CHANGE;
        // The repaint is posted through mHandler with a 100 ms delay instead of being done
        // directly.
        mHandler.sendMessageDelayed(msg, 100);
    }

    /**
     * Created without a Looper argument while the activity is constructed, so it handles messages
     * on that thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FORBIB_CHANGE) {
                // Only the last tapped row is repainted, and nothing happens before the first tap.
                if (mPosition != -1) {
                    mAdapter.notifyItemChanged(mPosition);
                    LogUtil.i("ChatGropuListActivity", "ChatGropuListActivity FORBIB_CHANGE mPosition = " + mPosition);
                }
            }
        }
    };
}
