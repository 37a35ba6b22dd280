/*
 * Tests the drawer screens with Robolectric's native graphics. signIn registers and logs in a new
 * user through UserManager's callbacks, which await turns into return values, and then sends
 * MainActivity the login broadcast. open clicks a view and builds the activity it started from
 * that intent. The picture tests write random-pixel JPEGs with writeImage and enter them in a
 * MediaStore provider that mediaStore installs before each test. They then drive ImagePicker's
 * grid and hand its result back with receiveResult. The last test inflates every layout the data
 * binding mapper knows.
 */
package com.dravavex.android.drawer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dravavex.android.AppTest;
import com.dravavex.android.R;
import com.dravavex.android.activity.MainActivity;
import com.dravavex.android.activity.account.PhoneRegistActivity;
import com.dravavex.android.activity.browser.WebViewActivity;
import com.dravavex.android.activity.settting.FeedbackActivity;
import com.dravavex.android.activity.settting.UserProfileActivity;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.constants.SharedPreferencesConstants;
import com.dravavex.android.manager.DravaVexIMManager;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.LoginUserModel;
import com.google.gson.Gson;
import com.zero.commonlibrary.manager.SharedPreferencesManager;
import com.zero.commonlibrary.util.DeviceUtils;
import com.zero.commonlibrary.util.FilePathUtils;
import com.zero.commonlibrary.view.CommonBaseImageView;
import com.zero.commonlibrary.widget.imagepicker.ImagePicker;
import com.zero.commonlibrary.widget.imagepicker.bean.ImageItem;
import com.zero.commonlibrary.widget.imagepicker.loader.ImageLoader;
import com.zero.commonlibrary.widget.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer (feedback, profile with the image picker, the web page) and the data-binding
 * layouts, through their screens against the backend stand-in. Real pictures need native graphics.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")   // the profile's crop (screen width - 40dp) of a photo stays over 100 KB
public class DrawerTest extends AppTest {

    /** Registers a user at the stand-in, logs in through UserManager and tells MainActivity as login does. */
    static MainActivity signIn(String phone) {
        DravaVexIMManager.getInstance().imInit();   // as the splash does
        // setup takes MainActivity to resumed before any account exists, so the user's details
        // arrive only through the broadcast below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserManager users = new UserManager(main);
        // Each call waits for its callback before the next, so the code exists before registration
        // and the account exists before login.
        await(cb -> users.sendPhoneVerifyCode(phone, 0, "86", cb));
        await(cb -> users.phoneRegister(phone + "@mail.example", "secret", server.verifyCode(phone), "Nick" + phone, "86", phone, 2, cb));
        await(cb -> users.phoneLogin(phone, "secret", "86", cb));
        // This is the action string the login screen broadcasts. MainActivity is told here because
        // no login screen runs in these tests.
        main.sendBroadcast(new Intent("com_dravavex_android_action_user_login"));
        idle();
        return main;
    }

