// Stand-in for Umeng share's UMImage: an image to share, from a file or a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    public enum CompressStyle { SCALE, QUALITY }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final File file;
    private final Bitmap bitmap;
    private UMImage thumb;

    public UMImage(Context context, File file) { this.file = file; this.bitmap = null; }

    public UMImage(Context context, Bitmap bitmap) { this.file = null; this.bitmap = bitmap; }

    public void setThumb(UMImage thumb) { this.thumb = thumb; }

    public File asFileImage() { return file; }
}
