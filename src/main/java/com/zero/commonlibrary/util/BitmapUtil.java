/*
 * Bitmap helpers for decoding, compressing, snapshotting views and reading Fresco caches. Decoding
 * takes two passes: bounds only, then a power-of-two sample from sampleSize that keeps the longest
 * side under twice MAX_SIDE. compressBitmap builds on decodeFile. The Fresco lookup falls back
 * from the memory cache to the disk caches and then to compressBitmapFromBytes. Wherever a new
 * bitmap replaces an old one, the old one is recycled only if it is a different object.
 */
package com.zero.commonlibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Bitmap 工具：压缩、View 截图、从 Fresco 缓存取图
 */
public class BitmapUtil {

    /**
     * 解码时最长边上限
     */
    private final static int MAX_SIDE = 1280;
    /**
     * compressBitmap(path) 的默认大小上限(KB)
     */
    private final static int DEFAULT_MAX_KB = 500;

    /**
     * 网络图片字节按最长边 MAX_SIDE 采样解码（可在子线程调用）
     */
    public static Bitmap compressBitmapFromBytes(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass only fills outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // For example, 4000x3000: 4000/2 = 2000 ≥ 1280 gives sample 2, and 4000/4 = 1000 stops
        // there, so the decode is 2000x1500.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, MAX_SIDE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static Bitmap compressBitmap(String path) {
        return compressBitmap(path, DEFAULT_MAX_KB);
    }

    /**
     * 读取本地图片（按最长边采样、按 EXIF 旋正），再逐步缩小尺寸，直到 JPEG(质量 90) 不超过 maxKb。
     * 文件读不出时返回 null
     */
    public static Bitmap compressBitmap(String path, int maxKb) {
        Bitmap bitmap = decodeFile(path, MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Stops once the JPEG is at most maxKb in whole KB (513000 bytes counts as 500), or when a
        // side is 50 px or less, so the result can still be over maxKb.
        while (out.size() / 1024 > maxKb && bitmap.getWidth() > 50 && bitmap.getHeight() > 50) {
            // Each round shrinks both sides to 80%, e.g. 2000x1500 → 1600x1200 → 1280x960, then
            // re-encodes to measure again.
            Bitmap smaller = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 4 / 5, bitmap.getHeight() * 4 / 5, true);
            // createScaledBitmap can return the same object, and recycling it then would ruin the
            // bitmap that is kept.
            if (smaller != bitmap) {
                bitmap.recycle();
            }
            bitmap = smaller;
            // reset makes the next size check measure only the new encoding.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return bitmap;
    }

    /**
     * 按最长边 maxSide 采样解码本地文件，并按 EXIF 方向旋转
     */
    public static Bitmap decodeFile(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxSide);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        try {
            // Only the 90, 180 and 270 rotations are applied; mirrored and other orientations keep
            // degree 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A 90 or 270 rotation swaps the sides, e.g. 1280x960 becomes 960x1280.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Doubles the sample while the halved longest side would still be at least maxSide. Example:
     * 5000 gives 2500 ≥ 1280 → 2, then 1250 stops, so the result is 2. Zero bounds from a failed
     * decode give 1.
     */
    private static int sampleSize(int width, int height, int maxSide) {
        int sample = 1;
        while (Math.max(width, height) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * View 画成 Bitmap；未布局（或等待重新布局）的 View 先按内容测量、布局
     */
    public static Bitmap convertViewToBitmap(View view) {
        // isLayoutRequested catches views whose size is stale even though their width and height
        // are positive.
        if (view.getWidth() <= 0 || view.getHeight() <= 0 || view.isLayoutRequested()) {
            // UNSPECIFIED lets the view take its full content size without any parent limit.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max(1, …) keeps createBitmap from rejecting a zero size when the view measures
        // empty.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 可修改的副本；null 或已回收返回 null
     */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // getConfig can be null for some bitmaps, so ARGB_8888 is used then; the copy is mutable.
        return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
    }

    /**
     * 取 Fresco 已加载过的图片：先查内存缓存（返回副本，缓存里的 Bitmap 可能被回收），
     * 未命中（如按 View 尺寸缩放过）再读磁盘缓存解码。都没有返回 null
     */
    public static Bitmap returnBitmapFromSimpleDraweeView(Uri uri) {
        // The image pipeline is usable only after Fresco is initialized, so without it this
        // returns null at once.
        if (uri == null || !Fresco.hasBeenInitialized()) {
            return null;
        }
        ImageRequest request = ImageRequest.fromUri(uri);
        // Looks only in the decoded memory cache, and the result is read right away without
        // waiting.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(request, null);
        CloseableReference<CloseableImage> ref = dataSource.getResult();
        try {
            if (ref != null && ref.get() instanceof CloseableBitmap) {
                // Copied because the cached bitmap belongs to Fresco and may be recycled once the
                // reference is closed.
                Bitmap copy = copyBitmap(((CloseableBitmap) ref.get()).getUnderlyingBitmap());
                if (copy != null) {
                    return copy;
                }
            }
        } finally {
            // Closing in finally releases the reference and the data source on every path,
            // including when the copy is returned.
            CloseableReference.closeSafely(ref);
            dataSource.close();
        }
        // An encoded cache key built from the same request addresses the undecoded bytes on disk.
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        ImagePipelineFactory factory = ImagePipelineFactory.getInstance();
        BinaryResource resource = factory.getMainFileCache().getResource(key);
        if (resource == null) {
            // Small images may sit in a separate disk cache, so it is checked when the main cache
            // misses.
            resource = factory.getSmallImageFileCache().getResource(key);
        }
        if (resource == null) {
            return null;
        }
        try {
            // Disk bytes are decoded with the same MAX_SIDE sampling that network bytes get.
            return compressBitmapFromBytes(resource.read());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