    /**
     * The callback stores its argument in reply, and the wait ends once that value is non-null.
     * The cast to T is unchecked, so a wrong type fails only where the caller uses the value.
     */
    static <T> T await(Consumer<SimpleCallback> call) {
        Object[] reply = new Object[1];
        call.accept(r -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        idle();
        return (T) reply[0];
    }

    /** A photo of random pixels. */
    static File writeImage(File file, int side) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // Seeding with side gives the same pixels on every run for a given size.
        Random random = new Random(side);
        int[] pixels = new int[side * side];
        for (int i = 0; i < pixels.length; i++) {
            // The OR sets the alpha byte, so every pixel is opaque and random noise fills only the
            // colour bits.
            pixels[i] = random.nextInt() | 0xff000000;
        }
        bitmap.setPixels(pixels, 0, side, 0, 0, side, side);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Random noise at quality 95 compresses poorly. A large side therefore gives a large
            // file, which the profile test's size check needs.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** A photo in the app's files dir, entered in the MediaStore. */
    static File addImage(String name, int side, long dateAdded) throws IOException {
        File file = writeImage(new File(RuntimeEnvironment.getApplication().getFilesDir(), name), side);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.SIZE, file.length());
        // DATE_ADDED sets the grid's order, with the highest value shown first.
        row.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    @Before
    public void mediaStore() throws ReflectiveOperationException {
        // The provider is registered under MediaStore.AUTHORITY, so the picker's queries on
        // MediaStore.Images reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // the app's folder and screen as a new process finds them: this test's storage and screen
        for (Field cache : new Field[]{FilePathUtils.class.getDeclaredField("APP_FOLDER_PATH"), DeviceUtils.class.getDeclaredField("dm")}) {
            // setAccessible lets reflection write the fields regardless of their declared access.
            cache.setAccessible(true);
            cache.set(null, null);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        // The click must start exactly the given screen, which is then built from that intent so
        // its extras arrive.
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void feedbackIsSentAndKept() {
        // signIn gives the feedback form a user whose mail, mobile and area are known in advance.
        MainActivity main = signIn("13900000401");
        assertEquals("Nick13900000401", text(main, R.id.name));
        FeedbackActivity feedback = open(main, R.id.profile_feedback, FeedbackActivity.class);
        assertEquals("13900000401@mail.example", text(feedback, R.id.feedback_mail));
        assertEquals("13900000401", text(feedback, R.id.feedback_mobile));
        // The area shows as +86 in the third child of the mail field's parent.
        assertEquals("+86", ((TextView) ((ViewGroup) feedback.findViewById(R.id.feedback_mail).getParent()).getChildAt(2)).getText().toString());
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("The map is slow");
        feedback.findViewById(R.id.feedback_submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        // server.feedback keeps submissions in order, so the last entry is the one just sent.
        List<Map<String, String>> kept = server.feedback();
        Map<String, String> last = kept.get(kept.size() - 1);
        assertEquals("The map is slow", last.get("content"));
        assertEquals("13900000401", last.get("mobile"));
        assertEquals("86", last.get("mobileArea"));
        assertEquals("13900000401@mail.example", last.get("email"));
    }

    @Test
    public void profileTakesPictureAndSavesEverywhere() throws Exception {
        // Covers picking and cropping a photo, scaling and uploading it as the head picture, and
        // saving the new profile. The last login then shows the server kept every change.
        MainActivity main = signIn("13900000402");
        UserProfileActivity profile = open(main, R.id.profile_settting, UserProfileActivity.class);
        assertEquals("Nick13900000402", text(profile, R.id.profile_nickname));
        assertEquals("13900000402", text(profile, R.id.profile_mobile));
        assertEquals("13900000402@mail.example", text(profile, R.id.profile_email));

        addImage("old.jpg", 300, 1000);
        // new.jpg has the later DATE_ADDED, so it comes first after the camera item.
        addImage("new.jpg", 1600, 2000);
        ImageGridActivity grid = open(profile, R.id.camera, ImageGridActivity.class);
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // The count is the camera item plus the two photos, newest first, so child 1 is new.jpg.
        assertEquals(3, recycler.getAdapter().getItemCount());   // the camera, then newest first
        // The OK button is hidden because a single tap both picks and crops.
        assertEquals(View.GONE, grid.findViewById(R.id.btn_ok).getVisibility());
        recycler.getChildAt(1).performClick();
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid).getResultCode());
        Intent result = shadowOf(grid).getResultIntent();
        ImageItem cropped = ((ArrayList<ImageItem>) result.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)).get(0);
        // The crop width is the screen width minus 40dp in pixels; at xxhdpi, 40dp is 120 px.
        int focus = DeviceUtils.getScreenWidth() - DeviceUtils.dp2px(40f);
        assertEquals(focus, BitmapFactory.decodeFile(cropped.path).getWidth());
        // The bytes must exceed 102400, which is 100 KB, so the profile has a large picture to
        // shrink.
        assertTrue("a large picture", cropped.size > 102400);

        // The grid's own intent stands for the request, and the profile receives the picker's
        // result as onActivityResult would.
        shadowOf(profile).receiveResult(grid.getIntent(), ImagePicker.RESULT_CODE_ITEMS, result);
        idle();
        // The profile's loading dialog goes away once its handling of the picture ends.
        waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag("loading") == null);
        File headPic = new File(FilePathUtils.getImageFolder(), "headPic.jpg");
        // headPic.jpg must be narrower than the crop, so the profile scales the picture down
        // before saving it.
        assertTrue(BitmapFactory.decodeFile(headPic.getPath()).getWidth() < focus);
        CommonBaseImageView shown = profile.findViewById(R.id.profile_head_pic);
        assertTrue(String.valueOf(shown.getController()).contains("uri=file://" + headPic.getPath()));   // Fresco loads it

        ((EditText) profile.findViewById(R.id.profile_nickname)).setText("Neo");
        ((EditText) profile.findViewById(R.id.profile_mobile)).setText("13900000412");
        ((EditText) profile.findViewById(R.id.profile_email)).setText("neo@mail.example");
        ((EditText) profile.findViewById(R.id.profile_pwd)).setText("newsecret");
        // Save sends the edited fields. The screen finishes once the server replies.
        profile.findViewById(R.id.save).performClick();
        waitFor(profile::isFinishing);
        idle();
        assertEquals(profile.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        // The drawer on MainActivity shows the new name and email without restarting.
        assertEquals("Neo", text(main, R.id.name));
        assertEquals("neo@mail.example", text(main, R.id.email));
        LoginUserModel stored = new Gson().fromJson(SharedPreferencesManager.getInstance(main)
                .getValue(SharedPreferencesConstants.LOGIN_USER_KEY, ""), LoginUserModel.class);
        assertEquals("Neo", stored.getUser().getNickName());
        assertEquals("13900000412", stored.getUser().getMobile());
        String url = stored.getUser().getHeadPicUrl();
        assertTrue(String.valueOf(((CommonBaseImageView) main.findViewById(R.id.home_user_head_pic)).getController()).contains(url));
        // The downloaded bytes must match headPic.jpg's length, so the uploaded file is the one
        // served at the stored URL.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(headPic.length(), in.readAllBytes().length);
        }

        UserManager users = new UserManager(main);
        // Logging in with the changed mobile and password proves the server stored them, along
        // with the name, email and picture URL.
        LoginUserModel again = await(cb -> users.phoneLogin("13900000412", "newsecret", "86", cb));
        assertEquals("Neo", again.getUser().getNickName());
        assertEquals("neo@mail.example", again.getUser().getEmail());
        assertEquals(url, again.getUser().getHeadPicUrl());
    }

