/*
 * Runs the phone account screens end to end under Robolectric. Each test first creates its server
 * account over HTTP with account and post, then sets the saved country data in shared preferences.
 * It then clicks views, hands activity results back by hand, and checks toasts, the saved session
 * JSON and the IM user id. next chains the screens by building each activity from the intent the
 * one before it started, so each screen sees the extras a real run would pass. signOut runs after
 * every test and logs out through both UserManager and TIMManager.
 */
package com.dravavex.android.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravavex.android.AppTest;
import com.dravavex.android.R;
import com.dravavex.android.activity.MainActivity;
import com.dravavex.android.activity.account.CountryCodeActivity;
import com.dravavex.android.activity.account.PhoneLoginActivity;
import com.dravavex.android.activity.account.PhoneRegistActivity;
import com.dravavex.android.activity.account.PhoneResetPwdActivity;
import com.dravavex.android.activity.browser.WebViewActivity;
import com.dravavex.android.constants.ServerUrls;
import com.dravavex.android.constants.SharedPreferencesConstants;
import com.dravavex.android.manager.DravaVexIMManager;
import com.dravavex.android.manager.UserManager;
import com.tencent.TIMManager;
import com.zero.commonlibrary.manager.SharedPreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import cn.jpush.android.api.JPushInterface;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens against the backend stand-in: country code and phone
 * login, register, reset password, logout, and MainActivity's IM login and logout around them.
 * IM state is static for the whole run, so each test uses its own phone number.
 */
public class AccountTest extends AppTest {

    @After
    public void signOut() {
        // UserManager needs an activity as its context, so a freshly set-up login screen serves;
        // no screen from the test is reused.
        new UserManager(Robolectric.setupActivity(PhoneLoginActivity.class)).logout();
        // The callback is null, so the IM logout reply is not checked here.
        TIMManager.getInstance().logout(null);
        idle();
    }

