/*
 * Serializable so a list of picked images can travel as an Intent extra.
 */
package com.zero.commonlibrary.widget.imagepicker.bean;

import java.io.Serializable;

/**
 * 选中的图片：本地路径和文件大小(字节)
 */
public class ImageItem implements Serializable {

    public String path;
    public long size;

    public ImageItem(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
