/*
 * Holds the picker settings in a single instance, created on the first call to the synchronized
 * getInstance. Values set there before ImageGridActivity opens are read by it, and they persist
 * until set again. Defaults: camera cell shown, multi-select up to 9, no crop, rectangle style,
 * 800x800 crop output. Setters do no validation. For example, a select limit of 0 refuses every
 * pick in multi mode, and a zero crop size makes cropping fall back to the original image.
 */
package com.zero.commonlibrary.widget.imagepicker;

import com.zero.commonlibrary.widget.imagepicker.loader.ImageLoader;
import com.zero.commonlibrary.widget.imagepicker.view.CropImageView;

/**
 * 图片选择器的设置（单例，设置在多次使用之间保留），由 ui.ImageGridActivity 读取。
 * 选择结果以 RESULT_CODE_ITEMS 返回，EXTRA_RESULT_ITEMS 为 ArrayList&lt;ImageItem&gt;
 */
public class ImagePicker {

    /**
     * Passed to setResult in place of RESULT_OK, so callers must compare the result code against
     * this value.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    /**
     * The private constructor leaves getInstance as the only way to reach this object.
     */
    private static ImagePicker instance;

    /**
     * Null by default; ImageGridActivity then sets thumbnails with setImageURI and skips clearing
     * a cache on destroy.
     */
    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean multiMode = true;
    /**
     * Used only in multi mode for clicks and camera additions, and also shown in the OK button
     * text.
     */
    private int selectLimit = 9;
    /**
     * Applied only in single-select mode, by ImageGridActivity.crop.
     */
    private boolean crop = false;
    /**
     * With CIRCLE style, true saves a rectangular JPEG instead of a circular PNG.
     */
    private boolean saveRectangle = false;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    // 裁剪输出的宽高(px)
    private int focusWidth = 800;
    private int focusHeight = 800;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }
}
