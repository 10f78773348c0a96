/*
 * A chart marker that shows an optional picture and a text panel beside a highlighted point, and
 * opens a full-screen preview when the picture is tapped. loadImagerView fills the picture from a
 * URL and the text from one of three bean types. refreshContent then measures and lays the view
 * out, and draw centres it on the point and clamps it inside the chart through
 * getOffsetForDrawingAtPoint. draw stores the final top-left in drawingPosX/drawingPosY, which
 * onTouchEvent and getPicCoordinate later read to map touches and locate the picture. setChartView
 * is expected to be called first, since the image-load callback and the tap path both read the
 * chart.
 */
package com.open.face2facemanager.view.curvechart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import charting.charts.Chart;
import charting.components.IMarker;
import charting.data.Entry;
import charting.highlight.Highlight;
import charting.utils.MPPointF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.ninegrid.preview.ImagePreviewActivity;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.ScreenUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.classreport.bean.CourseStationData;
import com.open.face2facemanager.factory.bean.CurveChartClassRoomInfoBean;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Custom implementation of the MarkerView.
 */
public class CurveMarkerView extends LinearLayout implements IMarker {

    /**
     * Picture view; shown only when loadImagerView gets a non-null URL.
     */
    private ImageView draweeView;
    private Context mContext;


    /**
     * mOffset is the base offset set by the caller, and mOffset2 is a reused scratch point
     * returned by getOffsetForDrawingAtPoint, so drawing allocates nothing.
     */
    private MPPointF mOffset = new MPPointF();
    private MPPointF mOffset2 = new MPPointF();

    /**
     * Held weakly so the marker does not keep the chart alive; get() may return null once the
     * chart is collected.
     */
    private WeakReference<Chart> mWeakChart;
    private long startClickTime; //开始点击时间 判断是否是点击

    private static final int MAX_CLICK_DURATION=1000; //如果点击的时间超过这个 就算时长按

    /**
     * Built from the on-screen corner stored in contentBig plus the content panel's current size,
     * and reused across taps.
     */
    private Rect contentRect; //如果有内容 内容的范围
    private int[] contentBig = new int[2];//内容左上角在屏幕上的 x,y 坐标
    /**
     * Marker-local bounds of the picture, rebuilt on every tap check.
     */
    private Rect imageRect;//图片的范围



    private List<ImageInfo> imageInfos = new ArrayList<>(); //包装当前imageView的内容 , 如果有图片传输
    private String nowUrl ; //当前的图片地址


    /**
     * Chart-space top-left where the marker was last drawn, written only by draw(Canvas, float,
     * float).
     */
    protected float drawingPosX;
    protected float drawingPosY;
    private LinearLayout ll_content;
    /**
     * Natural size from the first measure in setupLayoutResource.
     */
    private int width;
    private int height;

    public CurveMarkerView(Context context) {
        super(context);
        mContext = context;
        setupLayoutResource(R.layout.item_curve_markerview);
        draweeView =  findViewById(R.id.iv_simpleView);
        ll_content =  findViewById(R.id.ll_curve_maker);
    }

    /**
     * 没有的话 创建新的 有的话 重新设置内容的范围
     */
    private void resetContentRect() {
        // Creates the rect once, then updates it in place on later taps.
        if (contentRect == null){
            contentRect = new Rect(contentBig[0],contentBig[1],contentBig[0] + ll_content.getWidth()
                    ,contentBig[1] + ll_content.getHeight());
        }else {
            contentRect.set(contentBig[0],contentBig[1],contentBig[0] + ll_content.getWidth()
                    ,contentBig[1] + ll_content.getHeight());
        }
    }

    /**
     * 根据有内容没内容 判断图片的位置
     * @param contentHeight  内容高度
     */
    private void resetImageRect(int contentHeight) {
        // The picture is assumed to sit at x 0 directly below the content panel. Example: content
        // height 80 and picture 200x150 give (0, 80, 200, 230).
        imageRect = new Rect(0,contentHeight,0 + draweeView.getWidth(),contentHeight + draweeView.getHeight());
    }

