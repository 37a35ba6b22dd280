package com.dravavex.android.im;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dravavex.android.AppTest;
import com.dravavex.android.R;
import com.dravavex.android.activity.MainActivity;
import com.dravavex.android.activity.im.AddFriendAuthActivity;
import com.dravavex.android.activity.im.AddFriendSearchActivity;
import com.dravavex.android.activity.im.C2CChatActivity;
import com.dravavex.android.activity.im.CreateGroupActivity;
import com.dravavex.android.activity.im.GroupChatActivity;
import com.dravavex.android.activity.im.InviteFriendToEventActivity;
import com.dravavex.android.activity.im.MyNewFriendActivity;
import com.dravavex.android.adapter.ChatMsgAdapter;
import com.dravavex.android.constants.IMData;
import com.dravavex.android.constants.EventType;
import com.dravavex.android.manager.DravaVexIMManager;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.ChatMsgModel;
import com.dravavex.android.model.LoginUserModel;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferFactory;
import com.facebook.common.memory.PooledByteBufferOutputStream;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMConversationType;
import com.tencent.TIMCallBack;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendAddResponse;
import com.tencent.TIMFriendResponseType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMImageElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.zero.commonlibrary.activity.PhotoDetailActivity;
import com.zero.commonlibrary.view.CommonBaseImageView;
import com.zero.commonlibrary.view.GroupHeadView;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;
import com.zero.commonlibrary.widget.imagepicker.ImagePicker;
import com.zero.commonlibrary.widget.imagepicker.bean.ImageItem;
import com.zero.commonlibrary.widget.imagepicker.ui.ImageGridActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM screens with two or three accounts of the backend stand-in, each also an identity of the
 * in-memory IM; the "other side" acts through the IM stand-in.
 */
public class ImTest extends AppTest {

    /**
     * The bytes of a picture used for head pictures and chat sends; its length is the size given
     * to the picked ImageItem.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);
    /**
     * Counts accounts made in this run; account() combines it with the clock.
     */
    private static int seq;

