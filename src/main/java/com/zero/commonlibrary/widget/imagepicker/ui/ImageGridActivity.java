/*
 * Shows MediaStore images in a three-column grid of square cells, a third of the screen width
 * each, with an optional camera cell first. Clicks feed the selected list. In single mode one
 * click returns at once; in multi mode clicks toggle entries up to the limit, and the OK button
 * returns them. A capture writes to cameraFile, which is kept across recreation in the saved
 * state, and onActivityResult adds it and returns. finishWithResult copies the selection and, in
 * single mode with crop on, swaps in a centre-cropped file before finishing with the picker's
 * result code.
 */
package com.zero.commonlibrary.widget.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zero.commonlibrary.R;
import com.zero.commonlibrary.constants.CommonConstants;
import com.zero.commonlibrary.util.BitmapUtil;
import com.zero.commonlibrary.util.FilePathUtils;
import com.zero.commonlibrary.util.ToastUtils;
import com.zero.commonlibrary.view.CommonBaseImageView;
import com.zero.commonlibrary.widget.imagepicker.ImagePicker;
import com.zero.commonlibrary.widget.imagepicker.bean.ImageItem;
import com.zero.commonlibrary.widget.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择：手机相册的图片按时间倒序排成网格，可选第一格拍照。
 * 单选时点一张即返回（设置了 crop 则按 focusWidth/focusHeight 居中裁剪后保存再返回）；
 * 多选时最多 selectLimit 张，点"完成"返回。结果：RESULT_CODE_ITEMS + EXTRA_RESULT_ITEMS
 */
public class ImageGridActivity extends AppCompatActivity {

    private static final int REQUEST_CAMERA = 1001;
    private static final int SPAN_COUNT = 3;

