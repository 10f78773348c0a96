/*
 * Shows pictures through Fresco and saves pictures to the app's picture folder and to the system
 * gallery. Both ways of saving a picture (a view drawn onto a bitmap, or a picture loaded from a
 * path or address) end in save. save writes a timestamped JPEG, then copies it into MediaStore.
 * downloadAndSaveImg loads and saves on the io scheduler and shows its toast on the main thread,
 * since GetLocalOrNetBitmap may block on a network call.
 */
package com.face2facelibrary.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Showing, loading and saving pictures. */
public final class ImageUtils {
    /**
     * One client serves every download, so requests share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ImageUtils() {
    }

    public static void displayImage(Context context, SimpleDraweeView view, String url) {
        displayImage(context, view, url, true);
    }

    /** Shows the picture; animated ones play when autoPlay. */
    public static void displayImage(Context context, SimpleDraweeView view, String url, boolean autoPlay) {
        if (view == null) return;
        // A null or empty url sets a null uri, which clears what the view showed.
        Uri uri = url == null || url.isEmpty() ? null : Uri.parse(url);
        // Passing the view's current controller lets Fresco reuse it rather than build from
        // scratch.
        view.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController()).build());
    }

    /** The folder pictures are saved to (Pictures/<app name>). */
    public static String getFolderPath(Context context) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage isn't available. Pictures then go
        // under the app's internal files directory instead.
        if (base == null) base = new File(context.getFilesDir(), "Pictures");
        base.mkdirs();
        return base.getAbsolutePath();
    }

    /** Adds the saved picture to the system gallery under the name. */
    public static void saveToSysAlbums(Context context, File file, String name) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The MIME type follows only the name's extension: ".png" gives image/png, anything else
        // image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, name != null && name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // When the insert yields no uri, no gallery copy is made, but the file-system notice below
        // still runs.
        if (uri != null) {
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                if (out != null) java.nio.file.Files.copy(file.toPath(), out);
            }
        }
        OpenImageUtils.notifyFileSystemChanged(file.getAbsolutePath());
    }

    private static void save(final Activity activity, final Bitmap bitmap) throws IOException {
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        File file = new File(getFolderPath(activity), name);
        FileUtils.saveBitmap(bitmap, file.getAbsolutePath());
        saveToSysAlbums(activity, file, name);
    }

    /** Saves what the view shows as a picture in the gallery. */
    public static void saveScreenView(Activity activity, View view) {
        try {
            // createBitmap rejects a zero size, so a view not yet laid out is drawn onto a 1 x 1
            // bitmap.
            int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            save(activity, bitmap);
            ToastUtils.show(activity, "图片已保存到相册");
        } catch (IOException | RuntimeException e) {
            ToastUtils.show(activity, "保存失败");
        }
    }

    /** Downloads the picture and saves it in the gallery. */
    public static void downloadAndSaveImg(final Activity activity, final String url) {
        Observable.fromCallable(() -> {
            Bitmap b = GetLocalOrNetBitmap(url);
            // A picture that couldn't be had is turned into an error, which sends the flow to the
            // failure toast.
            if (b == null) throw new IOException("no picture");
            save(activity, b);
            return true;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> ToastUtils.show(activity, "图片已保存到相册"), e -> ToastUtils.show(activity, "保存失败"));
    }

    /** A local file's or a web address's picture (null when it can't be had); call off the main thread for web ones. */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        if (url == null || url.isEmpty()) return null;
        if (url.startsWith("file://")) url = url.substring(7);
        // Anything that is not an http or https address is read as a local path; decodeFile gives
        // null when it can't decode it.
        if (!url.startsWith("http://") && !url.startsWith("https://")) return BitmapFactory.decodeFile(url);
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx response or a missing body returns null instead of trying to decode.
            if (!response.isSuccessful() || response.body() == null) return null;
            try (InputStream in = response.body().byteStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