    /**
     * Sets the layout resource for a specific width and height of the marker.
     *
     * @param layoutResource
     */
    private void setupLayoutResource(int layoutResource) {
        // Inflates into this layout, then measures with no limits and lays out so the view has a
        // size before anything draws it onto the chart canvas.
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);
        inflated.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflated.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        width = inflated.getMeasuredWidth();
        height = inflated.getMeasuredHeight();
        inflated.layout(0, 0, width, height);
    }


    /**
     * 设置图片的url 或者其他 设置不同文字
     * @param url  图片url
     * @param bean    CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo 为课堂类型的
     */
    public <T> void loadImagerView(String url, T bean){
        // Kept so a later tap can pass the same URL to the preview.
        nowUrl = url;
        if (url != null){
            draweeView.setVisibility(VISIBLE);
            /*设定了绑定的生命周期，  或者默认的 绑定应用的生命周期*/
            Glide.with(this).load(url)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The chart draws the marker itself, so it must be invalidated to
                            // repaint once the picture arrives; returning false lets Glide still
                            // set the drawable.
                            CurveMarkerView.this.getChartView().invalidate();
                            return false;
                        }
                    }).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(draweeView);
        }else {
            draweeView.setVisibility(GONE);
            // Uses a transparent filter on the hidden picture.
            draweeView.setColorFilter(getResources().getColor(R.color.transparent)); //设置成透明色
        }

        if (bean instanceof CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo){
            CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo info = (CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo) bean;
            // A null cast result or type "connect" hides the panel.
            if (info != null &&  !"connect".equals(info.getType())){ //connect 类型 隐藏内容
                // Both values at -1 mark the starting point, which shows no text.
                if (info.getPercent() == -1 && info.getCount() == -1){ //如果都是-1 初始点  应该让内容不显示
                    ll_content.setVisibility(GONE);
                    ll_content.removeAllViews();
                }else {
                    ll_content.setVisibility(VISIBLE);
                    ll_content.removeAllViews();
                    if ("liveSign".equals(info.getType())){
                        ll_content.addView(addViewToContent(R.color.white,14,info.getPeriod())); //直播节数
                    }else {
                        // getTime is in seconds and is multiplied by 1000 into milliseconds for
                        // Date.
                        ll_content.addView(addViewToContent(R.color.white,14,DateUtil.toChineseDate(new Date(info.getTime() * 1000L)) )); //日期
                    }
                    // Example: count 30 and percent 85 give "30人 85%".
                    String temp = info.getCount() + "人" + " " + info.getPercent() + "%" ;
                    ll_content.addView(addViewToContent(R.color.white,14,temp)); //签到数量 - 签到率
                }
            }else {
                ll_content.setVisibility(GONE);
                ll_content.removeAllViews();
            }
        }else if (bean instanceof CourseStationData.ClazzAttendance.AsynchronousCourse){
            ll_content.setVisibility(VISIBLE);
            ll_content.removeAllViews();
            CourseStationData.ClazzAttendance.AsynchronousCourse temp = (CourseStationData.ClazzAttendance.AsynchronousCourse) bean;
            ll_content.addView(addViewToContent(R.color.little_learning_task_color,14,temp.getAsyBeginDate() + " " + temp.getAsynBeginTime())); //开始时间
            ll_content.addView(addViewToContent(R.color.white,12,"签到率 : "+ temp.getAsynPercent() + " % ")); //签到率
        }else if (bean instanceof CourseStationData.ClazzAttendance.SynchronousCourse){
            ll_content.setVisibility(VISIBLE);
            ll_content.removeAllViews();
            CourseStationData.ClazzAttendance.SynchronousCourse temp = (CourseStationData.ClazzAttendance.SynchronousCourse) bean;
            // A long course name is limited to two lines ending in an ellipsis.
            TextView tempTextView = addViewToContent(R.color.little_learning_task_color,14,temp.getSynName());
            tempTextView.setMaxLines(2);
            tempTextView.setEllipsize(TextUtils.TruncateAt.END);
            ll_content.addView(tempTextView); //课程
            ll_content.addView(addViewToContent(R.color.white,12,"日期 : " +temp.getSynBeginDate() )); //开始日期
            ll_content.addView(addViewToContent(R.color.white,12,"时间 : " +temp.getSynBeginTime() + "-" + temp.getSynEndTime())); //开始和结束时间时间
            ll_content.addView(addViewToContent(R.color.white,12,"在线率 : "+ temp.getSynOnlineRate() + " % ")); //在线率
            ll_content.addView(addViewToContent(R.color.white,12,"到课率 : "+ temp.getSynPercent() + " % ")); //到课率
        }else {
            // Any other bean, including null, shows no text.
            ll_content.setVisibility(GONE);
            ll_content.removeAllViews();
        }
    }



    /**
     * Builds a detached TextView from a colour resource id and a size in sp; the caller adds it to
     * the panel.
     */
    private TextView addViewToContent(int textColor,int textSize,String content){
        TextView temp = new TextView(mContext);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            temp.setTextColor( mContext.getColor(textColor));
        } else {
            temp.setTextColor(mContext.getResources().getColor(textColor));
        }

        temp.setTextSize(textSize);
        temp.setText(content);
        return temp;
    }



    /**
     * A null offset falls back to a zero offset.
     */
    public void setOffset(MPPointF offset) {
        mOffset = offset;
        if (mOffset == null) {
            mOffset = new MPPointF();
        }
    }

    /**
     * Writes into the current offset object, so an object earlier passed to setOffset(MPPointF) is
     * changed too.
     */
    public void setOffset(float offsetX, float offsetY) {
        mOffset.x = offsetX;
        mOffset.y = offsetY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only press and release are handled; the result of super.onTouchEvent is always returned.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN: //按下时记录时间
                startClickTime =System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP: //抬起时使用 判断是否点击 如果在这个 也可以判断时间
                long clickDuration = System.currentTimeMillis() - startClickTime;
                // A release under 1000 ms after the press counts as a tap; longer presses do
                // nothing.
                if (clickDuration < MAX_CLICK_DURATION) {//算是点击事件
                    ll_content.getLocationOnScreen(contentBig); //获取内容在屏幕上的坐标
                    resetContentRect(); //刷新内容的触摸范围
                    // Subtracting the last drawing position turns the event position into
                    // coordinates relative to the marker's top-left.
                    int x = (int) (event.getX() - drawingPosX); //当前的触摸坐标 减去 当前绘制的位置 得到相对于 view 的位置
                    int y = (int) (event.getY() - drawingPosY);

                    if (ll_content.getVisibility() == GONE){ //如果没有内容 检测图片点击
                        // With no text the picture is taken to start at the top, so its vertical
                        // offset is 0.
                        chackToutchInDraweeView(x,y,0);
                    }else{ //有内容 判断是否点击在内容区域 没在 再判断是不是在图片区域 则跳转图片
                        // A tap inside the content area is ignored; otherwise the picture below
                        // the content is tested.
                        if(!contentRect.contains(x,y)){ //不在内容区域 点击在图片区域 - 则跳转图片
                            chackToutchInDraweeView(x,y,ll_content.getHeight());
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void chackToutchInDraweeView(int x,int y,int contentHeight) {
        // A hidden picture never opens the preview.
        if (draweeView.getVisibility() ==VISIBLE ){ //如果图片显示再检查
            resetImageRect(contentHeight);
            if (imageRect.contains(x,y)) { //在图片内  跳转
                gotoGroupPicView(draweeView, nowUrl);
            }
        }
    }


    /**
     * 跳转集体照片的内容
     */
    private void gotoGroupPicView(ImageView mImageView, String url) {
        // The list is cleared so the preview always gets one image, at index 0.
        imageInfos.clear();
        int width = ScreenUtils.getScreenWidth(mContext);
        // Keeps the picture's aspect ratio at full screen width. Example: a 200x100 picture on a
        // 1080-wide screen gives a scale of 0.5 and a height of 540.
        float scale = (float)mImageView.getHeight() / (float)mImageView.getWidth() ;
        float height = width * scale;

        ImageInfo temp = new ImageInfo();
        temp.url = url;
        temp.transWidth = width;
        temp.transHeight = (int) height; //图片的高度

        // Reads the chart directly, so the chart must have been set and still be alive.
        int [] tempSize = getPicCoordinate(mWeakChart.get());
        temp.imageViewX = tempSize[0];
        temp.imageViewY = tempSize[1];

        imageInfos.add(temp);

        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // ArrayList implements Serializable, so the cast holds for this list.
        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfos);
        bundle.putInt("CURRENT_ITEM",0);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 获取图片中心在屏幕上的坐标
     */
    private int[] getPicCoordinate(Chart mChart) {
        // Adds the chart's screen position, the marker's drawing position and half the picture's
        // size. Example: chart at (0, 300), drawing position (50, 100) and picture 200x150 give
        // (150, 475).
        int[] res = new int[2];
        mChart.getLocationOnScreen(res);
        res[0] += drawingPosX + draweeView.getWidth()/2;
        res[1] += drawingPosY + draweeView.getHeight()/2 ;
        return res;
    }

    @Override
    public MPPointF getOffset() {
        return mOffset;
    }

    public void setChartView(Chart chart) {
        mWeakChart = new WeakReference<>(chart);
    }

    public Chart getChartView() {
        return mWeakChart == null ? null : mWeakChart.get();
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        // Copies the base offset so clamping never changes mOffset.
        MPPointF offset = getOffset();
        mOffset2.x = offset.x;
        mOffset2.y = offset.y;

        Chart chart = getChartView();

        float width = getWidth();
        float height = getHeight();

        // Past the left edge, the offset is set so the marker starts at x 0. Example: posX 10 with
        // offset -30 becomes offset -10. Past the right edge, the marker moves wholly to the left
        // of the point.
        if (posX + mOffset2.x < 0) {
            mOffset2.x = -posX;
        } else if (chart != null && posX + width + mOffset2.x > chart.getWidth()) {
            mOffset2.x = -width;
        }

        // Above the top, the marker is pushed down to y 0; past the bottom, it moves up by half
        // its height.
        if (posY + mOffset2.y < 0) {
            mOffset2.y = -posY;
        } else if (chart != null && posY + height + mOffset2.y > chart.getHeight()) {
            mOffset2.y = -height / 2f; //超出底部时 只偏移一半高度 以点的中心为偏移量
        }

        return mOffset2;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Entry and Highlight are not read; the marker only measures and lays out its current
        // content so getWidth and getHeight match it.
        int widthMS = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMS = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        this.measure(widthMS, heightMS);

        this.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // Uses the current getHeight() from the last layout in refreshContent, so the vertical
        // centring follows content added later by loadImagerView. Example: height 120 and a point
        // at y 400 start the marker at y 340.
        posY = posY - getHeight()/2; //将 view 的垂直中心对准点
        // Clamped offset for the centred position, returned in the shared mOffset2.
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        int saveId = canvas.save();
        // translate to the correct position and draw
        drawingPosX = posX + offset.x;
        drawingPosY = posY + offset.y;
        canvas.translate(drawingPosX,
                drawingPosY);
        // The one-argument View.draw renders this view's children onto the translated canvas;
        // restoreToCount then removes the translation.
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
