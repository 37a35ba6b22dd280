/*
 * Holds only the Style enum; the private constructor prevents instances.
 */
package com.zero.commonlibrary.widget.imagepicker.view;

/**
 * 裁剪相关定义
 */
public final class CropImageView {

    /**
     * 裁剪框样式：矩形或圆形（圆形且不 saveRectangle 时保存圆形图片）
     */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
