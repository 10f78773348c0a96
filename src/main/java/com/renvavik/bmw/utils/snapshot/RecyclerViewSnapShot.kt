/*
 * Renders the full content of a RecyclerView, including rows that are off screen, into one tall
 * bitmap. Each adapter item gets a fresh view holder, which is bound, measured at the list's
 * width, drawn onto its own bitmap and stored in an LruCache under its index. An optional footer
 * layout is rendered the same way and stored after the last item. The cached bitmaps are then
 * stacked top to bottom onto one canvas, and a watermark image is tiled down its centre.
 */
package com.renvavik.bmw.utils.snapshot

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter
import com.open.face2facemanager.R
import com.open.face2facemanager.business.adapter.LiveExcelAdapter
import com.open.face2facemanager.business.classreport.ClassReportAdapter
import com.open.face2facemanager.business.classreport.ReportBean

fun getRecyclerView(recyclerView: RecyclerView, showFooter: Boolean = false): Bitmap {
    val snapAdapter = recyclerView.adapter as BaseQuickAdapter<Any>
    val size = snapAdapter.itemCount

    var totalHeight = 0

    // The runtime limit is converted to KiB, and a sixth of it becomes the cache's capacity.
    val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    val cacheSize = maxMemory / 6
    val mLruCache = LruCache<String, Bitmap>(cacheSize)
    for (i in 0 until size) {
        val itemViewType = snapAdapter.getItemViewType(i)
        var holder = snapAdapter.createViewHolder(recyclerView, itemViewType)
        // Only these two adapter types bind item data; any other adapter draws an unbound holder.
        if (snapAdapter is LiveExcelAdapter) {
            snapAdapter.convert(holder, snapAdapter.getItem(i))
        } else if (snapAdapter is ClassReportAdapter) {
            snapAdapter.convert(holder, snapAdapter.getItem(i) as ReportBean)
        }
        // The width is fixed exactly to the list's width, while the height is unspecified so that
        // each row takes its natural height.
        holder.itemView.measure(
            View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        holder.itemView.layout(
            0,
            0,
            holder.itemView.measuredWidth,
            holder.itemView.measuredHeight
        )
        var bitmap = Bitmap.createBitmap(
            holder.itemView.measuredWidth,
            holder.itemView.measuredHeight,
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#F9F9FB"))
        holder.itemView.draw(canvas)
        bitmap?.let {
            mLruCache.put(i.toString(), it)
        }
        // Running sum of row heights; for example, rows of 120 and 80 px give 200.
        totalHeight += holder.itemView.measuredHeight
    }

    if (showFooter) {
        //添加底部
        var view =
            LayoutInflater.from(recyclerView.context).inflate(R.layout.layout_chart_footer, null)

        view.measure(
            View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(
            0,
            0,
            view.measuredWidth,
            view.measuredHeight
        )
        var bitmap2 = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            Bitmap.Config.RGB_565
        )
        val canvas2 = Canvas(bitmap2)
        canvas2.drawColor(Color.parseColor("#F9F9FB"))
        view.draw(canvas2)
        // The key equals the item count, so keys stay contiguous and the stitching loop draws the
        // footer last.
        mLruCache.put(size.toString(), bitmap2)
        totalHeight += view.measuredHeight
    }

    val bitmap3: Bitmap = Bitmap.createBitmap(
        recyclerView.measuredWidth,
        totalHeight.coerceAtLeast(1),
        Bitmap.Config.RGB_565
    )
    val canvas3 = Canvas(bitmap3)
    val mPaint = Paint()
    var top = 0
    val size2 = mLruCache.size()
    for (i in 0 until size2) {
        // Keys run from 0 upward, so rows are stacked in adapter order.
        val mBitmap = mLruCache.get(i.toString()) as Bitmap
        canvas3.drawBitmap(mBitmap, 0f, top.toFloat(), mPaint)
        top += mBitmap.height
    }

    //获取水印图片
    val watermark =
        BitmapFactory.decodeResource(recyclerView.context.resources, R.mipmap.img_live_report_shuiyin)
    // Enough tiles to cover the height; 260 px of content with a 100 px watermark gives 3 tiles,
    // and the canvas clips the overflow of the last one.
    val round = Math.ceil(totalHeight.toDouble() / watermark.height).toInt()

    var drawtop = 0f
    val drawleft: Float
    // Centres the watermark; a 1080 px bitmap with a 600 px watermark gives a left offset of 240.
    if (bitmap3.width > watermark.width) {
        drawleft = (bitmap3.width - watermark.width) / 2f
    }else{
        drawleft = 0f
    }
    for(i in 0 until round){
        canvas3.drawBitmap(watermark, drawleft, drawtop, mPaint)
        drawtop += watermark.height.toFloat()
    }

    return bitmap3
}
