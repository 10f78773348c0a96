/*
 * Builds a group avatar by joining up to five member images into one square PNG, caches that file
 * on disk and shows it in an ImageView. The public loadGroupAvatar finds the group's ChatGroup
 * record and picks or renews a cache file whose name records the image count, then stores that
 * path. The private overload either decodes the existing file or fetches the images on an io
 * thread, then writes and displays the joined bitmap. A synchronized map ensures only the latest
 * request for a view sets its image.
 */
package com.open.face2facemanager.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.face2facelibrary.common.view.circularavatar.JoinBitmaps;
import com.face2facelibrary.factory.cache.ChatGroup;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.utils.ImageUtils;
import com.face2facelibrary.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.group.AvatarAble;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupAvatarHelper2 {

    private static final File cacheDir = StorageUtils.getOwnCacheDirectory(TApplication.getInstance(), "ONION");
    /**
     * 45 dp converted to pixels once, used as both width and height of every joined avatar.
     */
    private static final int avatarSize = ScreenUtils.dip2px(TApplication.getInstance(), 45);
    /**
     * Keyed by ImageView hashCode. Each fetch writes its avatar id here and, when it finishes,
     * shows its result only if the entry still holds that id, so a view reused for another group
     * is not overwritten by a stale request.
     */
    private final Map<Integer, String> cacheKeysForImageAwares = Collections
            .synchronizedMap(new HashMap<Integer, String>());
    private List<Bitmap> bitmaps = new ArrayList<>();

    ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    public void loadImage(String url) {
        ImageLoader.getInstance().loadImage(url, imageLoadingListener);
    }

    /**
     * 加载群组头像
     *
     */
    public void loadGroupAvatar(AvatarAble avatarAble, ImageView imageView) {
        int num = avatarAble.getImageList().size();
        if (num < 1) {
            return;
        }
        num = num > 5 ? 5 : num;
        // Nothing happens when no ChatGroup row exists for this avatar id and the application's
        // current clazzId.
        ChatGroup chatGroup = DBManager.selectChatGroup(avatarAble.getAvatarId(), TApplication.getInstance().clazzId);

        if (chatGroup != null) {
            if (TextUtils.isEmpty(chatGroup.avatarpath)) {
                // The file name puts the image count between the last * and .png, so avatar id 7
                // with 4 images gives 7*4.png; the else branch parses that count back.
                File filePath = new File(cacheDir, avatarAble.getAvatarId() + "*" + num + ".png");
                chatGroup.avatarpath = filePath.getAbsolutePath();
                loadGroupAvatar(avatarAble, imageView, filePath);
                // The path is saved at once, even though the PNG may still be produced in the
                // background.
                chatGroup.save();
            } else {
                String avatarpath1 = chatGroup.avatarpath;
                final int cachenum = Integer.parseInt(avatarpath1.substring(avatarpath1.lastIndexOf("*") + 1, avatarpath1.lastIndexOf(".png")));
                // A count that grew, e.g. cached 3 and now 5, yields a new file 7*5.png; an equal
                // or smaller count reuses the cached file.
                if (cachenum < num) {
                    File filePath = new File(cacheDir, avatarAble.getAvatarId() + "*" + num + ".png");
                    chatGroup.avatarpath = filePath.getAbsolutePath();
                    loadGroupAvatar(avatarAble, imageView, filePath);
                    chatGroup.save();
                } else {
                    // avatarpath already holds the absolute path of the cached file
                    File filePath = new File(chatGroup.avatarpath);
                    loadGroupAvatar(avatarAble, imageView, filePath);
                }
            }
        }

    }


    private void loadGroupAvatar(final AvatarAble avatarAble, final ImageView imageView, final File png) {
        // A cached PNG is decoded synchronously on the calling thread, and no images are fetched.
        if (png.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(png.getAbsolutePath()));
        } else {
            cacheKeysForImageAwares.put(imageView.hashCode(), avatarAble.getAvatarId());
            final List<Bitmap> bitmaps = new ArrayList<>();

            Observable.from(avatarAble.getImageList())
                    .flatMap(new Func1<String, Observable<Bitmap>>() {
                        @Override
                        public Observable<Bitmap> call(String s) {
                            // Runs on an io thread. Once more than five bitmaps are held, a null
                            // is emitted instead of fetching, and the filter below drops these
                            // nulls along with failed loads.
                            return bitmaps.size() > 5 ? Observable.just((Bitmap) null) : Observable.just(ImageUtils.GetLocalOrNetBitmap(s));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//设置观察对应的Subscriber的线程
                    .filter(new Func1<Bitmap, Boolean>() {
                        @Override
                        public Boolean call(Bitmap bitmap) {
                            return bitmap != null;
                        }
                    })
                    .take(5)
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            // Runs on the main thread after the subscriber has received the last
                            // bitmap, whether take stopped at five or the image list ran out.
                            final Bitmap bitmap = JoinBitmaps.createBitmap(avatarSize, avatarSize, bitmaps);

                            // A failed write is only logged, and the joined bitmap is still shown
                            // below.
                            try {
                                FileOutputStream outputStream = new FileOutputStream(png);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                outputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            if (avatarAble.getAvatarId().equals(cacheKeysForImageAwares.get(imageView.hashCode()))) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    })
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            bitmaps.add(bitmap);
                        }
                    });
        }
    }

}
