/*
 * Holds a bitmap taken from Fresco's memory cache together with the data source and image
 * reference it came from. Whoever receives an instance owns both, and releases them by calling
 * close once the bitmap is no longer needed.
 */
package com.zero.commonlibrary.image;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * fresco缓存的Bitmap对象
 */
public class CacheBitmap {

    private DataSource<CloseableReference<CloseableImage>> dataSource;

    private Bitmap bitmap;

    private CloseableReference<CloseableImage> imageReference;

    public CacheBitmap(DataSource<CloseableReference<CloseableImage>> dataSource, CloseableReference<CloseableImage> imageReference, Bitmap value) {
        this.dataSource = dataSource;
        this.bitmap = value;
        this.imageReference = imageReference;
    }

    public DataSource<CloseableReference<CloseableImage>> getDataSource() {
        return dataSource;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public CloseableReference<CloseableImage> getImageReference() {
        return imageReference;
    }

    /**
     * Closes the data source, then releases the image reference. Null members are skipped, so an
     * instance built with either one missing can still be closed.
     */
    public void close() {
        if (dataSource != null) {
            dataSource.close();
        }
        if (imageReference != null) {
            CloseableReference.closeSafely(imageReference);
        }
    }
}
