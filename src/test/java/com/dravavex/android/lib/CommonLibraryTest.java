/*
 * Exercises common-library widgets and utilities inside a bare FragmentActivity that Robolectric
 * builds, with native graphics so drawn pixels and text line counts are real. Each test builds its
 * view or helper directly and drives it with synthetic touches, clicks, measure and layout passes
 * or looper idling. It then asserts on the callbacks, saved files, texts or hover state that
 * result. JUnit makes a new instance for each test method, so every test gets its own host
 * activity. The two helpers below supply the measure and layout pass and the single-pointer
 * touches that the view tests rely on.
 */
package com.dravavex.android.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zero.commonlibrary.R;
import com.zero.commonlibrary.core.AppConfigCore;
import com.zero.commonlibrary.dialog.NoticeDialog;
import com.zero.commonlibrary.util.DateTimeUtils;
import com.zero.commonlibrary.util.FilePathUtils;
import com.zero.commonlibrary.view.ExpandableTextView;
import com.zero.commonlibrary.view.GraffitiView;
import com.zero.commonlibrary.view.SingleHoverLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library parts no screen uses yet, in a plain host activity as a layout would hold them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonLibraryTest {

    /**
     * Created and run through resume when the test instance is made; tests attach their views to
     * it with setContentView.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * Sets an exact width and an unconstrained height, so the view takes the height its content
     * needs. Line counts read after this call reflect the given width.
     */
    private static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * One pointer, with down time and event time both set to now and meta state 0; the caller
     * picks the action.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void graffitiStrokeIsSentRelativeAndSavedAsJpeg() throws Exception {
        GraffitiView graffiti = new GraffitiView(activity);
        activity.setContentView(graffiti, new FrameLayout.LayoutParams(100, 100));
        // The logical size matches the 100x100 view, so each touch coordinate divided by 100 gives
        // the relative value that is sent: (10,50) becomes {x:0.1,y:0.5}.
        graffiti.setGraffitiWidth(100);
        graffiti.setGraffitiHeight(100);
        graffiti.setGraffitiStatus(GraffitiView.STATE_GRAFFITI);
        List<String> sent = new ArrayList<>();
        // Records each message as "action value", so the assertions compare plain strings.
        graffiti.setListener((action, value) -> sent.add(action + " " + value));
        // Measured and laid out by hand, so the view has its 100x100 size before the first touch
        // arrives.
        graffiti.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        graffiti.layout(0, 0, 100, 100);

        touch(graffiti, MotionEvent.ACTION_DOWN, 10, 50);
        touch(graffiti, MotionEvent.ACTION_MOVE, 50, 50);
        touch(graffiti, MotionEvent.ACTION_MOVE, 90, 50);
        touch(graffiti, MotionEvent.ACTION_UP, 90, 50);
        // The first message carries action 1 and the three touched points scaled by 1/100; for
        // example, (90,50) becomes {x:0.9,y:0.5}.
        assertEquals("1 [{\"x\":0.1,\"y\":0.5},{\"x\":0.5,\"y\":0.5},{\"x\":0.9,\"y\":0.5}]", sent.get(0));

        File file = graffiti.saveGraffiti();
        assertEquals(new File(FilePathUtils.getImageFolder()), file.getParentFile());
        // The name is "graffiti" followed by 32 lowercase hex digits and ".jpg".
        assertTrue(file.getName(), file.getName().matches("graffiti[0-9a-f]{32}\\.jpg"));
        byte[] jpeg = Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(100, saved.getWidth());
        // The stroke ran along y=50, so the pixel at (50,50) is strongly red. The pixel at
        // (50,10), off the stroke, is not.
        assertTrue(Color.red(saved.getPixel(50, 50)) > 200 && Color.green(saved.getPixel(50, 50)) < 60);
        assertTrue(Color.red(saved.getPixel(50, 10)) < 60);

        // a stroke replayed from the other side leaves the local eraser on
        graffiti.setIsErase(true);
        // Remote points are already relative (0..1), like the points the view sends.
        List<PointF> remote = new ArrayList<>();
        remote.add(new PointF(0.1f, 0.1f));
        remote.add(new PointF(0.9f, 0.1f));
        graffiti.paint(remote);
        // A single down and up at one point is enough to produce a second message, sent.get(1),
        // whose prefix shows which action it carries.
        touch(graffiti, MotionEvent.ACTION_DOWN, 10, 50);
        touch(graffiti, MotionEvent.ACTION_UP, 10, 50);
        assertTrue(sent.get(1), sent.get(1).startsWith(GraffitiView.ACTION_ERASER + " "));
    }

    @Test
    public void dateTimeFormats() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // 5 min 1 s reads "5 minutes ago" and 150 min reads "2 hours ago", so partial units are
        // dropped. The expected texts are the English resources.
        assertEquals("Just now", DateTimeUtils.computeHowLongAgo(context, now - 30_000));
        assertEquals("5 minutes ago", DateTimeUtils.computeHowLongAgo(context, now - 5 * 60_000 - 1000));
        assertEquals("2 hours ago", DateTimeUtils.computeHowLongAgo(context, now - 150 * 60_000));
        // At three days old, the relative form falls back to the short date, which is the same
        // text getTimeTitle gives for that day.
        long threeDaysAgo = now - 3L * DateTimeUtils.ONE_DAY;
        String day = DateTimeUtils.formatDate2Short(new java.util.Date(threeDaysAgo));
        assertEquals(day, DateTimeUtils.computeHowLongAgo(context, threeDaysAgo));
        assertEquals(day, DateTimeUtils.getTimeTitle(context, threeDaysAgo));
        assertEquals("Today", DateTimeUtils.getTimeTitle(context, now));

        assertEquals("2019-03-01 08:05:09", DateTimeUtils.formatDate(DateTimeUtils.parseLongTime("2019-03-01 08:05:09")));
        // Month rollovers: the day after 2019-01-31 is 2019-02-01, and 2019-02-28 plus 2 days is
        // 2019-03-02, because 2019 is not a leap year.
        Calendar jan31 = Calendar.getInstance();
        jan31.setTime(DateTimeUtils.parseShortTime("2019-01-31"));
        assertEquals("2019-02-01", DateTimeUtils.getTomorrowStr(jan31.getTimeInMillis(), DateTimeUtils.dateFormat));
        assertEquals("2019-03-02", DateTimeUtils.formatDate2Short(DateTimeUtils.addDay(DateTimeUtils.parseShortTime("2019-02-28"), 2)));
        // The parsed short date is midnight, so one hour later still falls on the same day.
        assertTrue(DateTimeUtils.isTimeInOneday(jan31.getTimeInMillis(), jan31.getTimeInMillis() + 3_600_000));
        // Input that cannot be parsed gives null instead of an exception. This covers an empty
        // string, and a date without a time for the long format.
        assertNull(DateTimeUtils.parseShortTime(""));
        assertNull(DateTimeUtils.parseLongTime("2019-03-01"));
    }

    @Test
    public void expandableTextCollapsesAfterThreeLines() {
        ExpandableTextView text = new ExpandableTextView(activity);
        activity.setContentView(text);
        TextView content = (TextView) text.getChildAt(0);
        TextView toggle = (TextView) text.getChildAt(1);
        // Forty "word i " pairs fill far more than three lines at 200 px, so the view must
        // collapse.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            longText.append("word ").append(i).append(' ');
        }
        text.setText(longText);
        layout(text, 200);
        assertEquals(3, content.getLineCount());
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals("More", toggle.getText().toString());

        // Expanding only shows in the line count after another layout pass, which is why layout
        // runs again.
        toggle.performClick();
        layout(text, 200);
        assertTrue(content.getLineCount() > 3);
        assertEquals("Less", toggle.getText().toString());

        // Text that fits on one line hides the toggle with GONE, so the toggle takes no space.
        text.setText("short");
        layout(text, 200);
        assertEquals(1, content.getLineCount());
        assertEquals(View.GONE, toggle.getVisibility());
    }

    @Test
    public void noticeDialogShowsItsTextsAndButtonDismisses() {
        boolean[] dismissed = {false};
        NoticeDialog notice = new NoticeDialog().setTitleText("Notice").setContentText("Body").setBtnText("OK");
        notice.setOnDismissListener(() -> dismissed[0] = true);
        notice.show(activity.getSupportFragmentManager(), "notice");
        // The dialog fragment is added by a queued transaction; idling the main looper runs it, so
        // getLatestDialog finds the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Notice", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Body", ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        // The button dismisses the dialog. The looper is idled again so the dismissal and its
        // listener run before the checks.
        dialog.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(dismissed[0]);
    }

    @Test
    public void appConfigReadsTheCrashFlagFromAPropertiesFile() throws Exception {
        Properties properties = new Properties();
        properties.load(new StringReader("catch_crash=true\n"));
        // loadConfig sets the static catch_crash from the properties. The second call with empty
        // properties shows that a missing key gives false. It also leaves the static flag false
        // for later tests.
        AppConfigCore.loadConfig(properties);
        assertTrue(AppConfigCore.catch_crash);
        AppConfigCore.loadConfig(new Properties());
        assertFalse(AppConfigCore.catch_crash);
    }

    @Test
    public void singleHoverKeepsOneChildHovered() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // built from code: nothing hovered when attached, even with no children
        SingleHoverLinearLayout fromCode = new SingleHoverLinearLayout(activity);
        root.addView(fromCode);
        // -1 means that no child is hovered.
        assertEquals(-1, fromCode.getHoverIndex());

        // default_hover="1" marks the second child as hovered once the children exist and the
        // layout is attached to the window.
        SingleHoverLinearLayout fromLayout = new SingleHoverLinearLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.default_hover, "1").build());
        TextView[] inner = new TextView[2];
        for (int i = 0; i < 2; i++) {
            FrameLayout item = new FrameLayout(activity);
            item.addView(inner[i] = new TextView(activity));
            fromLayout.addView(item);
        }
        root.addView(fromLayout);
        // Hover state reaches the inner TextView, not only the FrameLayout that holds it.
        assertTrue(inner[1].isHovered());

        // A click on a child moves the hover index to that child and clears the previous one,
        // inner views included.
        fromLayout.getChildAt(0).performClick();
        assertEquals(0, fromLayout.getHoverIndex());
        assertFalse(inner[1].isHovered());
        // set from code, the previous item is cleared down to its inner views as a click does
        fromLayout.setHoverIndex(1);
        assertFalse(inner[0].isHovered());
        assertTrue(inner[1].isHovered());
    }
}
