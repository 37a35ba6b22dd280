/*
 * Shows up to nine avatar images in a three-row grid and saves a snapshot of the grid as a JPEG.
 * setHeadPics hides every row and slot, shows the rows and slots that fit the list size, and asks
 * ImageLoader to display each entry with this view as listener. Each afterImageSet call raises a
 * shared counter. When the counter reaches the list size, the view is drawn to a bitmap after a
 * one-second delay and written to groupHead.jpg in the image folder, and the callback receives the
 * path. Call setCallback before setHeadPics so the callback is in place when the last image
 * arrives.
 */
package com.zero.commonlibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zero.commonlibrary.R;
import com.zero.commonlibrary.image.ImageLoader;
import com.zero.commonlibrary.util.BitmapUtil;
import com.zero.commonlibrary.util.FilePathUtils;
import com.zero.commonlibrary.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class GroupHeadView extends LinearLayout implements ImageLoader.OnImageSetListener {

    private Context context;
    private LinearLayout line1;
    private LinearLayout line2;
    private LinearLayout line3;
    private CommonBaseImageView imageView1;
    private CommonBaseImageView imageView2;
    private CommonBaseImageView imageView3;
    private CommonBaseImageView imageView4;
    private CommonBaseImageView imageView5;
    private CommonBaseImageView imageView6;
    private CommonBaseImageView imageView7;
    private CommonBaseImageView imageView8;
    private CommonBaseImageView imageView9;
    /**
     * Size of the list given to the latest non-empty setHeadPics; afterImageSet saves once the
     * counter equals it.
     */
    private int headPicCount;

    /**
     * Read by afterImageSet and saveToFileNow; saveToFile itself uses only the callback passed to
     * it, which afterImageSet fills from this field.
     */
    private Callback<String> callback;

    /**
     * Counts afterImageSet calls; a save starts only when it equals headPicCount, so each
     * setHeadPics sets it back to zero.
     */
    private Integer hasImageSetCount;


    public GroupHeadView(Context context) {
        super(context);
        init(context);
    }

    public GroupHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Shared by all three constructors. Views found under these ids are cast to LinearLayout and
     * CommonBaseImageView, so the group_head_view layout must give them those types; the counter
     * starts at zero here as well as in setHeadPics.
     */
    private void init(final Context context) {
        this.context = context;
        this.hasImageSetCount = 0;


        inflate(context, R.layout.group_head_view, this);
        line1 = (LinearLayout) findViewById(R.id.line1);
        line2 = (LinearLayout) findViewById(R.id.line2);
        line3 = (LinearLayout) findViewById(R.id.line3);
        imageView1 = (CommonBaseImageView) findViewById(R.id.head1);
        imageView2 = (CommonBaseImageView) findViewById(R.id.head2);
        imageView3 = (CommonBaseImageView) findViewById(R.id.head3);
        imageView4 = (CommonBaseImageView) findViewById(R.id.head4);
        imageView5 = (CommonBaseImageView) findViewById(R.id.head5);
        imageView6 = (CommonBaseImageView) findViewById(R.id.head6);
        imageView7 = (CommonBaseImageView) findViewById(R.id.head7);
        imageView8 = (CommonBaseImageView) findViewById(R.id.head8);
        imageView9 = (CommonBaseImageView) findViewById(R.id.head9);

    }


    //九宫格有九个头像，请按顺序传入
    public void setHeadPics(List<String> headPics) {
        // A null or empty list returns at once, so the images, visibility and counter from the
        // previous call stay as they were.
        if (headPics == null || headPics.size() <= 0) {
            return;
        }

        headPicCount = headPics.size();
        // Reset before any load is requested, so the save is triggered by completions counted from
        // this call onward.
        hasImageSetCount = 0;
        // 先隐藏上一次显示的行和头像
        for (LinearLayout line : new LinearLayout[]{line1, line2, line3}) {
            line.setVisibility(GONE);
            for (int i = 0; i < line.getChildCount(); i++) {
                line.getChildAt(i).setVisibility(GONE);
            }
        }

        // Items do not always fill slots in reading order; head1 always shows item 0, but for six,
        // eight and nine items some top-row slots take the last items. For nine, the top row shows
        // 0, 7, 8, the middle 1, 2, 3 and the bottom 4, 5, 6. A size above nine matches no case,
        // so every row stays hidden and nothing is loaded.
        switch (headPics.size()) {
            case 1:
                line1.setVisibility(VISIBLE);
                imageView1.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView1, headPics.get(0), this);
                break;
            case 2:
                line1.setVisibility(VISIBLE);
                imageView1.setVisibility(VISIBLE);
                imageView2.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView1, headPics.get(0), this);
                ImageLoader.displayImage(imageView2, headPics.get(1), this);
                break;
            // Three items: one on top, two in the middle row, bottom row left hidden.
            case 3:
                line1.setVisibility(VISIBLE);
                imageView1.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView1, headPics.get(0), this);
                line2.setVisibility(VISIBLE);
                imageView4.setVisibility(VISIBLE);
                imageView5.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView4, headPics.get(1), this);
                ImageLoader.displayImage(imageView5, headPics.get(2), this);
                break;
            case 4:
                line1.setVisibility(VISIBLE);
                imageView1.setVisibility(VISIBLE);
                imageView2.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView1, headPics.get(0), this);
                ImageLoader.displayImage(imageView2, headPics.get(1), this);
                line2.setVisibility(VISIBLE);
                imageView4.setVisibility(VISIBLE);
                imageView5.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView4, headPics.get(2), this);
                ImageLoader.displayImage(imageView5, headPics.get(3), this);
                break;
            case 5:
                line1.setVisibility(VISIBLE);
                imageView1.setVisibility(VISIBLE);
                imageView2.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView1, headPics.get(0), this);
                ImageLoader.displayImage(imageView2, headPics.get(1), this);
                line2.setVisibility(VISIBLE);
                imageView4.setVisibility(VISIBLE);
                imageView5.setVisibility(VISIBLE);
                imageView6.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView4, headPics.get(2), this);
                ImageLoader.displayImage(imageView5, headPics.get(3), this);
                ImageLoader.displayImage(imageView6, headPics.get(4), this);
                break;
            // Six items: head3 shows the last item (index 5) while the middle row shows items 2 to
            // 4.
            case 6:
                line1.setVisibility(VISIBLE);
                imageView1.setVisibility(VISIBLE);
                imageView2.setVisibility(VISIBLE);
                imageView3.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView1, headPics.get(0), this);
                ImageLoader.displayImage(imageView2, headPics.get(1), this);
                ImageLoader.displayImage(imageView3, headPics.get(5), this);
                line2.setVisibility(VISIBLE);
                imageView4.setVisibility(VISIBLE);
                imageView5.setVisibility(VISIBLE);
                imageView6.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView4, headPics.get(2), this);
                ImageLoader.displayImage(imageView5, headPics.get(3), this);
                ImageLoader.displayImage(imageView6, headPics.get(4), this);
                break;
            // Seven items: one on top, then three per row below, holding items 1 to 6 in reading
            // order.
            case 7:
                line1.setVisibility(VISIBLE);
                imageView1.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView1, headPics.get(0), this);
                line2.setVisibility(VISIBLE);
                imageView4.setVisibility(VISIBLE);
                imageView5.setVisibility(VISIBLE);
                imageView6.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView4, headPics.get(1), this);
                ImageLoader.displayImage(imageView5, headPics.get(2), this);
                ImageLoader.displayImage(imageView6, headPics.get(3), this);
                line3.setVisibility(VISIBLE);
                imageView7.setVisibility(VISIBLE);
                imageView8.setVisibility(VISIBLE);
                imageView9.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView7, headPics.get(4), this);
                ImageLoader.displayImage(imageView8, headPics.get(5), this);
                ImageLoader.displayImage(imageView9, headPics.get(6), this);
                break;
            // Eight items: head2 shows the last item (index 7); items 1 to 6 fill the two lower
            // rows in order.
            case 8:
                line1.setVisibility(VISIBLE);
                imageView1.setVisibility(VISIBLE);
                imageView2.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView1, headPics.get(0), this);
                ImageLoader.displayImage(imageView2, headPics.get(7), this);
                line2.setVisibility(VISIBLE);
                imageView4.setVisibility(VISIBLE);
                imageView5.setVisibility(VISIBLE);
                imageView6.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView4, headPics.get(1), this);
                ImageLoader.displayImage(imageView5, headPics.get(2), this);
                ImageLoader.displayImage(imageView6, headPics.get(3), this);
                line3.setVisibility(VISIBLE);
                imageView7.setVisibility(VISIBLE);
                imageView8.setVisibility(VISIBLE);
                imageView9.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView7, headPics.get(4), this);
                ImageLoader.displayImage(imageView8, headPics.get(5), this);
                ImageLoader.displayImage(imageView9, headPics.get(6), this);
                break;
            case 9:
                line1.setVisibility(VISIBLE);
                imageView1.setVisibility(VISIBLE);
                imageView2.setVisibility(VISIBLE);
                imageView3.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView1, headPics.get(0), this);
                ImageLoader.displayImage(imageView2, headPics.get(7), this);
                ImageLoader.displayImage(imageView3, headPics.get(8), this);
                line2.setVisibility(VISIBLE);
                imageView4.setVisibility(VISIBLE);
                imageView5.setVisibility(VISIBLE);
                imageView6.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView4, headPics.get(1), this);
                ImageLoader.displayImage(imageView5, headPics.get(2), this);
                ImageLoader.displayImage(imageView6, headPics.get(3), this);
                line3.setVisibility(VISIBLE);
                imageView7.setVisibility(VISIBLE);
                imageView8.setVisibility(VISIBLE);
                imageView9.setVisibility(VISIBLE);
                ImageLoader.displayImage(imageView7, headPics.get(4), this);
                ImageLoader.displayImage(imageView8, headPics.get(5), this);
                ImageLoader.displayImage(imageView9, headPics.get(6), this);
                break;
        }
    }


    /**
     * Waits 1000 ms via postDelayed, so the snapshot is taken on the view's UI thread after the
     * delay, not at the moment of the call; whatever the view shows then is what gets saved. The
     * file name is fixed, so every save overwrites the previous groupHead.jpg.
     */
    public void saveToFile(final Callback<String> callback) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtil.convertViewToBitmap(GroupHeadView.this);
                try {
                    String imagePath = FilePathUtils.getImageFolder() + File.separator + "groupHead.jpg";
                    FileOutputStream out = new FileOutputStream(FileUtils.createFile(imagePath));
                    // Quality 100 is the highest JPEG quality. The callback gets the path only
                    // when the file could be written and closed; if not, the error is printed and
                    // the callback is not called.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    if (callback != null) {
                        callback.success(imagePath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Same snapshot and write as saveToFile, but with no delay and on the calling thread. It
     * reports to the callback set through setCallback instead of a parameter, and images still
     * loading are saved as currently drawn.
     */
    public void saveToFileNow() {
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(GroupHeadView.this);
        try {
            String imagePath = FilePathUtils.getImageFolder() + File.separator + "groupHead.jpg";
            FileOutputStream out = new FileOutputStream(FileUtils.createFile(imagePath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            if (callback != null) {
                callback.success(imagePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void afterImageSet() {
        // Listener hook passed to every ImageLoader.displayImage call in setHeadPics. Each call
        // adds one, and the save starts only on the call that makes the counter equal
        // headPicCount. With four items, the fourth call schedules saveToFile with the current
        // callback; a fifth call would not save again.
        synchronized (hasImageSetCount) {
            hasImageSetCount++;
            if (hasImageSetCount == headPicCount) {
                saveToFile(callback);
            }
        }
    }


    /**
     * Stored for later: afterImageSet reads it when the last image arrives and saveToFileNow reads
     * it at call time, so replacing it affects only saves not yet started.
     */
    public void setCallback(Callback<String> callback) {
        this.callback = callback;
    }

    /**
     * Receives the path of the written JPEG after a successful save.
     */
    public interface Callback<T> {
        void success(T result);
    }
}