    /**
     * With no saved session, MainActivity opens the login screen. The country comes from the real
     * picker list, and the credentials go to the server through the login button.
     */
    @Test
    public void countryCodeAndPhoneLogin() throws IOException {
        // The account is registered with area 86, while the login uses the 852 picked below. The
        // session check later expects mobileArea 852, the area chosen on the form.
        account("13800000001", "secret1");
        // An empty country_data leaves the login screen with no default country, so the area has
        // to come from the picker.
        prefs().saveData("country_data", "");
        // imInit runs before MainActivity starts, so the IM login that follows the login broadcast
        // has an initialised manager.
        DravaVexIMManager.getInstance().imInit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        PhoneLoginActivity login = next(main, PhoneLoginActivity.class);   // no session: checkLogin opens login

        login.findViewById(R.id.select_country_code).performClick();
        // The picker is started for a result. The test keeps that request so it can deliver the
        // picker's answer back to the login screen itself.
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        // Building from pick.intent gives CountryCodeActivity the extras the login screen sent.
        CountryCodeActivity country = Robolectric.buildActivity(CountryCodeActivity.class, pick.intent).setup().get();
        RecyclerView list = country.findViewById(R.id.mobile_area_list);
        // The list fills after setup. Child 1 is the row the later checks expect to be Hong Kong,
        // area 852.
        waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        assertTrue(country.isFinishing());
        // A click both finishes the picker and saves the chosen country as JSON under
        // country_data, which is why the areaNo key can be found there.
        assertTrue(prefs().getValue("country_data", "").contains("\"areaNo\":\"852\""));
        // The picker's result code and intent go back under the original request, as
        // onActivityResult would receive them on a device.
        shadowOf(login).receiveResult(pick.intent, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        assertEquals("+852", text(login, R.id.mobile_area));
        assertEquals("Hong Kong", text(login, R.id.select_country_code));

        type(login, R.id.login_account, "13800000001");
        type(login, R.id.login_pwd, "secret1");
        List<String> logged = new ArrayList<>();
        // OkHttp writes its log messages through java.util.logging under the OkHttpClient class
        // name. The handler collects each message published there during the login call.
        Logger okHttpLog = Logger.getLogger(OkHttpClient.class.getName());
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler is attached only around the login click and removed right after, so only
        // this request's log lines are checked.
        okHttpLog.addHandler(handler);
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        okHttpLog.removeHandler(handler);
        assertFalse(String.valueOf(logged).contains("secret1"));   // a build that is not debuggable logs no bodies
        // A successful login finishes the login screen and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        String session = prefs().getValue(SharedPreferencesConstants.LOGIN_USER_KEY, "");
        // The saved session carries the same access token the app keeps in
        // ServerUrls.ACCESS_TOKEN.
        assertTrue(session.contains("\"access_token\":\"" + ServerUrls.ACCESS_TOKEN + "\""));
        assertTrue(session.contains("\"mobileArea\":\"852\""));
        // the login broadcast: MainActivity logs in to IM and the drawer shows the user
        String id = String.valueOf(new UserManager(main).getLoginUser().getUser().getUserId());
        // getTimUser returns the user id only after MainActivity's IM login completes, so the test
        // waits for that value.
        waitFor(() -> id.equals(DravaVexIMManager.getTimUser()));
        assertEquals("N13800000001", text(main, R.id.name));
    }

    /**
     * Login checks its fields in a fixed order: country, then account, then password. Each missing
     * field shows its toast and stops the request.
     */
    @Test
    public void loginChecksFieldsAndPassword() throws IOException {
        account("13800000002", "secret2");
        prefs().saveData("country_data", "");
        PhoneLoginActivity login = Robolectric.setupActivity(PhoneLoginActivity.class);
        // With country_data empty, the country check comes first, even before the account field.
        click(login, R.id.login, R.string.please_select_country);
        login.findViewById(R.id.select_country_code).performClick();
        idle();
        // The picker is not run. The test answers its request with RESULT_OK and the mobile_area
        // and country_name extras, the keys the login screen reads.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("mobile_area", "86").putExtra("country_name", "China"));
        click(login, R.id.login, R.string.please_input_account);
        type(login, R.id.login_account, "13800000002");
        click(login, R.id.login, R.string.please_input_pwd);
        // No fragment tagged loading means no request was started by any of the clicks above.
        assertNull(login.getSupportFragmentManager().findFragmentByTag("loading"));   // nothing sent

        // A wrong password reaches the server. Its error text comes back as a toast, the screen
        // stays open and no session is saved.
        type(login, R.id.login_pwd, "wrong");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getValue(SharedPreferencesConstants.LOGIN_USER_KEY, ""));
        assertFalse(new UserManager(login).hasLogin());
    }