    @Test
    public void emptyFieldsShowTheirToastAndSendNothing() {
        // Empty fields on both screens show their toast and send nothing to the server.
        MainActivity main = signIn("13900000403");
        FeedbackActivity feedback = open(main, R.id.profile_feedback, FeedbackActivity.class);
        // The current number of stored feedback entries, since other tests may have added some.
        int kept = server.feedback().size();
        feedback.findViewById(R.id.feedback_submit).performClick();
        // The mail and mobile are filled from the user, so the first missing field is the content.
        assertEquals(feedback.getString(R.string.input_feedback_content), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_mobile)).setText("");
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("Hello");
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals(feedback.getString(R.string.please_input_mobile), ShadowToast.getTextOfLatestToast());
        idle();
        // The stored count is unchanged, so neither click reached the server.
        assertEquals(kept, server.feedback().size());
        assertFalse(feedback.isFinishing());

        UserProfileActivity profile = open(main, R.id.profile_settting, UserProfileActivity.class);
        ((EditText) profile.findViewById(R.id.profile_nickname)).setText("");
        profile.findViewById(R.id.save).performClick();
        assertEquals(profile.getString(R.string.please_input_nickname), ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.profile_nickname)).setText("Neo");
        ((EditText) profile.findViewById(R.id.profile_mobile)).setText("");
        profile.findViewById(R.id.save).performClick();
        assertEquals(profile.getString(R.string.please_input_mobile), ShadowToast.getTextOfLatestToast());
        idle();
        assertFalse(profile.isFinishing());
        // The saved user still has the sign-in nickname, since neither save went through.
        assertEquals("Nick13900000403", new UserManager(main).getLoginUser().getUser().getNickName());
    }

    @Test
    public void pickerChoosesSeveralUpToItsLimit() throws IOException {
        // Three small photos with rising DATE_ADDED, so the grid shows them as c, b, a.
        File a = addImage("a.jpg", 64, 1000);
        File b = addImage("b.jpg", 64, 2000);
        File c = addImage("c.jpg", 64, 3000);
        List<String> shown = new ArrayList<>();
        boolean[] cleared = {false};
        ImagePicker picker = ImagePicker.getInstance();
        // The loader records the paths it is asked to show and whether its cache is cleared, and
        // it draws nothing.
        picker.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Activity activity, String path, CommonBaseImageView view, int width, int height) {
                shown.add(path);
            }

            @Override
            public void clearMemoryCache() {
                cleared[0] = true;
            }
        });
        // These settings go on the instance getInstance returns, so each picker test sets every
        // option it relies on.
        picker.setShowCamera(false);
        picker.setCrop(false);
        picker.setMultiMode(true);
        picker.setSelectLimit(2);
        ActivityController<ImageGridActivity> controller = Robolectric.buildActivity(ImageGridActivity.class).setup();
        ImageGridActivity grid = controller.get();
        // With no camera item, the first three displayed paths follow the grid order, newest
        // first.
        assertEquals(Arrays.asList(c.getPath(), b.getPath(), a.getPath()), shown);
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        Button ok = grid.findViewById(R.id.btn_ok);
        // OK stays disabled until something is selected.
        assertFalse(ok.isEnabled());
        recycler.getChildAt(0).performClick();
        recycler.getChildAt(1).performClick();
        // Tapping c, b and then a exceeds the limit of 2. The third tap gives the limit toast and
        // leaves a unchecked.
        recycler.getChildAt(2).performClick();
        assertEquals(grid.getString(R.string.picker_select_limit, 2), ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) recycler.getChildAt(2).findViewById(R.id.cb_check)).isChecked());
        recycler.getChildAt(0).performClick();   // unchecked again
        // With c unchecked again, a fits, so the selection is b then a.
        recycler.getChildAt(2).performClick();
        // The button text shows the selected count and the limit, both 2.
        assertEquals(grid.getString(R.string.picker_complete, 2, 2), ok.getText().toString());
        ok.performClick();
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid).getResultCode());
        List<ImageItem> items = (List<ImageItem>) shadowOf(grid).getResultIntent().getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        assertEquals(2, items.size());
        // Items come back in the order they were selected, not in grid order.
        assertEquals(b.getPath(), items.get(0).path);
        assertEquals(a.getPath(), items.get(1).path);
        assertEquals(a.length(), items.get(1).size);
        // Destroying the grid clears the loader's memory cache.
        controller.destroy();
        assertTrue(cleared[0]);
    }

    @Test
    public void pickerCameraItemTakesAPhoto() throws IOException {
        // The package manager gets a camera activity for ACTION_IMAGE_CAPTURE, so the picker finds
        // an app to start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ImagePicker picker = ImagePicker.getInstance();
        picker.setShowCamera(true);
        picker.setCrop(false);
        picker.setMultiMode(false);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(0).performClick();
        Intent capture = shadowOf(grid).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The leading /external/ of the output URI's path is removed, and the rest is placed under
        // the external storage directory. The photo then lands where the capture was told to write
        // it.
        File photo = writeImage(new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("^/external/", "")), 64);
        // The result data is null, so the item must come from the output file, whose path and size
        // are checked.
        shadowOf(grid).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid).getResultCode());
        ImageItem item = ((List<ImageItem>) shadowOf(grid).getResultIntent().getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)).get(0);
        assertEquals(photo.getPath(), item.path);
        assertEquals(photo.length(), item.size);
    }

    @Test
    public void privacyLinkOpensTheWebPageWithItsTitle() {
        // The register screen's privacy link leads to WebViewActivity with a URL in its intent.
        PhoneRegistActivity register = Robolectric.buildActivity(PhoneRegistActivity.class).setup().get();
        register.findViewById(R.id.service_privacy).performClick();
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, next).setup();
        WebView page = controller.get().findViewById(R.id.web_view);
        assertEquals("http://www.company.example/privacyPolicy/fraternityService.htm", shadowOf(page).getLastLoadedUrl());
        // The chrome client's title callback is called by hand, and the screen's title view must
        // then show that text.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Privacy policy");
        assertEquals("Privacy policy", text(controller.get(), R.id.title));
        controller.destroy();
        // Destroying the activity also destroys its WebView.
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void everyDataBindingLayoutBinds() throws Exception {
        // DataBinderMapperImpl is the app's data binding mapper.
        DataBinderMapper mapper = new com.dravavex.android.DataBinderMapperImpl();
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        int bound = 0;
        for (Field field : R.layout.class.getFields()) {
            // getLayoutId is non-zero only for the keys that have bindings.
            if (mapper.getLayoutId("layout/" + field.getName() + "_0") != 0) {
                // field.getInt(null) reads the static layout id. Inflating with no parent and then
                // executing the bindings runs each layout's binding code once.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, field.getInt(null), null, false);
                binding.executePendingBindings();
                assertNotNull(field.getName(), binding);
                bound++;
            }
        }
        // 18 is the number of layouts with bindings, so adding or removing one changes this count.
        assertEquals(18, bound);
    }
}
