/*
 * Data Binding adapters that turn layout attributes into view calls. A String for "image" or
 * "android:src" on a CommonBaseImageView goes to ImageLoader.displayImage, and an int for
 * "android:src" on any ImageView sets a drawable resource. The binding framework picks between the
 * two "android:src" adapters by the view type and value type in the layout expression. The other
 * adapters forward elevation, hover index and expandable text to the view.
 */
package com.zero.commonlibrary.util;

import android.annotation.SuppressLint;
import android.databinding.BindingAdapter;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;

import com.zero.commonlibrary.image.ImageLoader;
import com.zero.commonlibrary.view.CommonBaseImageView;
import com.zero.commonlibrary.view.ExpandableTextView;
import com.zero.commonlibrary.view.SingleHoverLinearLayout;

public class DataBindingUtils {

    @SuppressLint("unchecked")
    @BindingAdapter(value = {"image"})
    public static void displayImage(CommonBaseImageView commonBaseImageView, final String src) {

        ImageLoader.displayImage(commonBaseImageView, src);
    }


    @BindingAdapter(value = "android:src")
    public static void setImageUri(CommonBaseImageView commonBaseImageView, String url) {

        ImageLoader.displayImage(commonBaseImageView, url);
    }

    @BindingAdapter(value = "android:src")
    public static void setSrc(ImageView view, int src) {

        view.setImageResource(src);
    }

    @BindingAdapter(value = "android:elevation")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setElevation(View view, float height) {

        view.setElevation(height);
    }

    @BindingAdapter(value = "default_hover")
    public static void setHoverIndex(SingleHoverLinearLayout singleHoverLinearLayout, int position) {
        singleHoverLinearLayout.setHoverIndex(position);
    }

    @BindingAdapter(value = "extContentText")
    public static void setExtContent(ExpandableTextView expandableTextView, String value) {
        expandableTextView.setText(value);
    }


}
