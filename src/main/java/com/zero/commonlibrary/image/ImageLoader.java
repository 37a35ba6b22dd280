/*
 * Sets up Fresco with size-limited memory and disk caches and displays images on Fresco drawee
 * views or plain ImageViews. Every path first goes through ImageUtils.getFullUrl. A relative path
 * gets the image server prefix, while an existing local file is loaded from disk instead. Drawee
 * views load through Fresco controllers. Plain ImageViews fetch bytes with OkHttp and decode them
 * off the main thread. The class can also prefetch an image to the disk cache, or look up an
 * already decoded bitmap in the memory cache at several widths. initialize has to run before any
 * of the Fresco-based calls.
 */
package com.zero.commonlibrary.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.ByteConstants;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequest.RequestLevel;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zero.commonlibrary.R;
import com.zero.commonlibrary.log.Logger;
import com.zero.commonlibrary.util.BitmapUtil;
import com.zero.commonlibrary.util.StringUtils;
import com.zero.commonlibrary.view.CommonBaseImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 处理Image加载的类
 */
public class ImageLoader {

    public final static int REQ_PIC_MAX_HEIGHT = 1920;
    /**
     * 请求按宽度改变图大小的标识
     */
    public final static String REQ_PIC_IDENTIFIER_WIDTH = "width";
    /**
     * 请求按截取正方形改变图大小的标识
     */
    public final static String REQ_PIC_IDENTIFIER_SQUARE = "square";
    /**
     * These widths become the size segment of a resized image path. getCacheBitmap tries 480 down
     * to 120; 680 is not part of that list.
     */
    public final static int REQ_PIC_SIZE_680 = 680;
    public final static int REQ_PIC_SIZE_480 = 480;
    public final static int REQ_PIC_SIZE_320 = 320;
    public final static int REQ_PIC_SIZE_220 = 220;
    public final static int REQ_PIC_SIZE_160 = 160;
    public final static int REQ_PIC_SIZE_120 = 120;
    private final static Logger LOG = Logger.getLogger(ImageLoader.class);

    /**
     * 获取分配给虚拟机的最大内存
     */
    private final static int MAX_HEAP_SIZE = (int) Runtime.getRuntime()
            .maxMemory();

    /**
     * 应用可用内存的50%.
     */
    private final static int MAX_MEMORY_CACHE_SIZE = (int) (MAX_HEAP_SIZE * .5);

    private static int PLACE_HOLDER_ID = R.drawable.loading_image_bg;

    public static void initialize(Context context) {
        // Exceptions are only logged, so the caller is never told that Fresco setup failed.
        try {
            Fresco.initialize(context, configureCaches(context));
        } catch (Exception e) {
            LOG.e("[Method:initialize]", e);
        }
    }

