/*
 * Lets the app choose how thumbnails load; ImageGridActivity calls displayImage per cell and
 * clearMemoryCache on destroy.
 */
package com.zero.commonlibrary.widget.imagepicker.loader;

import android.app.Activity;

import com.zero.commonlibrary.view.CommonBaseImageView;

/**
 * 图片选择器显示缩略图的方式，由调用方提供
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, CommonBaseImageView imageView, int width, int height);

    void clearMemoryCache();
}
