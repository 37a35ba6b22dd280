// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;

/** An image by local path; the image list stays empty until the message is sent. */
public class TIMImageElem extends TIMElem {
    private String path;
    private int level;
    private final ArrayList<TIMImage> images = new ArrayList<>();

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * Stored but never applied: upload keeps the file as it is, while the SDK compresses by level.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<TIMImage> getImageList() {
        return images;
    }

    /** "Uploads" the file: false when there is no such file; otherwise the image list gets it once. */
    boolean upload() {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        if (images.isEmpty()) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            images.add(new TIMImage(path, Math.max(o.outWidth, 0), Math.max(o.outHeight, 0)));
        }
        return true;
    }
}