    /**
     * Configure the caches
     */
    private static ImagePipelineConfig configureCaches(Context context) {
        // The bitmap memory cache takes at most half the heap (MAX_MEMORY_CACHE_SIZE), and never
        // more than 200 MB.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                Math.min(200 * ByteConstants.MB, MAX_MEMORY_CACHE_SIZE), // 缓存的最大大小为200M
                1000, // 所有条目的最大数量.
                60 * ByteConstants.MB, // Max eviction queue size
                500, // Max entries in eviction queue
                10 * ByteConstants.MB);// Max cache entry size
        // The supplier returns the same fixed params object every time. With a 512 MB heap, half
        // is 256 MB, so the 200 MB cap applies; with a 256 MB heap, the limit is 128 MB.
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };

        // The small-image cache lives in the app's internal cache directory: 50 MB normally, 10 MB
        // when disk space is low, 5 MB when it is very low.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(
                        context.getApplicationContext().getCacheDir())
                .setMaxCacheSize(50 * ByteConstants.MB).setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(5 * ByteConstants.MB).build();

        // The main disk cache is rooted at the external storage directory: 50 MB normally,
        // shrinking to 30 MB and then 10 MB as free space drops.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                .setMaxCacheSize(50 * ByteConstants.MB).setMaxCacheSizeOnLowDiskSpace(30 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(10 * ByteConstants.MB).build();

        return ImagePipelineConfig
                .newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(
                        mSupplierMemoryCacheParams)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setSmallImageDiskCacheConfig(diskCacheConfig)
                .build();
    }

    /**
     * A path that is neither a URL nor an existing local file is resolved against the image
     * server; an existing local file is shown from disk.
     */
    public static void displayImage(CommonBaseImageView view, String url) {
        // A null or empty url resolves to an empty string, so it is logged and nothing is shown.
        // The file check uses the raw path because the resolved one would already carry the server
        // prefix.
        if (!TextUtils.isEmpty(valifyUri(url))) {
            if (StringUtils.isUrl(url) || !new File(url).exists()) {
                displayHttpImage(view, valifyUri(url));
            } else {
                displayLocalImage(view, url);
            }
        } else {
            LOG.e("image url is empty.");
        }
    }

    /**
     * Same routing as above, but an empty url is silently ignored. The listener is only passed on
     * for network loads; the local-file branch never calls it.
     */
    public static void displayImage(CommonBaseImageView view, String url, OnImageSetListener listener) {
        if (!TextUtils.isEmpty(valifyUri(url))) {
            if (StringUtils.isUrl(url) || !new File(url).exists()) {
                displayHttpImage(view, valifyUri(url), listener);
            } else {
                displayLocalImage(view, url);
            }

        }
    }

    /**
     * 同步本地和去网络加载.
     */
    public static void displayImage(ImageView view, String url) {
        // For a plain ImageView, network images are fetched with OkHttp instead of Fresco, and
        // local files go through setImageURI.
        if (!TextUtils.isEmpty(valifyUri(url))) {
            if (StringUtils.isUrl(url) || !new File(url).exists()) {
                displayHttpImage(view, valifyUri(url));
            } else {
                displayLocalImage(view, url);
            }
        }
    }

    public static void preLoadImage2Cache(String url, Context context) {
        // Only a resolved path that StringUtils.isUrl accepts is prefetched. The returned data
        // source is not kept, so the caller learns nothing about success or failure.
        url = valifyUri(url);
        if (StringUtils.isUrl(url)) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            ImageRequest mRequest = ImageRequest.fromUri(Uri.parse(url));
            imagePipeline.prefetchToDiskCache(mRequest, context);
        }
    }

    /**
     * 获取缓存的 Bitmap
     *
     * @return CacheBitmap
     */
    public CacheBitmap getCacheBitmap(Context context, String orignalUrl) {
        // Tries each width from largest to smallest and returns the first bitmap found in the
        // memory cache, or null if none is cached. A returned CacheBitmap must be closed by the
        // caller.
        List<Integer> widthList = new ArrayList<Integer>();
        widthList.add(REQ_PIC_SIZE_480);
        widthList.add(REQ_PIC_SIZE_320);
        widthList.add(REQ_PIC_SIZE_220);
        widthList.add(REQ_PIC_SIZE_160);
        widthList.add(REQ_PIC_SIZE_120);
        for (Integer width : widthList) {
            CacheBitmap cacheBitmap = getCacheBitmap(context, orignalUrl, width);
            if (cacheBitmap != null) {
                return cacheBitmap;
            }
        }
        return null;
    }

    public CacheBitmap getCacheBitmap(Context context, String orignalUrl, int newWidth) {
        // For a relative path "a.jpg" and width 320, this asks the cache for server +
        // "/width/320/a.jpg". A URL already starting with "http" is used unchanged, so every width
        // in the loop above queries the same URL.
        String url = ImageUtils.getFullUrl(orignalUrl, REQ_PIC_IDENTIFIER_WIDTH, newWidth);
        ImageRequest mRequest = ImageRequest.fromUri(url);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Fetching from the bitmap cache only consults the memory cache, so the result read right
        // after is either present now or treated as a miss.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchImageFromBitmapCache(mRequest, context);
        CloseableReference<CloseableImage> result = dataSource.getResult();
        Bitmap bitmap = null;
        // getResult hands back a reference the caller owns. Each miss path closes both it and the
        // data source, while a hit passes both on to the CacheBitmap.
        if (result != null && result.get() instanceof CloseableBitmap) {
            bitmap = ((CloseableBitmap) result.get()).getUnderlyingBitmap();
            if (bitmap != null) {
                return new CacheBitmap(dataSource, result, bitmap);
            } else {
                dataSource.close();
                CloseableReference.closeSafely(result);
            }
        } else {
            dataSource.close();
            CloseableReference.closeSafely(result);
        }
        return null;
    }

    private static String valifyUri(String url) {
        return ImageUtils.getFullUrl(url);
    }

    /**
     * Called once loading ends, whether it succeeds or fails; on success the call comes after a
     * 400 ms delay.
     */
    public interface OnImageSetListener {

        public void afterImageSet();

    }

    /**
     * 加载本地图片。
     */
    private static void displayLocalImage(CommonBaseImageView view, String uri) {
        // The raw local path gets a file scheme. The decoded image is limited to 200 by 200,
        // rotated by its EXIF orientation, and may show a local thumbnail first.
        Uri fileUri = Uri.parse("file://" + uri);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(fileUri)
                .setAutoRotateEnabled(true).setLocalThumbnailPreviewsEnabled(true)
                .setProgressiveRenderingEnabled(true).setResizeOptions(new ResizeOptions(200, 200)).build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setUri("file://" + uri).setTapToRetryEnabled(true).setOldController(view.getController());
        DraweeController draweeController = builder.setImageRequest(request).build();
        view.setController(draweeController);

    }

    private static void displayLocalImage(ImageView view, String uri) {
        // The raw path is parsed as given, with no file scheme added.
        view.setImageURI(Uri.parse(uri));
    }

    /**
     * 加载网络图片
     */
    private static void displayHttpImage(final CommonBaseImageView view, String uri) {
        // Any view that is not a DraweeView is logged and skipped.
        if (!(view instanceof DraweeView)) {
            LOG.e("display image view is only be a DraweeView ");
            return;
        }
        // The view must already have layout params. MATCH_PARENT and WRAP_CONTENT are negative, so
        // only fixed positive sizes on both sides turn on resizing.
        int width = view.getLayoutParams().width;
        int height = view.getLayoutParams().height;
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        builder.setProgressiveRenderingEnabled(true);
        // FULL_FETCH lets the request go past the caches to the network.
        builder.setLowestPermittedRequestLevel(RequestLevel.FULL_FETCH);
        if (width > 0 && height > 0)
            builder.setResizeOptions(new ResizeOptions(width, height));
        ImageRequest request = builder.build();
        PipelineDraweeControllerBuilder controlleBuilder = Fresco.newDraweeControllerBuilder()
                .setUri(uri).setTapToRetryEnabled(true)
                .setOldController(view.getController());
        DraweeController draweeController = controlleBuilder.setImageRequest(request).build();
        view.setController(draweeController);
    }

    private static void displayHttpImage(final CommonBaseImageView view, String uri,
                                         final OnImageSetListener listener) {
        // Unlike the overload above, this skips silently, and the listener is not called in this
        // case.
        if (!(view instanceof DraweeView)) {
            return;
        }
        int width = view.getLayoutParams().width;
        int height = view.getLayoutParams().height;
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        builder.setProgressiveRenderingEnabled(true);
        builder.setLowestPermittedRequestLevel(RequestLevel.FULL_FETCH);
        if (width > 0 && height > 0)
            builder.setResizeOptions(new ResizeOptions(width, height));
        ImageRequest request = builder.build();
        PipelineDraweeControllerBuilder controlleBuilder = Fresco.newDraweeControllerBuilder()
                .setUri(uri).setTapToRetryEnabled(true)
                .setOldController(view.getController());
        DraweeController draweeController = controlleBuilder
                .setImageRequest(request)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {

                    @Override
                    public void onFinalImageSet(String id,
                                                ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // On success, the listener runs 400 ms later on the view's handler.
                        view.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.afterImageSet();
                                }
                            }
                        }, 400);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // On failure, the listener is called at once, so callers are notified in
                        // both outcomes.
                        super.onFailure(id, throwable);
                        if (listener != null) {
                            listener.afterImageSet();
                        }
                    }
                }).build();
        view.setController(draweeController);
    }

    /**
     * 异步读取网络图片并显示
     */
    private static void displayHttpImage(final ImageView view, String url) {
        // A new OkHttpClient is created for every call, so clients do not share a connection pool.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the callbacks on an OkHttp worker thread, which is why the bitmap is handed
        // to the view through post.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.e("[Method:displayHttpImage]", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A non-success response is not checked; its body is decoded like any other.
                byte[] bytes = response.body().bytes();
                final Bitmap bitmap;
                // Bodies larger than 512000 bytes (500 * 1024) are decoded through BitmapUtil's
                // compression. Smaller ones are decoded directly, which yields null for data that
                // is not an image.
                if (bytes.length > ImageUtils.BITMAP_LIMIT_SIZE) {
                    bitmap = BitmapUtil.compressBitmapFromBytes(bytes);
                } else {
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }

                // Setting the bitmap on the view's thread is required because the view may only be
                // touched from the main thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });

            }
        });

    }

    /**
     * Only sets how the actual image is scaled (CENTER_INSIDE) on a CommonBaseImageView; no
     * placeholder drawable is set. Other views are left unchanged.
     */
    private static void setPlaceHolderImage(DraweeView view) {
        if (view instanceof CommonBaseImageView) {
            GenericDraweeHierarchy hierarchy = ((CommonBaseImageView) view).getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            view.setHierarchy(hierarchy);
        }
    }

}