    private ImagePicker picker;
    /**
     * Filled once in onCreate, newest first; the adapter offsets into it by the camera cell.
     */
    private final List<ImageItem> images = new ArrayList<>();
    /**
     * ImageItem has no equals, so contains and remove match by reference; this works because each
     * cell binds the same object from images.
     */
    private final List<ImageItem> selected = new ArrayList<>();
    private Button okButton;
    /**
     * Restored in onCreate, so a camera result that arrives after the activity was recreated still
     * finds the file.
     */
    private File cameraFile;
    private int itemSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        picker = ImagePicker.getInstance();
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("camera_file");
        }
        // For example, a 1080 px wide screen gives 360 px cells; this size is also the thumbnail
        // request size.
        itemSize = getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;

        okButton = findViewById(R.id.btn_ok);
        okButton.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        okButton.setOnClickListener(v -> finishWithResult());
        // Nothing is selected yet, so the button starts disabled.
        updateOkButton();

        // Images are loaded before the adapter is set, so the first layout already counts them;
        // the query runs on the main thread.
        loadImages();
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recycler.setAdapter(new GridAdapter());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("camera_file", cameraFile);
    }

    /**
     * 读取相册图片，最新的在前
     */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        // try-with-resources closes the cursor, and a null cursor simply yields no items.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the file path and 1 is the size
                // in bytes.
                String path = cursor.getString(0);
                // Rows without a path are skipped.
                if (path != null) {
                    images.add(new ImageItem(path, cursor.getLong(1)));
                }
            }
        } catch (SecurityException e) {
            // 没有存储权限时列表为空，仍可拍照
            e.printStackTrace();
        }
    }

    private void onImageClick(ImageItem item) {
        // Single mode replaces any earlier pick and returns immediately.
        if (!picker.isMultiMode()) {
            selected.clear();
            selected.add(item);
            finishWithResult();
            return;
        }
        // Deselecting works even at the limit. For example, with limit 9 and 9 selected, only
        // clicks on unselected items get the toast.
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= picker.getSelectLimit()) {
            ToastUtils.show(this, getString(R.string.picker_select_limit, picker.getSelectLimit()));
        } else {
            selected.add(item);
        }
        // Runs after every multi-mode click, including one refused by the limit.
        updateOkButton();
    }

    private void updateOkButton() {
        // Formatted with the selected count and the limit, for example 3 and 9.
        okButton.setText(getString(R.string.picker_complete, selected.size(), picker.getSelectLimit()));
        okButton.setEnabled(!selected.isEmpty());
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app nothing happens, and cameraFile keeps its previous value.
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        // A millisecond timestamp names the file, so each capture gets a new path.
        cameraFile = new File(FilePathUtils.getImageFolder(), "IMG_" + System.currentTimeMillis() + ".jpg");
        // The file is shared through the FileProvider authority in CommonConstants, and the camera
        // app is granted write access to it.
        Uri uri = FileProvider.getUriForFile(this, CommonConstants.URI_PROVIDER, cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or a missing or empty file, counts as no capture, and the activity stays open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK
                && cameraFile != null && cameraFile.length() > 0) {
            // 拍的照片加入已选（单选时只有它），直接返回
            if (!picker.isMultiMode()) {
                selected.clear();
            }
            // In multi mode at the limit the photo is not added, but the existing selection is
            // still returned.
            if (selected.size() < picker.getSelectLimit()) {
                selected.add(new ImageItem(cameraFile.getAbsolutePath(), cameraFile.length()));
            }
            finishWithResult();
        }
    }

    private void finishWithResult() {
        // With nothing selected the activity stays open; for example, a capture refused by a limit
        // of 0 ends here.
        if (selected.isEmpty()) {
            return;
        }
        // The result is a copy, so it does not share the selection list.
        ArrayList<ImageItem> result = new ArrayList<>(selected);
        // Only single mode crops, so result holds exactly one item here.
        if (!picker.isMultiMode() && picker.isCrop()) {
            ImageItem cropped = crop(result.get(0));
            // A failed crop leaves the original image in the result.
            if (cropped != null) {
                result.set(0, cropped);
            }
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /**
     * 居中裁剪成 focusWidth x focusHeight 保存到缓存目录；圆形样式（且不 saveRectangle）存为圆形 PNG。
     * 读不出图片或写文件失败返回 null（使用原图）
     */
    private ImageItem crop(ImageItem item) {
        int width = picker.getFocusWidth();
        int height = picker.getFocusHeight();
        // Decoding is requested at twice the larger side, for example 1600 for 800x800. A null
        // source, or a non-positive size, skips cropping.
        Bitmap source = width > 0 && height > 0 ? BitmapUtil.decodeFile(item.path, Math.max(width, height) * 2) : null;
        if (source == null) {
            return null;
        }
        // The larger ratio makes the source cover the whole target. For example, a 2000x1000
        // source for 800x800 gives scale max(0.4, 0.8) = 0.8.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        // Continuing the example: 800 / 0.8 gives a 1000x1000 crop, capped at the source size,
        // centred at left 500 and top 0.
        int cropWidth = Math.min(source.getWidth(), Math.round(width / scale));
        int cropHeight = Math.min(source.getHeight(), Math.round(height / scale));
        int left = (source.getWidth() - cropWidth) / 2;
        int top = (source.getHeight() - cropHeight) / 2;

        boolean circle = picker.getStyle() == CropImageView.Style.CIRCLE && !picker.isSaveRectangle();
        // ARGB_8888 has an alpha channel, which the transparent corners of the circle output need.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        RectF target = new RectF(0, 0, width, height);
        // The oval is drawn first as a mask, and SRC_IN then keeps image pixels only where the
        // oval is opaque, leaving the outside transparent.
        if (circle) {
            canvas.drawOval(target, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        // Scales the centred crop rectangle into the full output, with filtering from the paint
        // flags.
        canvas.drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight), target, paint);
        // The source is recycled right after drawing; output is recycled in the finally block
        // after compressing.
        source.recycle();

        // Circle output is saved as PNG because JPEG has no transparency.
        File file = new File(FilePathUtils.getCacheFolder(), "crop_" + System.currentTimeMillis() + (circle ? ".png" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies to JPEG; PNG ignores it.
            output.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            output.recycle();
        }
        // The length is read after the try block has closed the stream, so it counts the written
        // bytes.
        return new ImageItem(file.getAbsolutePath(), file.length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without a loader there is no cache to clear.
        if (picker.getImageLoader() != null) {
            picker.getImageLoader().clearMemoryCache();
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumb);
            check = itemView.findViewById(R.id.cb_check);
            // 勾选统一由整格点击处理
            check.setClickable(false);
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<Holder> {

        /**
         * This value is 1 when the camera cell is shown, so the image index is position minus 1;
         * for example, position 4 shows images[3].
         */
        private int cameraOffset() {
            return picker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return images.size() + cameraOffset();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid, parent, false);
            // A fixed height equal to the column width makes each cell square.
            view.getLayoutParams().height = itemSize;
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            if (position < cameraOffset()) {
                // A holder used for the camera cell may later be reused for an image, which is why
                // the image branch sets check visibility again.
                holder.thumb.setImageResource(android.R.drawable.ic_menu_camera);
                holder.check.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> takePicture());
                return;
            }
            final ImageItem item = images.get(position - cameraOffset());
            // The loader is used only when the layout's view is a CommonBaseImageView; otherwise
            // the file is set directly by URI.
            if (holder.thumb instanceof CommonBaseImageView && picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, item.path,
                        (CommonBaseImageView) holder.thumb, itemSize, itemSize);
            } else {
                holder.thumb.setImageURI(Uri.fromFile(new File(item.path)));
            }
            holder.check.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
            // The checked state is read from selected on each bind, because holders are recycled.
            holder.check.setChecked(selected.contains(item));
            holder.itemView.setOnClickListener(v -> {
                onImageClick(item);
                // Refreshing from the list after the click keeps a click refused at the limit
                // unchecked.
                holder.check.setChecked(selected.contains(item));
            });
        }
    }
}
