package com.face2facelibrary.common.view.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.common.view.imagepicker.view.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The picker's settings (single or multi mode, limit, camera tile, crop box and output size) and
 * its state: the pictures of the shown folder and the selected ones.
 */
public class ImagePicker {
    public static final int REQUEST_CODE_TAKE = 1001, REQUEST_CODE_CROP = 1002, REQUEST_CODE_PREVIEW = 1003;
    public static final int RESULT_CODE_ITEMS = 1004, RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IS_ORIGIN = "isOrigin";

    private static ImagePicker instance;

    private boolean multiMode = true, crop = true, showCamera = true, saveRectangle;
    private int selectLimit = 9, outPutX = 800, outPutY = 800, focusWidth = 280, focusHeight = 280;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private ArrayList<ImageItem> currentImageFolderItems = new ArrayList<>();

    public static synchronized ImagePicker getInstance() {
        if (instance == null) instance = new ImagePicker();
        return instance;
    }

    public boolean isMultiMode() { return multiMode; }
    public void setMultiMode(boolean multiMode) { this.multiMode = multiMode; }
    public int getSelectLimit() { return selectLimit; }
    public void setSelectLimit(int selectLimit) { this.selectLimit = selectLimit; }
    public boolean isCrop() { return crop; }
    public void setCrop(boolean crop) { this.crop = crop; }
    public boolean isShowCamera() { return showCamera; }
    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }
    public boolean isSaveRectangle() { return saveRectangle; }
    public void setSaveRectangle(boolean saveRectangle) { this.saveRectangle = saveRectangle; }
    public int getOutPutX() { return outPutX; }
    public void setOutPutX(int outPutX) { this.outPutX = outPutX; }
    public int getOutPutY() { return outPutY; }
    public void setOutPutY(int outPutY) { this.outPutY = outPutY; }
    public int getFocusWidth() { return focusWidth; }
    public void setFocusWidth(int focusWidth) { this.focusWidth = focusWidth; }
    public int getFocusHeight() { return focusHeight; }
    public void setFocusHeight(int focusHeight) { this.focusHeight = focusHeight; }
    public CropImageView.Style getStyle() { return style; }
    public void setStyle(CropImageView.Style style) { this.style = style; }

    public ArrayList<ImageItem> getCurrentImageFolderItems() {
        return currentImageFolderItems;
    }

    public void setCurrentImageFolderItems(ArrayList<ImageItem> items) {
        currentImageFolderItems = items == null ? new ArrayList<ImageItem>() : items;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    /** Forgets the selection and the shown folder; the settings stay. */
    public void clear() {
        selectedImages.clear();
        currentImageFolderItems = new ArrayList<>();
    }

    public boolean isSelect(ImageItem item) {
        return selectedImages.contains(item);
    }

    /**
     * Adds (isAdd) or removes a picture. An add beyond the select limit is refused: returns
     * false and the selection is unchanged.
     */
    public boolean addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (!isAdd) return selectedImages.remove(item);
        if (selectedImages.contains(item)) return true;
        if (selectedImages.size() >= selectLimit) return false;
        selectedImages.add(item);
        return true;
    }

    /** A new file in dir named after the current time, or null when dir cannot be made. */
    public static File createFile(File dir, String suffix) {
        if (dir == null || (!dir.exists() && !dir.mkdirs())) return null;
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + suffix;
        return new File(dir, name);
    }

    /** Asks the media scanner to add a new picture to the gallery. */
    public static void galleryAddPic(Context context, File file) {
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(file));
        context.sendBroadcast(scan);
    }

    public File getCropCacheFolder(Context context) {
        return new File(context.getCacheDir(), "ImagePicker/cropTemp");
    }

    public Intent resultIntent() {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_ITEMS, new ArrayList<>(selectedImages));
        return data;
    }
}
