package com.face2facelibrary.common.view.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.utils.SdkCompat;
import com.face2facelibrary.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The picture grid: the device's pictures (newest first), led by a camera tile when enabled.
 * Multi mode ticks pictures up to the limit and returns them with "完成"; single mode returns the
 * tapped picture, cropped first when cropping is on. Results: code 1004, extra "extra_result_items".
 */
public class ImageGridActivity extends Activity {
    protected ImagePicker imagePicker;
    protected boolean isOrigin;
    protected GridView gridView;
    protected TextView doneButton;
    protected GridAdapter adapter;
    private File takeImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = ImagePicker.getInstance();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF333333);
        TextView back = barText("返回"), title = barText("图片");
        doneButton = barText("完成");
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(doneButton);
        gridView = new GridView(this);
        gridView.setNumColumns(3);
        root.addView(bar);
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        doneButton.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        updateDone();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageItem> items = loadImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imagePicker.setCurrentImageFolderItems(items);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private TextView barText(String text) {
        TextView tv = new TextView(this);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    /** The pictures in the device's media store, newest first. */
    protected ArrayList<ImageItem> loadImages() {
        ArrayList<ImageItem> items = new ArrayList<>();
        String[] cols = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = c.getString(0);
                item.name = c.getString(1);
                item.mimeType = c.getString(2);
                item.addTime = c.getLong(3);
                if (item.path != null && new File(item.path).exists()) items.add(item);
            }
        } catch (RuntimeException ignored) {
            // no media store or no permission: an empty grid
        }
        return items;
    }

    protected void updateDone() {
        doneButton.setText("完成(" + imagePicker.getSelectedImages().size() + "/" + imagePicker.getSelectLimit() + ")");
    }

    protected void returnSelection() {
        setResult(ImagePicker.RESULT_CODE_ITEMS, imagePicker.resultIntent());
        finish();
    }

    /** A tap on a picture; position counts the camera tile when it is shown. */
    public void onImageItemClick(View view, ImageItem imageItem, int position) {
        position = imagePicker.isShowCamera() ? position - 1 : position;
        if (imagePicker.isMultiMode()) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_IS_ORIGIN, isOrigin);
            startActivityForResult(intent, ImagePicker.REQUEST_CODE_PREVIEW);
        } else {
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imagePicker.getCurrentImageFolderItems().get(position), true);
            if (imagePicker.isCrop()) startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);
            else returnSelection();
        }
    }

    protected void takePicture() {
        Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takeImageFile = ImagePicker.createFile(StorageUtils.getIndividualCacheDirectory(this), ".jpg");
        if (takeImageFile == null || take.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = SdkCompat.getUriForFile(this, takeImageFile);
        take.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        take.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(take, ImagePicker.REQUEST_CODE_TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.REQUEST_CODE_TAKE && resultCode == RESULT_OK && takeImageFile != null && takeImageFile.exists()) {
            ImagePicker.galleryAddPic(this, takeImageFile);
            ImageItem item = new ImageItem();
            item.path = takeImageFile.getAbsolutePath();
            item.name = takeImageFile.getName();
            item.addTime = System.currentTimeMillis() / 1000;
            if (!imagePicker.isMultiMode()) imagePicker.clearSelectedImages();
            if (!imagePicker.addSelectedImageItem(0, item, true)) {
                Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!imagePicker.isMultiMode() && imagePicker.isCrop())
                startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);
            else returnSelection();
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            returnSelection();
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK && data != null) {
            isOrigin = data.getBooleanExtra(ImagePicker.EXTRA_IS_ORIGIN, false);
            adapter.notifyDataSetChanged();
            updateDone();
        }
    }

    protected class GridAdapter extends BaseAdapter {
        private int camera() {
            return imagePicker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return imagePicker.getCurrentImageFolderItems().size() + camera();
        }

        @Override
        public ImageItem getItem(int position) {
            return position < camera() ? null : imagePicker.getCurrentImageFolderItems().get(position - camera());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            FrameLayout cell = new FrameLayout(ImageGridActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            final ImageView image = new ImageView(ImageGridActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(size, size));
            final ImageItem item = getItem(position);
            if (item == null) {
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(android.R.drawable.ic_menu_camera);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!imagePicker.isMultiMode() || imagePicker.getSelectedImages().size() < imagePicker.getSelectLimit()) takePicture();
                        else Toast.makeText(ImageGridActivity.this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                    }
                });
                return cell;
            }
            Thumbs.show(image, item.path, size);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageItemClick(v, item, position);
                }
            });
            if (imagePicker.isMultiMode()) {
                final CheckBox check = new CheckBox(ImageGridActivity.this);
                check.setChecked(imagePicker.isSelect(item));
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!imagePicker.addSelectedImageItem(position, item, check.isChecked())) {
                            check.setChecked(false);
                            Toast.makeText(ImageGridActivity.this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                        }
                        updateDone();
                    }
                });
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }
}