    @Before
    public void initIm() {
        DravaVexIMManager.getInstance().imInit(); // as the splash screen does
        Application app = RuntimeEnvironment.getApplication();
        // The pipeline from an earlier test is dropped first, so this configuration is the one in
        // use.
        Fresco.shutDown();
        // Only the byte-buffer factory is replaced; the other pools keep their defaults.
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setPoolFactory(new PoolFactory(PoolConfig.newBuilder().build()) {
            @Override
            public PooledByteBufferFactory getPooledByteBufferFactory() {
                return new HeapBuffers();
            }
        }).build());
    }

    /** Fresco keeps fetched pictures in native memory, whose library a JVM lacks; here they stay on the heap. */
    static class HeapBuffers implements PooledByteBufferFactory {

        /**
         * Backed by a plain array; no native memory is involved.
         */
        static final class Buffer implements PooledByteBuffer {
            private final byte[] bytes;
            private boolean closed;

            Buffer(byte[] bytes) {
                this.bytes = bytes;
            }

            @Override
            public int size() {
                return bytes.length;
            }

            @Override
            public byte read(int offset) {
                return bytes[offset];
            }

            @Override
            public int read(int offset, byte[] to, int toOffset, int length) {
                // Copies at most what is left after offset; e.g. size 10, offset 8 and length 5
                // copy 2 bytes and return 2.
                int n = Math.min(length, bytes.length - offset);
                System.arraycopy(bytes, offset, to, toOffset, n);
                return n;
            }

            @Override
            public long getNativePtr() {
                // There is no native address; code that asks for one fails here.
                throw new UnsupportedOperationException();
            }

            @Override
            public void close() {
                // Only the flag is set; read() does not check it.
                closed = true;
            }

            @Override
            public boolean isClosed() {
                return closed;
            }
        }

        static final class Out extends PooledByteBufferOutputStream {
            private final ByteArrayOutputStream out = new ByteArrayOutputStream();

            @Override
            public void write(int b) {
                out.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
            }

            @Override
            public PooledByteBuffer toByteBuffer() {
                return new Buffer(out.toByteArray());
            }

            @Override
            public int size() {
                return out.size();
            }
        }

        @Override
        public PooledByteBuffer newByteBuffer(int size) {
            // A zero-filled array of the requested size.
            return new Buffer(new byte[size]);
        }

        @Override
        public PooledByteBuffer newByteBuffer(InputStream in) throws IOException {
            return new Buffer(readAll(in));
        }

        @Override
        public PooledByteBuffer newByteBuffer(byte[] bytes) {
            // Copied, so later writes to the caller's array do not show in the buffer.
            return new Buffer(bytes.clone());
        }

        @Override
        public PooledByteBuffer newByteBuffer(InputStream in, int size) throws IOException {
            // The size hint is ignored; the whole stream is read.
            return new Buffer(readAll(in));
        }

        @Override
        public PooledByteBufferOutputStream newOutputStream() {
            return new Out();
        }

        @Override
        public PooledByteBufferOutputStream newOutputStream(int size) {
            // The size hint is ignored; the stream grows as needed.
            return new Out();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time until end of stream; the stream is left open for the caller.
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        return out.toByteArray();
    }

    // ---- accounts and the other side

    /** A new account on the backend stand-in, with an email and a head picture it serves. */
    static LoginUserModel account(String nick) throws Exception {
        // e.g. seq 1 at a clock remainder of 34567 gives n = 3456701, phone "1393456701"; seq
        // fills the last two digits.
        int n = ++seq + (int) (System.currentTimeMillis() % 100000) * 100;
        String phone = "139" + n, email = "im" + n + "@test.example";
        // The code must exist before registering, or server.verifyCode(email) has nothing to
        // return.
        http("user/verifycode/get", "email=" + email, null);
        String token = new JSONObject(http("user/register", "email=" + email + "&password=pw&mobileArea=86&gender=1&mobilePhone="
                + phone + "&nickname=" + URLEncoder.encode(nick, "UTF-8") + "&verifyCode=" + server.verifyCode(email), null)).getString("access_token");
        // Uploaded with the registration token, before the login whose response is returned.
        http("user/headpic/save?access_token=" + token, null, PNG);
        return new Gson().fromJson(http("user/login/account", "account=" + phone + "&password=pw", null), LoginUserModel.class);
    }

    /** POSTs a form, or one picture as the multipart part "images". */
    static String http(String path, String form, byte[] picture) throws IOException {
        // Writing a body makes this a POST; path may carry its own query, such as an access token.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/" + path).openConnection();
        c.setDoOutput(true);
        byte[] body;
        if (picture == null) {
            // With no picture, form must be non-null; pass "" for an empty body.
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            body = form.getBytes(StandardCharsets.UTF_8);
        } else {
            // The boundary "b" must match the delimiters written into the body.
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write("--b\r\nContent-Disposition: form-data; name=\"images\"; filename=\"p.png\"\r\nContent-Type: image/png\r\n\r\n".getBytes());
            out.write(picture);
            out.write("\r\n--b--\r\n".getBytes());
            body = out.toByteArray();
        }
        try (OutputStream os = c.getOutputStream()) {
            os.write(body);
        }
        // An error status throws IOException here.
        try (InputStream in = c.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    static String id(LoginUserModel user) {
        return String.valueOf(user.getUser().getUserId());
    }

    /** Makes the account the app's session and its IM identity, the way the app logs out and in. */
    static void signIn(LoginUserModel user) {
        // The earlier IM identity is torn down before this one logs in.
        DravaVexIMManager.getInstance().onDestroy();
        DravaVexIMManager.getInstance().imLogin(id(user), user.getUserSig(), null);
        idle();
        // A throwaway screen serves only as the context for UserManager.
        new UserManager(Robolectric.buildActivity(AddFriendAuthActivity.class).create().get()).updateLocalUser(user);
        idle();
    }

    /** Runs the IM calls as another identity, then the signed-in one is back (and gets what came). */
    static void as(LoginUserModel other, Runnable calls) {
        // The identity to return to; calls that throw leave the other identity logged in.
        String me = TIMManager.getInstance().getLoginUser();
        TIMManager.getInstance().login(id(other), "", null);
        calls.run();
        TIMManager.getInstance().login(me, "", null);
        // Lets the signed-in identity's listeners handle what the calls sent.
        idle();
    }

    static void text(TIMConversationType type, String peer, String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        // No callback: the send result is not observed.
        TIMManager.getInstance().getConversation(type, peer).sendMessage(msg, null);
    }

    /** New accounts, each signed in once (so the IM has its name and face), the first signed in at the end. */
    static LoginUserModel[] people(boolean friends, String... nicks) throws Exception {
        LoginUserModel[] r = new LoginUserModel[nicks.length];
        for (int i = 0; i < nicks.length; i++) {
            // Each account is signed in once so the IM knows its name and face.
            signIn(r[i] = account(nicks[i]));
        }
        // Only the first account is made friends with the others; the others are not friends with
        // each other.
        for (int i = 1; i < nicks.length && friends; i++) {
            befriend(r[0], r[i]);
        }
        // The first account ends up as the session and IM identity.
        signIn(r[0]);
        return r;
    }

    static void befriend(LoginUserModel a, LoginUserModel b) {
        as(a, () -> TIMFriendshipManager.getInstance().addFriend(Collections.singletonList(request(id(b))), null));
        as(b, () -> {
            TIMFriendAddResponse rsp = new TIMFriendAddResponse();
            rsp.setIdentifier(id(a));
            // The answer agrees to the request and adds in return.
            rsp.setType(TIMFriendResponseType.AgreeAndAdd);
            TIMFriendshipManager.getInstance().addFriendResponse(rsp, null);
        });
    }

    static TIMAddFriendRequest request(String id) {
        TIMAddFriendRequest r = new TIMAddFriendRequest();
        r.setIdentifier(id);
        return r;
    }

    /**
     * Errors are dropped, so a failed call leaves the caller's result empty instead of failing.
     */
    static <T> TIMValueCallBack<T> cb(Consumer<T> ok) {
        return new TIMValueCallBack<T>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(T value) {
                ok.accept(value);
            }
        };
    }

    static List<String> friends(LoginUserModel user) {
        List<String> r = new ArrayList<>();
        // The list is filled only if the callback runs before as() returns.
        as(user, () -> TIMFriendshipManager.getInstance().getFriendList(cb(list -> {
            for (TIMUserProfile p : list) {
                r.add(p.getIdentifier());
            }
        })));
        return r;
    }

    /** The newest message the account holds with the peer. */
    static TIMMessage last(LoginUserModel user, TIMConversationType type, String peer) {
        List<TIMMessage> r = new ArrayList<>();
        // Only the newest message; null when the conversation holds none.
        as(user, () -> r.addAll(TIMManager.getInstance().getConversation(type, peer).getLastMsgs(1)));
        return r.isEmpty() ? null : r.get(0);
    }

    static String textOf(TIMMessage msg) {
        // Only the first element is read; for other kinds the result is the type name, e.g.
        // "Image".
        TIMElem elem = msg.getElement(0);
        return elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText()
                : elem instanceof TIMCustomElem ? new String(((TIMCustomElem) elem).getData()) : elem.getType().name();
    }

    // ---- the screen

    /** The texts of the visible text views under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> r = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so INVISIBLE views count as absent
        // too.
        if (view.getVisibility() != View.VISIBLE) {
            return r;
        }
        // Empty texts are left out, so rows list only what shows.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            r.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                r.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return r;
    }

    /** The list's rows, laid out, as their texts. */
    static List<List<String>> rows(View list) {
        RecyclerView rv = list instanceof CommonRefreshLayout ? ((CommonRefreshLayout) list).getRecycleView() : (RecyclerView) list;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the list lays out its rows
        List<List<String>> r = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Children that are not ViewGroups are left out of the rows.
            if (rv.getChildAt(i) instanceof ViewGroup) {
                r.add(texts(rv.getChildAt(i)));
            }
        }
        return r;
    }

    /** The first row showing the text, or holding a view of the id. */
    static View row(View list, Object textOrId) {
        // Called for its frame, so the rows are laid out before searching.
        rows(list);
        RecyclerView rv = list instanceof CommonRefreshLayout ? ((CommonRefreshLayout) list).getRecycleView() : (RecyclerView) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // An Integer is taken as a view id, anything else as an exact text.
            if (v instanceof ViewGroup && (textOrId instanceof Integer ? v.findViewById((Integer) textOrId) != null : texts(v).contains(textOrId))) {
                return v;
            }
        }
        throw new AssertionError(textOrId + " not in " + rows(list));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Confirms the dialog the screen shows (once it shows). */
    static void sure() {
        // Waits until the newest dialog is both showing and has its confirm button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.right_text) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_text));
    }

    static void right(Activity activity) {
        click(activity.findViewById(R.id.right_view));
        idle();
    }

    /** A click, then the main looper runs (ButterKnife takes one click per pass). */
    static void click(View view) {
        // Drains the queue of started screens so next() sees only what this click starts.
        while (view.getContext() instanceof Activity && shadowOf((Activity) view.getContext()).getNextStartedActivity() != null) {
            // only what this click starts counts
        }
        view.performClick();
        idle();
    }

    static Intent next(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // peek() leaves the intent in place; this call removes it.
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass lets an intent taken from next() or built bare start the given type.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        // the window manager shows the window (Robolectric leaves it hidden, and Fresco loads only into shown views)
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        idle();
        return activity;
    }

    static C2CChatActivity chat(LoginUserModel peer) {
        // The chat screen takes the peer's IM id and the title from these extras.
        return start(C2CChatActivity.class, new Intent().putExtra("chat_room_id", id(peer)).putExtra("chat_room_title", peer.getUser().getNickName()));
    }

    static MainActivity mainTab(int tab) {
        MainActivity main = start(MainActivity.class, new Intent());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        idle();
        return main;
    }

    // ---- the tests

    @Test
    public void messagesTabShowsConversationsOpensAndDeletes() throws Exception {
        LoginUserModel[] p = people(true, "Ann", "Bob");
        as(p[1], () -> text(TIMConversationType.C2C, id(p[0]), "hello Ann"));
        MainActivity main = mainTab(2);
        View list = main.findViewById(R.id.msg_list);
        List<String> row = rows(list).get(0);
        // Row fields: 0 unread count, 1 nickname, 2 time, 3 last message.
        assertEquals(Arrays.asList("1", "Bob", "hello Ann"), Arrays.asList(row.get(0), row.get(1), row.get(3)));
        assertTrue(row.get(2).matches("\\d\\d:\\d\\d"));
        assertEquals("添加好友Bob", ((TextView) main.findViewById(R.id.msg_content)).getText().toString());
        // a custom message of another kind has no preview: the row stays, without text
        as(p[1], () -> {
            TIMCustomElem custom = new TIMCustomElem();
            custom.setData("{\"type\":1}".getBytes());
            TIMMessage msg = new TIMMessage();
            msg.addElement(custom);
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, id(p[0])).sendMessage(msg, null);
        });
        assertFalse(rows(list).get(0).contains("hello Ann"));

        row(list, "Bob").performClick();
        Intent chat = next(main);
        assertEquals(C2CChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id(p[1]), chat.getStringExtra("chat_room_id"));

        row(list, "Bob").performLongClick();
        sure();
        // Confirmed deletion removes both the row and the C2C conversation in the IM.
        assertTrue(rows(list).isEmpty());
        assertTrue(TIMManager.getInstance().getConversionList().stream().noneMatch(c -> c.getType() == TIMConversationType.C2C));
    }

    @Test
    public void unreadBadgeShowsTheTotal() throws Exception {
        LoginUserModel[] p = people(true, "Ann", "Bob");
        MainActivity main = mainTab(0);
        TextView badge = main.findViewById(R.id.unread_badge);
        assertEquals("1", badge.getText().toString()); // Bob took Ann's friend request
        as(p[1], () -> {
            text(TIMConversationType.C2C, id(p[0]), "one");
            text(TIMConversationType.C2C, id(p[0]), "two");
        });
        // One friend notice plus two messages makes 3.
        assertEquals("3", badge.getText().toString());
        chat(p[1]);
        // Opening the chat reads Bob's two messages, leaving the friend notice: 1.
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        start(MyNewFriendActivity.class, new Intent());
        // The new-friends screen reads the last one, so the badge hides.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void chatSendsTextAndPicturesAndShowsWhatArrives() throws Exception {
        LoginUserModel[] p = people(true, "Ann", "Bob");
        as(p[1], () -> text(TIMConversationType.C2C, id(p[0]), "earlier"));
        C2CChatActivity chat = chat(p[1]);
        View list = chat.findViewById(R.id.msg_list);
        assertTrue(texts(row(list, "earlier")).contains("Bob"));

        click(chat.findViewById(R.id.send));
        // An empty box is not sent; a toast shows instead.
        assertEquals(chat.getString(R.string.send_msg_null), toast());
        ((EditText) chat.findViewById(R.id.chat_send_content)).setText("hi Bob");
        click(chat.findViewById(R.id.send));
        row(list, "hi Bob");
        // The text reached Bob's side of the conversation.
        assertEquals("hi Bob", textOf(last(p[1], TIMConversationType.C2C, id(p[0]))));

        as(p[1], () -> text(TIMConversationType.C2C, id(p[0]), "while open"));
        assertTrue(texts(row(list, "while open")).contains("Bob"));
        // a picture from Bob whose image list is empty shows as no picture
        TIMMessage noPicture = new TIMMessage();
        noPicture.addElement(new TIMImageElem());
        ChatMsgModel fromBob = new ChatMsgModel();
        fromBob.setTimMessage(noPicture);
        ((ChatMsgAdapter) ((RecyclerView) list).getAdapter()).addDataToFirst(fromBob);
        row(list, chat.getString(R.string.null_image));

        File pic = new File(chat.getCacheDir(), "pic.png");
        Files.write(pic.toPath(), PNG);
        click(chat.findViewById(R.id.send_more));
        click(chat.findViewById(R.id.send_pic));
        pick(chat, pic);
        // The newest message on Bob's side is an image element.
        assertEquals("Image", textOf(last(p[1], TIMConversationType.C2C, id(p[0]))));
        row(list, R.id.item_image).findViewById(R.id.me_msg_container).performClick();
        Intent photo = next(chat);
        assertEquals(PhotoDetailActivity.class.getName(), photo.getComponent().getClassName());
        // The sender's own picture opens with its local path.
        assertEquals(pic.getPath(), photo.getStringExtra("url"));
        start(PhotoDetailActivity.class, photo);

        // signed in again as Ann: the manager says so at once
        boolean[] signedIn = {false};
        DravaVexIMManager.getInstance().imLogin(id(p[0]), "", new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
                signedIn[0] = true;
            }
        });
        // Set before imLogin returns.
        assertTrue(signedIn[0]);
        // a text that cannot be sent (IM signed out) stays in the box, and the error shows
        TIMManager.getInstance().logout(null);
        idle();
        EditText box = chat.findViewById(R.id.chat_send_content);
        box.setText("lost?");
        click(chat.findViewById(R.id.send));
        assertEquals("lost?", box.getText().toString());
        assertEquals("not logged in", toast());
        // the closed chat leaves no message listener behind
        Robolectric.buildActivity(C2CChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), C2CChatActivity.class)
                .putExtra("chat_room_id", id(p[1]))).setup().pause().stop().destroy();
        // Read by field name; renaming the manager's field breaks this check.
        assertNull(ReflectionHelpers.getField(DravaVexIMManager.getInstance(), "listener"));
    }

    /** Answers the image picker the chat opened with the picture. */
    static void pick(Activity chat, File pic) {
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The size given is the byte count of the picture written earlier.
        ArrayList<ImageItem> items = new ArrayList<>(Collections.singletonList(new ImageItem(pic.getPath(), PNG.length)));
        // Answered as the picker does, with the picked items under its result key.
        shadowOf(chat).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        idle();
    }

    @Test
    public void failedPictureIsSentAgain() throws Exception {
        LoginUserModel[] p = people(true, "Ann", "Bob");
        C2CChatActivity chat = chat(p[1]);
        // Not written yet, so this send fails.
        File pic = new File(chat.getCacheDir(), "gone.png");
        click(chat.findViewById(R.id.send_more));
        click(chat.findViewById(R.id.send_pic));
        pick(chat, pic);
        assertEquals(chat.getString(R.string.send_image_fail), toast());
        // Nothing reached Bob.
        assertEquals(null, last(p[1], TIMConversationType.C2C, id(p[0])));
        chat.finish();

        // The reopened chat still shows the failed picture, with its fail sign.
        chat = chat(p[1]);
        View fail = row(chat.findViewById(R.id.msg_list), chat.getString(R.string.null_image)).findViewById(R.id.sign_send_fail);
        assertEquals(View.VISIBLE, fail.getVisibility());
        // The file exists now, so the retry can send it.
        Files.write(pic.toPath(), PNG);
        click(fail);
        sure();
        assertEquals("Image", textOf(last(p[1], TIMConversationType.C2C, id(p[0]))));
    }

    @Test
    public void inviteSendsTheEventCardWhoseButtonJoins() throws Exception {
        LoginUserModel[] p = people(true, "Ann", "Bob");
        as(p[1], () -> text(TIMConversationType.C2C, id(p[0]), "hi"));
        JSONObject info = new JSONObject(http("fraternity/user/publish/event?access_token=" + p[0].getAccess_token(),
                "type=1&posPlace=Main+St&posPlaceDetail=No.+1&posX=22.5&posY=114.1", null)).getJSONObject("info");
        // This date format lets Gson parse the dates in the server's event JSON.
        EventDetailModel event = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(info.toString(), EventDetailModel.class);
        InviteFriendToEventActivity invite = start(InviteFriendToEventActivity.class, new Intent().putExtra("event", event));
        click(invite.findViewById(R.id.create_new_chat));
        CreateGroupActivity newGroup = start(CreateGroupActivity.class, next(invite));
        click(row(newGroup.findViewById(R.id.contact_list), "Bob"));
        right(newGroup);
        sure();
        assertEquals(newGroup.getString(R.string.invite_to_event_success), toast());
        // Takes the first group known; the test makes only one.
        TIMGroupBaseInfo made = IMData.groupMap.values().iterator().next();
        // The group message carries the event id.
        assertTrue(textOf(last(p[1], TIMConversationType.Group, made.getGroupId())).contains("\"id\":" + event.getUserEventId()));

        View list = invite.findViewById(R.id.conversation_list);
        right(invite);
        // With nothing selected, confirming shows this toast and sends nothing.
        assertEquals(invite.getString(R.string.pelease_select_least_one), toast());
        row(list, "Bob").performClick();
        right(invite);
        sure();
        assertEquals(invite.getString(R.string.invite_to_event_success), toast());
        assertTrue(invite.isFinishing());

        signIn(p[1]);
        C2CChatActivity chat = chat(p[0]);
        View card = row(chat.findViewById(R.id.msg_list), "No. 1");
        // The card title is the place, a colon, then the event type's name.
        assertTrue(texts(card).contains("Main St: " + EventType.getEventType(1, chat).getName()));
        click(card.findViewById(R.id.other_msg_container));
        // Joining goes to the server, so the test waits for the toast.
        waitFor(() -> chat.getString(R.string.join_event_success).equals(toast()));
        assertTrue(new JSONObject(http("fraternity/user/event/detail?id=" + event.getUserEventId() + "&access_token=" + p[1].getAccess_token(), "", null))
                .getJSONObject("info").getBoolean("isJoin"));
    }

    @Test
    public void inviteLeavesOutAChatWithAFormerFriend() throws Exception {
        LoginUserModel[] p = people(true, "Ann", "Bob", "Cat");
        as(p[1], () -> text(TIMConversationType.C2C, id(p[0]), "hi"));
        as(p[2], () -> text(TIMConversationType.C2C, id(p[0]), "hi"));
        MainActivity main = mainTab(3);
        // Cat is deleted as a friend, though Cat's chat remains.
        row(main.findViewById(R.id.contact_list), "Cat").performLongClick();
        sure();
        InviteFriendToEventActivity invite = start(InviteFriendToEventActivity.class, new Intent().putExtra("event", new EventDetailModel()));
        // Only the chat with a current friend, Bob, is offered.
        assertEquals(Collections.singletonList(Collections.singletonList("Bob")), rows(invite.findViewById(R.id.conversation_list)));
    }

    @Test
    public void contactsTabListsSearchesOpensAndDeletes() throws Exception {
        LoginUserModel[] p = people(true, "Ann", "陈", "Bob");
        MainActivity main = mainTab(3);
        View list = main.findViewById(R.id.contact_list);
        // Rows group by initial; 陈 sits under C.
        assertEquals(Arrays.asList(Arrays.asList("B", "Bob"), Arrays.asList("C", "陈")), rows(list));
        assertTrue(((CheckBox) row(main.findViewById(R.id.alpha_list), "B").findViewById(R.id.alpha)).isChecked());
        EditText search = main.findViewById(R.id.search);
        // The Latin spelling "chen" finds 陈.
        search.setText("chen");
        assertEquals(Collections.singletonList(Arrays.asList("C", "陈")), rows(list));
        search.setText("zzz");
        // No match shows this toast and empties the list.
        assertEquals(main.getString(R.string.empty_data), toast());
        assertTrue(rows(list).isEmpty());
        IMData.friendMap = null;   // the friends not loaded (yet): a search finds nothing
        search.setText("bob");
        assertTrue(rows(list).isEmpty());
        search.setText("");
        assertEquals(main.getString(R.string.please_input_keyword), toast());
        // An empty search shows this toast and lists both friends again.
        assertEquals(2, rows(list).size());

        click(row(list, "Bob"));
        Intent chat = next(main);
        assertEquals(C2CChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id(p[2]), chat.getStringExtra("chat_room_id"));

        row(list, "Bob").performLongClick();
        sure();
        assertEquals(Collections.singletonList(Arrays.asList("C", "陈")), rows(list));
        // p[1] is 陈 and p[2] Bob: after the deletion Ann keeps only 陈, and Bob's list is empty, so
        // both sides lose the friendship.
        assertEquals(Collections.singletonList(id(p[1])), friends(p[0]));
        assertTrue(friends(p[2]).isEmpty());

        View newFriends = main.findViewById(R.id.new_friend);
        TextView badge = newFriends.findViewById(R.id.msg_count);
        assertEquals("2", badge.getText().toString()); // both took Ann's requests
        LoginUserModel dan = account("Dan");
        as(dan, () -> TIMFriendshipManager.getInstance().addFriend(Collections.singletonList(request(id(p[0]))), null));
        // Dan's request raises the count from 2 to 3.
        assertEquals("3", badge.getText().toString());
        click(newFriends);
        assertEquals(MyNewFriendActivity.class.getName(), next(main).getComponent().getClassName());

        signIn(p[2]); // Bob's side, told while away
        assertTrue(rows(mainTab(3).findViewById(R.id.contact_list)).isEmpty());
    }

    @Test
    public void addFriendBySearchThenAcceptOrRefuse() throws Exception {
        // No friendships, so the requests below start from none.
        LoginUserModel[] p = people(false, "Ann", "Bob", "Cat");
        MainActivity main = mainTab(0);
        right(main);
        AddFriendSearchActivity search = start(AddFriendSearchActivity.class, next(main));
        assertEquals(search.getString(R.string.my_email, p[0].getUser().getEmail()), ((TextView) search.findViewById(R.id.my_email)).getText().toString());
        EditText box = search.findViewById(R.id.search);
        // Searching with an empty box shows this toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.please_input_email), toast());
        box.setText(p[1].getUser().getEmail());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = search.findViewById(R.id.friend_list);
        waitFor(() -> !rows(list).isEmpty());
        assertEquals(Collections.singletonList(Arrays.asList("Bob", search.getString(R.string.add))), rows(list));
        click(row(list, "Bob").findViewById(R.id.add));
        ShadowActivity.IntentForResult auth = shadowOf(search).getNextStartedActivityForResult();
        AddFriendAuthActivity ask = start(AddFriendAuthActivity.class, auth.intent);
        click(ask.findViewById(R.id.add_sure));
        assertEquals(ask.getString(R.string.please_input_wording), toast());
        ((EditText) ask.findViewById(R.id.wording)).setText("I am Ann");
        click(ask.findViewById(R.id.add_sure));
        assertEquals(ask.getString(R.string.wait_auth), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
        // The result from the request screen is handed to the search screen, which then finishes.
        shadowOf(search).receiveResult(auth.intent, Activity.RESULT_OK, null);
        assertTrue(search.isFinishing());

        // A second request to Bob, from Cat, so Bob can refuse one.
        as(p[2], () -> TIMFriendshipManager.getInstance().addFriend(Collections.singletonList(request(id(p[1]))), null));
        signIn(p[1]);
        MyNewFriendActivity news = start(MyNewFriendActivity.class, new Intent());
        View requests = news.findViewById(R.id.friend_list);
        click(row(requests, "I am Ann").findViewById(R.id.accept));
        assertEquals(news.getString(R.string.has_add_as_friend), toast());
        click(row(requests, "Cat").findViewById(R.id.refuse));
        assertEquals(news.getString(R.string.has_refuse_add_friend), toast());
        // The refused request leaves the list; the accepted one stays, marked handled.
        assertEquals(Collections.singletonList(Arrays.asList("Ann", "I am Ann", news.getString(R.string.handled))), rows(requests));
        assertEquals(Collections.singletonList(id(p[0])), friends(p[1]));
        assertEquals(Collections.singletonList(id(p[1])), friends(p[0]));

        signIn(p[0]);
        search = start(AddFriendSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.search)).setText(p[1].getUser().getEmail());
        ((EditText) search.findViewById(R.id.search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View found = search.findViewById(R.id.friend_list);
        waitFor(() -> !rows(found).isEmpty());
        assertEquals(Collections.singletonList(Arrays.asList("Bob", search.getString(R.string.has_add))), rows(found));
        click(row(found, "Bob").findViewById(R.id.add));
        // Tapping the button for an existing friend starts nothing.
        assertNull(shadowOf(search).peekNextStartedActivity());
        // The request screen is opened directly to check the answer for an existing friend.
        ask = start(AddFriendAuthActivity.class, new Intent().putExtra("add_friend_id", id(p[1])));
        ((EditText) ask.findViewById(R.id.wording)).setText("again");
        click(ask.findViewById(R.id.add_sure));
        assertEquals(ask.getString(R.string.is_already_friend), toast());
    }

    @Test
    public void groupIsCreatedFromChatAndGetsMembers() throws Exception {
        LoginUserModel[] p = people(true, "Ann", "Bob", "Cat");
        C2CChatActivity chat = chat(p[1]);
        right(chat);
        sure();
        Intent create = next(chat);
        // 0 is the type the chat passes for a new group.
        assertEquals(0, create.getIntExtra("select_friend_type", -1));
        assertTrue(chat.isFinishing());
        CreateGroupActivity pick = start(CreateGroupActivity.class, create);
        View list = pick.findViewById(R.id.contact_list);
        right(pick);
        assertEquals(pick.getString(R.string.pelease_select_least_one), toast());
        click(row(list, "Bob"));
        // The right button shows how many are picked.
        assertTrue(texts(pick.findViewById(R.id.right_view)).contains(pick.getString(R.string.finished_count, 1)));
        right(pick);
        Intent group = next(pick);
        assertEquals(GroupChatActivity.class.getName(), group.getComponent().getClassName());
        String groupId = group.getStringExtra("chat_room_id");
        // The title joins the members' nicknames with "、".
        assertEquals("Ann、Bob", group.getStringExtra("chat_room_title"));
        List<String> info = members(groupId);
        // members() gives name, face URL, then member ids.
        assertEquals(Arrays.asList("Ann、Bob", id(p[0]), id(p[1])), Arrays.asList(info.get(0), info.get(2), info.get(3)));
        // The group face is uploaded to the test server and served under /files/.
        assertTrue(info.get(1).startsWith("http://127.0.0.1:" + server.getPort() + "/files/"));

        GroupChatActivity groupChat = start(GroupChatActivity.class, group);
        ((EditText) groupChat.findViewById(R.id.chat_send_content)).setText("hello all");
        click(groupChat.findViewById(R.id.send));
        assertEquals("hello all", textOf(last(p[1], TIMConversationType.Group, groupId)));

        right(groupChat);
        sure();
        Intent add = next(groupChat);
        assertEquals(groupId, add.getStringExtra("group_id"));
        CreateGroupActivity addMembers = start(CreateGroupActivity.class, add);
        click(row(addMembers.findViewById(R.id.contact_list), "Cat"));
        right(addMembers);
        waitFor(addMembers::isFinishing);
        List<String> after = members(groupId);
        assertEquals(Arrays.asList(id(p[0]), id(p[1]), id(p[2])), after.subList(2, 5));
        // Adding a member makes a new group face.
        assertNotEquals(info.get(1), after.get(1));

        // members for a group that is gone: the error shows and the screen stays usable
        CreateGroupActivity gone = start(CreateGroupActivity.class, new Intent(add).putExtra("group_id", "@TGS#gone"));
        click(row(gone.findViewById(R.id.contact_list), "Cat"));
        right(gone);
        assertEquals("group not found", toast());
        // The loading dialog is closed after the error.
        assertNull(gone.getSupportFragmentManager().findFragmentByTag("loading"));

        // the friend list cannot be had (IM signed out): its error shows, and a search finds nothing
        IMData.friendMap = null;
        TIMManager.getInstance().logout(null);
        idle();
        CreateGroupActivity offline = start(CreateGroupActivity.class, new Intent());
        assertEquals("not logged in", toast());
        ((EditText) offline.findViewById(R.id.search)).setText("Bob");
        assertEquals(offline.getString(R.string.empty_data), toast());
    }

    @Test
    public void groupHeadLoadsServerPathsAndIsMadeAgainForOtherPictures() throws Exception {
        String url = account("Ann").getUser().getHeadPicUrl();
        Activity host = start(Activity.class, new Intent());
        GroupHeadView head = new GroupHeadView(host);
        host.setContentView(head);
        List<String> saved = new ArrayList<>();
        head.setCallback(saved::add);
        // The first entry is only the path; it is loaded as the full URL.
        head.setHeadPics(Arrays.asList(Uri.parse(url).getPath(), url));   // a path relative to the image server
        // The callback fires once per setHeadPics once the head is made.
        waitFor(() -> saved.size() == 1);
        assertTrue(String.valueOf(((CommonBaseImageView) head.findViewById(R.id.head1)).getController()).contains("uri=" + url));

        head.setHeadPics(Collections.singletonList(url));
        waitFor(() -> saved.size() == 2);
        // With one picture the second slot hides.
        assertEquals(View.GONE, head.findViewById(R.id.head2).getVisibility());
    }

    @Test
    public void closedGroupChatLeavesLaterNoticesToTheConversation() throws Exception {
        LoginUserModel[] p = people(true, "Ann", "Bob", "Cat");
        TIMGroupManager.CreateGroupParam param = TIMGroupManager.getInstance().new CreateGroupParam();
        TIMGroupMemberInfo bob = new TIMGroupMemberInfo();
        bob.setUser(id(p[1]));
        param.setMembers(Collections.singletonList(bob));
        param.setGroupName("Ann、Bob");
        param.setGroupType("Private");
        String[] group = new String[1];
        // The group id comes from the callback, which has run by the time idle() returns.
        TIMGroupManager.getInstance().createGroup(param, cb(id -> group[0] = id));
        idle();
        // The chat screen is opened and closed before the notice arrives.
        Robolectric.buildActivity(GroupChatActivity.class, new Intent().putExtra("chat_room_id", group[0])
                .putExtra("chat_room_title", "Ann、Bob")).setup().pause().stop().destroy();
        as(p[1], () -> TIMGroupManager.getInstance().inviteGroupMember(group[0], Collections.singletonList(id(p[2])), null));
        // The notice lands in Ann's group conversation as a group tip.
        assertEquals(TIMElemType.GroupTips, last(p[0], TIMConversationType.Group, group[0]).getElement(0).getType());
    }

    /**
     * Group name and face come first, then the member ids; an unknown group adds neither name nor
     * face.
     */
    static List<String> members(String groupId) {
        List<String> r = new ArrayList<>();
        TIMGroupManager.getInstance().getGroupList(cb(list -> {
            for (TIMGroupBaseInfo g : list) {
                if (g.getGroupId().equals(groupId)) {
                    r.add(g.getGroupName());
                    r.add(g.getFaceUrl());
                }
            }
        }));
        TIMGroupManager.getInstance().getGroupMembers(groupId, cb(list -> {
            for (TIMGroupMemberInfo m : list) {
                r.add(m.getUser());
            }
        }));
        idle();
        return r;
    }
}
