/*
 * Fragment that shows one zoomable photo loaded with Fresco from a URL and reports taps to an
 * optional OnPhotoClick listener, passing that URL. The URL can arrive before or after the view
 * exists: setData only stores it when the view is missing and onCreateView loads it later, while
 * an existing view is loaded at once. Both paths fit the image to center, with auto-rotation and
 * progressive rendering, but only the onCreateView path attaches the listener that passes the
 * decoded image size to the zoom view.
 */
package com.zero.commonlibrary.fragment;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zero.commonlibrary.R;
import com.zero.commonlibrary.util.StringUtils;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * 图片查看 点击全屏 功能的Fragment
 */
public class PhotoItemFragment extends Fragment {

    /**
     * Null until onCreateView runs; setData uses this to decide whether to load immediately or
     * leave loading to onCreateView.
     */
    private PhotoDraweeView photoDraweeView;
    private String picUrl;
    /**
     * Read at tap time by the handlers set when a URL is present, so a listener set later still
     * gets those taps.
     */
    private OnPhotoClick listener;

    public interface OnPhotoClick{
        void onPhotoClick(String photoUrl);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_photo_item, null, false);
        photoDraweeView = (PhotoDraweeView) view.findViewById(R.id.photo_item);

        // Without a URL this is the only tap handler, and it is attached only if a listener
        // already exists; with a URL it is replaced below by one that checks the listener at tap
        // time.
        if (listener != null) {
            photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    listener.onPhotoClick(picUrl);
                }
            });
        }

        // Only a URL that StringUtils.isEmpty rejects as empty skips loading, leaving the view
        // blank.
        if (!StringUtils.isEmpty(picUrl)) {
            GenericDraweeHierarchy hierarchy = photoDraweeView.getHierarchy();
            // FIT_CENTER scales the whole image to fit inside the view while keeping its aspect
            // ratio.
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            photoDraweeView.setHierarchy(hierarchy);

            // Progressive rendering lets progressive JPEGs show in stages while loading, and
            // auto-rotate applies the image's EXIF orientation.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(picUrl))
                    .setProgressiveRenderingEnabled(true)
                    .setAutoRotateEnabled(true)
                    .build();

            // setImageRequest, called after setUri, replaces the request built from the URI so the
            // options above apply; setOldController lets Fresco reuse the existing controller, and
            // tap-to-retry reloads after a failed load.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(picUrl)
                    .setTapToRetryEnabled(true)
                    .setOldController(photoDraweeView.getController())
                    .setImageRequest(imageRequest)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, Animatable anim) {
                            super.onFinalImageSet(id, imageInfo, anim);
                            //如果ImageInfo为空或者PhotoDraweeView 为空 ，则直接返回 （不然会导致空指针异常）
                            if (imageInfo == null || photoDraweeView == null) {
                                return;
                            }
                            // Passing the decoded width and height lets the zoom view size and
                            // zoom the photo to the real image rather than to the view.
                            photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                        }
                    })
                    .build();

            photoDraweeView.setController(controller);

            photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (listener != null){
                        listener.onPhotoClick(picUrl);
                    }
                }
            });
        }

        return view;
    }


    public void setData(String url) {
        this.picUrl = url;

        // When the view exists, load now; otherwise only picUrl is stored and onCreateView loads
        // it.
        if (photoDraweeView != null) {
            GenericDraweeHierarchy hierarchy = photoDraweeView.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            photoDraweeView.setHierarchy(hierarchy);

            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(picUrl))
                    .setProgressiveRenderingEnabled(true)
                    .setAutoRotateEnabled(true)
                    .build();

            // Unlike onCreateView, no controller listener is attached, so the zoom view is not
            // given the size of the new image.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(url)
                    .setTapToRetryEnabled(true)
                    .setOldController(photoDraweeView.getController())
                    .setImageRequest(imageRequest)
                    .build();

            photoDraweeView.setController(controller);

            photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (listener != null){
                        listener.onPhotoClick(picUrl);
                    }
                }
            });
        }
    }

    /**
     * When no URL exists at view creation, this must be called before onCreateView for taps to be
     * reported; with a URL the handlers read it at tap time.
     */
    public void setListener(OnPhotoClick listener) {
        this.listener = listener;
    }

}