    /**
     * Registration is reached from MainActivity through the login screen's register link. It
     * covers the privacy link, the verify code with a double tap, and the register request.
     */
    @Test
    public void registerWithVerifyCode() {
        // A saved country JSON with areaNo 86 gives the register screen its area without the
        // picker.
        prefs().saveData("country_data", "{\"areaNo\":\"86\",\"chineseName\":\"中国\",\"englishName\":\"China\"}");
        DravaVexIMManager.getInstance().imInit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        PhoneLoginActivity login = next(main, PhoneLoginActivity.class);
        login.findViewById(R.id.register).performClick();
        // Opening registration finishes the login screen.
        assertTrue(login.isFinishing());
        PhoneRegistActivity register = next(login, PhoneRegistActivity.class);

        register.findViewById(R.id.service_privacy).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        idle();

        type(register, R.id.register_mobile, "13800000003");
        int toasts = ShadowToast.shownToastCount();
        View getCode = register.findViewById(R.id.register_get_verify_code);
        // onClick is called directly, so the test can act between the tap and the server's reply.
        register.onClick(getCode);
        // the user cancels the loading dialog and taps again before the reply: still one countdown
        register.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) register.getSupportFragmentManager().findFragmentByTag("loading")).dismiss();
        register.getSupportFragmentManager().executePendingTransactions();
        register.onClick(getCode);
        // Both taps send a request and each reply shows a toast, so two new toasts are expected.
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals(register.getString(R.string.send_verify_success), ShadowToast.getTextOfLatestToast());
        // a second reply can take a while (the clock runs on meanwhile): a second later the countdown is one down, not two
        String left = text(register, R.id.register_get_verify_code);
        // The label is seconds followed by s, for example 59s. The pattern allows 0 to 69 because
        // the clock may have moved during the replies.
        assertTrue(left, left.matches("[1-6]?[0-9]s"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // If the label was 59s, it must read 58s after exactly one second on the main looper's
        // clock.
        assertEquals((Integer.parseInt(left.replace("s", "")) - 1) + "s", text(register, R.id.register_get_verify_code));

        // server.verifyCode returns the code the server issued for that phone, so no SMS is
        // needed.
        type(register, R.id.register_verify_code, server.verifyCode("13800000003"));
        type(register, R.id.register_nickname, "Ann");
        type(register, R.id.register_pwd, "pw3");
        type(register, R.id.register_confirm_pwd, "pw3");
        register.findViewById(R.id.register_btn).performClick();
        waitFor(register::isFinishing);
        String session = prefs().getValue(SharedPreferencesConstants.LOGIN_USER_KEY, "");
        // The session saved after registration carries the phone and the area 86 from
        // country_data.
        assertTrue(session.contains("\"mobile\":\"13800000003\"") && session.contains("\"mobileArea\":\"86\""));
        // back in MainActivity: IM login with the new user, the drawer shows the user
        String id = String.valueOf(new UserManager(main).getLoginUser().getUser().getUserId());
        waitFor(() -> id.equals(DravaVexIMManager.getTimUser()));
        assertEquals("Ann", text(main, R.id.name));
    }

    /**
     * Checks the register screen's field order. The code button checks mobile and then country.
     * The register button checks verify code, password, confirm, match and nickname, and finally
     * mobile again.
     */
    @Test
    public void registerChecksFields() {
        prefs().saveData("country_data", "");
        PhoneRegistActivity register = Robolectric.setupActivity(PhoneRegistActivity.class);
        click(register, R.id.register_get_verify_code, R.string.please_input_mobile);
        type(register, R.id.register_mobile, "13800000004");
        // Empty country_data makes the code button stop at the country check once the mobile is
        // filled.
        click(register, R.id.register_get_verify_code, R.string.please_select_country);
        click(register, R.id.register_btn, R.string.please_input_verify_code);
        type(register, R.id.register_verify_code, "123456");
        click(register, R.id.register_btn, R.string.please_input_pwd);
        type(register, R.id.register_pwd, "pw4");
        // An empty confirm field gives confirm_pwd_error, while a filled one that differs gives
        // different_pwd.
        click(register, R.id.register_btn, R.string.confirm_pwd_error);
        type(register, R.id.register_confirm_pwd, "pw5");
        click(register, R.id.register_btn, R.string.different_pwd);
        type(register, R.id.register_confirm_pwd, "pw4");
        click(register, R.id.register_btn, R.string.please_input_nickname);
        type(register, R.id.register_nickname, "Bob");
        // Clearing the mobile last shows that the register button checks it too, after the other
        // fields pass.
        type(register, R.id.register_mobile, "");
        click(register, R.id.register_btn, R.string.please_input_mobile);
        // None of the clicks above started a request, since no fragment tagged loading exists.
        assertNull(register.getSupportFragmentManager().findFragmentByTag("loading"));   // nothing sent
    }

    /**
     * Resets the password through the forget link and then logs in on the same login screen. The
     * old password is rejected and the new one accepted.
     */
    @Test
    public void resetPassword() throws IOException {
        account("13800000005", "old5");
        prefs().saveData("country_data", "{\"areaNo\":\"86\",\"chineseName\":\"中国\",\"englishName\":\"China\"}");
        PhoneLoginActivity login = Robolectric.setupActivity(PhoneLoginActivity.class);
        login.findViewById(R.id.forget_pwd).performClick();
        PhoneResetPwdActivity reset = next(login, PhoneResetPwdActivity.class);

        click(reset, R.id.reset_get_Verify_code, R.string.please_input_mobile);
        type(reset, R.id.reset_mail, "13800000005");
        reset.findViewById(R.id.reset_get_Verify_code).performClick();
        // Asking for a code succeeds for a phone the server already has as an account.
        waitFor(() -> reset.getString(R.string.send_verify_success).equals(ShadowToast.getTextOfLatestToast()));
        click(reset, R.id.reset, R.string.please_input_verify_code);
        type(reset, R.id.reset_verify_code, server.verifyCode("13800000005"));
        click(reset, R.id.reset, R.string.please_input_pwd);
        type(reset, R.id.reset_pwd, "new5");
        click(reset, R.id.reset, R.string.confirm_pwd_error);
        // New5 differs from new5 only in case, and it still counts as a mismatch.
        type(reset, R.id.reset_confirm_pwd, "New5");
        click(reset, R.id.reset, R.string.different_pwd);
        type(reset, R.id.reset_confirm_pwd, "new5");
        reset.findViewById(R.id.reset).performClick();
        waitFor(reset::isFinishing);
        // A successful reset finishes the reset screen with the success_set_pwd toast.
        assertEquals(reset.getString(R.string.success_set_pwd), ShadowToast.getTextOfLatestToast());

        // The login screen was never finished, so the test types into it again after the reset.
        type(login, R.id.login_account, "13800000005");
        type(login, R.id.login_pwd, "old5");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        type(login, R.id.login_pwd, "new5");
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        assertTrue(new UserManager(login).hasLogin());
    }

    @Test
    public void logoutFromDrawer() throws IOException {
        // a session saved by an earlier run of the app
        prefs().saveData(SharedPreferencesConstants.LOGIN_USER_KEY, account("13800000006", "secret6"));
        // JPush is initialised so getRegistrationID gives a device id. The server tracks that id's
        // online or offline status.
        JPushInterface.init(RuntimeEnvironment.getApplication());
        DravaVexIMManager.getInstance().imInit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // With a saved session, MainActivity starts no login screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        String id = String.valueOf(new UserManager(main).getLoginUser().getUser().getUserId());
        waitFor(() -> id.equals(DravaVexIMManager.getTimUser()));   // IM login on start
        assertEquals("N13800000006", text(main, R.id.name));

        main.findViewById(R.id.exit_account).performClick();
        String device = JPushInterface.getRegistrationID(main);
        // Exit reports this device as offline to the server, and the test waits for that status
        // before checking local state.
        waitFor(() -> "offline".equals(server.deviceStatus(device)));
        idle();
        assertFalse(new UserManager(main).hasLogin());
        // Logout empties the static token as well as the saved session.
        assertEquals("", ServerUrls.ACCESS_TOKEN);
        assertEquals("", prefs().getValue(SharedPreferencesConstants.LOGIN_USER_KEY, ""));
        assertNull(DravaVexIMManager.getTimUser());
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- steps

    private static SharedPreferencesManager prefs() {
        // Uses the application context, the same preferences the app's screens read and write.
        return SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The activity the given one started, of the type expected, created and resumed. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent must target the expected class. Building from it passes its extras to the new
        // screen, which is then created and resumed.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * setText changes the field without key events, as the screens read the fields only on click.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks and expects the toast at once (a field check, before any request). */
    private static void click(Activity a, int id, int toast) {
        // The toast is expected right after idle. These checks run before any request, so no wait
        // for a reply is needed.
        a.findViewById(id).performClick();
        idle();
        assertEquals(a.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    private static String post(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // fields holds name and value pairs. For example, phone, 13800000005, area, 86 becomes
        // phone=13800000005&area=86, and an odd count would throw on fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.getPort() + "/" + path).post(form.build()).build();
        // The try block closes the response once its body has been read as a string.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** An account made on the server as the register screen makes it; returns the session reply. */
    private static String account(String phone, String pwd) throws IOException {
        // A code is requested first so that server.verifyCode has one for the phone. Registration
        // then uses the nickname N plus the phone and area 86. The reply body is returned, which
        // logoutFromDrawer saves as a session.
        post("user/phoneVerifyCode", "phone", phone, "area", "86");
        return post("user/register/phone", "mobilePhone", phone, "password", pwd, "verifyCode", server.verifyCode(phone),
                "nickname", "N" + phone, "mobileArea", "86");
    }
}
