/*
 * Stands in for the app's backend (ServerUrls.getServerHost(), which is also its image server)
 * and for Google's Directions web service (BaseGoogleManager's base, any path ending in
 * "directions/json"). A JDK HttpServer on 127.0.0.1 with an in-memory store answers every endpoint
 * of UserService, SettingService, HomeService, EventService and GoogleMapService.
 *
 * Reply shape: {"result": 0 success / 1 failure / 2 not logged in, "msg": text, "info": object,
 * "list": [...], "hasMore": bool}. The session token comes as the "access_token" parameter (query,
 * form field or multipart part). Verify codes are printed to stdout (the SMS and mail stand-in).
 * Phone areas come from stubs/server/phone_areas.txt, read relative to the working directory.
 */
package com.dravavex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    public static final int SUCCESS = 0, FAILURE = 1, NOT_LOGGED_IN = 2;
    public static final int DEFAULT_PORT = 8080;
    private static final int PAGE_SIZE = 10;
    private static final double ARRIVED_METERS = 100;   // a volunteer this close to the event has arrived
    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)");

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private final SecureRandom random = new SecureRandom();
    private final List<Map<String, String>> areas = new ArrayList<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();   // phone or email -> verify code
    private final Map<String, Upload> files = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, String> deviceStatus = new HashMap<>();
    private final Map<Integer, Event> events = new LinkedHashMap<>();
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Object> release = new LinkedHashMap<>();   // the app's latest release

    /** Serialized as the app's UserModel; transient fields stay on the server. */
    static final class User {
        int userId, gender, headPicWidth, headPicHeight;
        String nickName, email, mobile, headPicUrl;
        double posX, posY;
        transient String password, mobileArea, posPlace, onLiveRoomId;
        transient int posType;
        transient boolean located;
    }

    /** Serialized as the app's EventModel / EventDetailModel, with the computed fields added. */
    static final class Event {
        int id, userId, provinceId, cityId, districtId, posType, type, status;   // status 0 open, 1 closed
        double posX, posY;
        String posPlace, posPlaceDetail, posLink, posPicKey;
        Date createTime = new Date();
        transient Set<Integer> joiners = new LinkedHashSet<>();
        transient List<Map<String, String>> media = new ArrayList<>();
    }

    static final class Room {
        int liveRoomId, eventId, userId, liveRoomStatus;   // status 1 live, 0 not
    }

    static final class Upload {
        final byte[] data;
        final String type;

        Upload(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    /** One request's parameters (query, form and multipart text parts) and its "images" parts. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final List<Upload> images = new ArrayList<>();
        String host;

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        double d(String key) {
            return s(key).trim().isEmpty() ? 0 : Double.parseDouble(s(key).trim());
        }

        int i(String key) {
            return (int) d(key);
        }
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StubServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/server/phone_areas.txt"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (line.startsWith("#") || f.length < 3) {
                continue;
            }
            Map<String, String> area = new LinkedHashMap<>();
            area.put("areaNo", f[0].trim());
            area.put("chineseName", f[1].trim());
            area.put("englishName", f[2].trim());
            areas.add(area);
        }
        release(22, "1.1.0", "", "");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        log("listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verify code sent to a phone number or email and not used yet. */
    public synchronized String verifyCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** "online" or "offline" as last reported by a device (its JPush id), null when never. */
    public synchronized String deviceStatus(String device) {
        return deviceStatus.get(device);
    }

    /** The position a phone number's user last sent (user/userPosition/update): {posType, posX, posY}, or null. */
    public synchronized double[] position(String mobile) {
        User user = find(mobile, true);
        return user == null || !user.located ? null : new double[]{user.posType, user.posX, user.posY};
    }

    /** Publishes a release of the app, which the version check then reports. */
    public synchronized void release(int versionCode, String versionText, String notes, String link) {
        release.put("userVersionCode", versionCode);
        release.put("userVersionCodeTxt", versionText);
        release.put("userText", notes);
        release.put("userLink", link);
    }

    private static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            synchronized (this) {
                Upload file = path.startsWith("files/") ? files.get(path.substring(6)) : null;
                if (file != null) {
                    out = file.data;
                    type = file.type;
                } else {
                    Object reply;
                    try {
                        reply = route(path, read(ex));
                    } catch (Fail f) {
                        reply = reply(f.code, f.getMessage());
                    }
                    if (reply == null) {
                        status = 404;
                        reply = reply(FAILURE, "no such endpoint");
                    }
                    out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = gson.toJson(reply(FAILURE, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        log(ex.getRequestMethod() + " /" + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.host = ex.getRequestHeaders().getFirst("Host");
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(buf.toByteArray(), StandardCharsets.UTF_8), r.p);
        } else if (contentType.startsWith("multipart/")) {
            parseMultipart(buf.toByteArray(), contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        }
        return r;
    }

    /** a=1&b=x%20y; the first value of a repeated name wins. */
    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.putIfAbsent(key.trim(), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /**
     * Parts named "images" are files, every other part is a text parameter.
     */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, blank, start);
            if (next < 0 || split < 0 || split > next) {
                break;
            }
            String head = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, split + 4, next - 2);
            Matcher name = PART_NAME.matcher(head);
            Matcher type = PART_TYPE.matcher(head);
            String key = name.find() ? name.group(1) : "";
            if (key.equals("images")) {
                r.images.add(new Upload(data, type.find() ? type.group(1).trim() : ""));
            } else {
                r.p.putIfAbsent(key, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Object route(String path, Req r) {
        // Google rejects a Directions request without a valid key. This server ignores the key and
        // any other parameter except origin and destination.
        if (path.endsWith("directions/json")) {
            return directions(r);
        }
        switch (path) {
            // ---- UserService
            case "user/phoneArea/list":
                return all(areas);
            case "user/verifycode/get":
                return sendCode(r.s("email"), r.s("email"));
            case "user/phoneVerifyCode":
                return sendCode(r.s("phone"), "+" + r.s("area") + " " + r.s("phone"));
            case "user/register":
                return register(r, r.s("email"));
            case "user/register/phone":
                return register(r, r.s("mobilePhone"));
            case "user/login":
                return login(r.s("email"), r.s("password"));
            case "user/login/account":
                return login(r.s("account"), r.s("password"));
            case "user/info/update":
                return updateUser(r);
            case "user/headpic/save": {
                String url = storeFirst(r);
                User me = meOrNull(r);
                if (me != null) {
                    me.headPicUrl = url;
                }
                return info(url);
            }
            case "user/uploadpic":
                return info(storeFirst(r));
            case "user/emailFind": {
                User user = find(r.s("email"), false);
                check(user != null, "no user with this email");
                return info(user);
            }
            case "user/resetPwd/phone":
                return resetPassword(r.s("phone"), r.s("verifyCode"), r.s("resetPwd"));
            case "user/resetPwd":
                return resetPassword(r.s("email"), r.s("verifyCode"), r.s("resetPwd"));
            case "user/userPosition/update": {
                User me = me(r);
                me.posType = r.i("posType");
                me.posX = r.d("posX");
                me.posY = r.d("posY");
                me.posPlace = r.s("posPlace");
                me.located = true;
                return ok();
            }
            case "user/userStatus": {
                String device = r.s("jpushId").isEmpty() ? r.s("m") : r.s("jpushId");
                deviceStatus.put(device, r.i("isLogout") == 1 ? "offline" : "online");
                log("device " + device + " is " + deviceStatus.get(device));
                return ok();
            }
            case "fraternity/upload/pic": {
                Event event = event(r.i("eventId"));
                List<Object> added = new ArrayList<>();
                for (String url : storeAll(r)) {
                    event.media.add(Collections.singletonMap("picUrl", url));
                    added.add(event.media.get(event.media.size() - 1));
                }
                check(!added.isEmpty(), "no picture");
                Map<String, Object> reply = all(added);
                reply.put("info", added.get(0));
                return reply;
            }
            // ---- SettingService
            case "fraternity/systemParam": {
                Map<String, Object> params = new LinkedHashMap<>();
                params.put("pageSize", PAGE_SIZE);
                params.put("imageServer", "http://" + r.host + "/files/");
                return info(params);
            }
            case "user/feedback/app": {
                check(!r.s("content").trim().isEmpty(), "please write your feedback");
                Map<String, String> entry = new LinkedHashMap<>();
                for (String key : new String[]{"email", "mobileArea", "mobile", "content"}) {
                    entry.put(key, r.s(key));
                }
                feedback.add(entry);
                log("feedback " + entry);
                return ok();
            }
            // ---- HomeService
            case "fraternity/user/home":
                return all(eventList(meOrNull(r), false));
            case "fraternity/android/version/update": {
                Map<String, Object> reply = ok();
                reply.putAll(release);
                return reply;
            }
            // ---- EventService
            case "fraternity/user/nearby/eventList":
                return page(eventList(meOrNull(r), true), r.i("pageNo"));
            case "fraternity/user/nearby/userInfo": {
                User me = me(r);
                List<User> near = new ArrayList<>();
                for (User user : users.values()) {
                    if (user != me && user.located && (!me.located || r.i("distance") <= 0
                            || meters(me.posX, me.posY, user.posX, user.posY) <= r.i("distance") * 1000.0)) {
                        near.add(user);
                    }
                }
                return all(near);
            }
            case "fraternity/user/event/detail":
            case "fraternity/user/event/mainpage":
                return info(eventJson(event(r.i("id")), meOrNull(r)));
            case "fraternity/user/join/event": {
                User me = me(r);
                Event event = event(r.i("id"));
                check(event.status == 0, "the event is closed");
                check(event.userId != me.userId, "this is your own event");
                event.joiners.add(me.userId);
                return info(eventJson(event, me));
            }
            case "fraternity/user/exit/event": {
                User me = me(r);
                event(r.i("id")).joiners.remove(me.userId);
                return ok();
            }
            case "fraternity/user/close/event": {
                User me = me(r);
                Event event = event(r.i("eventId"));
                check(event.userId == me.userId, "only the poster can close the event");
                event.status = 1;
                return ok();
            }
            case "fraternity/user/publish/event":
                return publish(r);
            case "fraternity/event/live/roomId":
                return info(roomJson(room(me(r), event(r.i("eventId")))));
            case "fraternity/event/live/statusUpdate": {
                Room room = myRoom(me(r), r.i("liveRoomId"));
                check(room.eventId == r.i("eventId"), "no such live room");
                room.liveRoomStatus = r.i("liveRoomStatus");
                return ok();
            }
            case "fraternity/event/live/list": {
                int eventId = event(r.i("eventId")).id;
                List<Object> list = new ArrayList<>();
                for (Room room : rooms.values()) {
                    if (room.eventId == eventId) {
                        list.add(roomJson(room));
                    }
                }
                return page(list, r.i("pageNo"));
            }
            case "fraternity/add/video": {
                me(r);
                Map<String, String> media = new LinkedHashMap<>();
                media.put("picUrl", r.s("picUrl"));
                media.put("videoUrl", r.s("videoUrl"));
                event(r.i("eventId")).media.add(media);
                return info(media);
            }
            case "fraternity/user/event/mediaList":
                return page(event(r.i("eventId")).media, r.i("pageNo"));
            case "user/event/volunteerDetail": {
                List<User> volunteers = new ArrayList<>();
                for (int id : event(r.i("eventId")).joiners) {
                    volunteers.add(users.get(id));
                }
                return page(volunteers, r.i("pageNo"));
            }
            case "user/liveRoomStatus": {
                Room room = rooms.get(r.i("iliveRoomId"));
                return info(room == null ? 0 : room.liveRoomStatus);
            }
            case "user/onLiveRoomId/update":
                me(r).onLiveRoomId = r.i("type") == 1 ? r.s("iliveRoomId") : null;
                return ok();
            case "user/event/liveStatus":
                myRoom(me(r), r.i("iliveRoomId")).liveRoomStatus = r.i("liveStatus");
                return ok();
            default:
                return null;
        }
    }

    // ---- replies

    private static Map<String, Object> reply(int result, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", result);
        reply.put("msg", msg);
        return reply;
    }

    private static Map<String, Object> ok() {
        return reply(SUCCESS, "success");
    }

    private static Map<String, Object> info(Object info) {
        Map<String, Object> reply = ok();
        reply.put("info", info);
        return reply;
    }

    private static Map<String, Object> all(List<?> list) {
        Map<String, Object> reply = ok();
        reply.put("list", list);
        reply.put("hasMore", false);
        return reply;
    }

    /** Pages of PAGE_SIZE, the first page is 0. */
    private static Map<String, Object> page(List<?> list, int pageNo) {
        int from = Math.min(Math.max(pageNo, 0) * PAGE_SIZE, list.size());
        int to = Math.min(from + PAGE_SIZE, list.size());
        Map<String, Object> reply = ok();
        reply.put("list", new ArrayList<>(list.subList(from, to)));
        reply.put("hasMore", to < list.size());
        return reply;
    }

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Fail(FAILURE, msg);
        }
    }

    // ---- accounts

    private User meOrNull(Req r) {
        Integer id = tokens.get(r.s("access_token"));
        return id == null ? null : users.get(id);
    }

    private User me(Req r) {
        User me = meOrNull(r);
        if (me == null) {
            throw new Fail(NOT_LOGGED_IN, "please log in");
        }
        return me;
    }

    /** By phone number, or by email (case ignored). */
    private User find(String account, boolean byPhone) {
        for (User user : users.values()) {
            if (!account.isEmpty() && (byPhone && account.equals(user.mobile) || account.equalsIgnoreCase(user.email))) {
                return user;
            }
        }
        return null;
    }

    private Object sendCode(String to, String label) {
        check(!to.trim().isEmpty(), "no phone number or email");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        log("verify code for " + label + ": " + code);
        return ok();
    }

    private void useCode(String to, String code) {
        check(!to.isEmpty() && code.equals(codes.get(to)), "wrong verify code");
        codes.remove(to);
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A new session; the user's older token stops working. */
    private Map<String, Object> session(User user) {
        tokens.values().removeIf(id -> id == user.userId);
        String token = token();
        tokens.put(token, user.userId);
        Map<String, Object> reply = ok();
        reply.put("access_token", token);
        reply.put("userSig", token() + token());
        reply.put("mobileArea", user.mobileArea);
        reply.put("user", user);
        return reply;
    }

    private void checkUnused(User self, String mobile, String email) {
        for (User user : users.values()) {
            check(user == self || (mobile.isEmpty() || !mobile.equals(user.mobile))
                    && (email.isEmpty() || !email.equalsIgnoreCase(user.email)), "this phone number or email is already registered");
        }
    }

    private Object register(Req r, String codeTo) {
        check(!r.s("password").isEmpty(), "please enter a password");
        checkUnused(null, r.s("mobilePhone"), r.s("email"));
        useCode(codeTo, r.s("verifyCode"));
        User user = new User();
        user.userId = users.size() + 1;
        user.nickName = r.s("nickname");
        user.email = r.s("email");
        user.mobile = r.s("mobilePhone");
        user.mobileArea = r.s("mobileArea");
        user.gender = r.i("gender");
        user.password = r.s("password");
        users.put(user.userId, user);
        return session(user);
    }

    private Object login(String account, String password) {
        User user = find(account, true);
        check(user != null && user.password.equals(password), "wrong account or password");
        return session(user);
    }

    private Object resetPassword(String account, String code, String password) {
        User user = find(account, true);
        check(user != null, "no account with this phone number or email");
        check(!password.isEmpty(), "please enter a password");
        useCode(account, code);
        user.password = password;
        return ok();
    }

    /** An empty password or head picture keeps the current one. */
    private Object updateUser(Req r) {
        User me = me(r);
        checkUnused(me, r.s("mobilePhone"), r.s("email"));
        me.email = r.s("email");
        me.nickName = r.s("nickname");
        me.mobileArea = r.s("mobileArea");
        me.mobile = r.s("mobilePhone");
        me.gender = r.i("gender");
        if (!r.s("password").isEmpty()) {
            me.password = r.s("password");
        }
        if (!r.s("headPicUrl").isEmpty()) {
            me.headPicUrl = r.s("headPicUrl");
            me.headPicWidth = r.i("headPicWidth");
            me.headPicHeight = r.i("headPicHeight");
        }
        return ok();
    }

    // ---- uploads, served back under /files/

    private List<String> storeAll(Req r) {
        List<String> urls = new ArrayList<>();
        for (Upload upload : r.images) {
            if (upload.data.length == 0) {
                continue;
            }
            byte[] d = upload.data;
            String type = upload.type.startsWith("image/") && !upload.type.contains("*") ? upload.type
                    : d.length > 3 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G' ? "image/png" : "image/jpeg";
            String name = (files.size() + 1) + "." + type.substring(6);
            files.put(name, new Upload(d, type));
            urls.add("http://" + r.host + "/files/" + name);
        }
        return urls;
    }

    private String storeFirst(Req r) {
        List<String> urls = storeAll(r);
        check(!urls.isEmpty(), "no picture");
        return urls.get(0);
    }

    // ---- events and live rooms

    private Event event(int id) {
        Event event = events.get(id);
        check(event != null, "no such event");
        return event;
    }

    private Object publish(Req r) {
        User me = me(r);
        Event event = new Event();
        event.id = events.size() + 1;
        event.userId = me.userId;
        event.provinceId = r.i("provinceId");
        event.cityId = r.i("cityId");
        event.districtId = r.i("districtId");
        event.posType = r.i("posType");
        event.posX = r.d("posX");
        event.posY = r.d("posY");
        event.posPlace = r.s("posPlace");
        event.posPlaceDetail = r.s("posPlaceDetail");
        event.posLink = r.s("posLink");
        event.type = r.i("type");
        check(event.type > 0, "please choose an event type");
        for (String url : storeAll(r)) {
            event.posPicKey = event.posPicKey == null ? url : event.posPicKey;
            event.media.add(Collections.singletonMap("picUrl", url));
        }
        events.put(event.id, event);
        return info(eventJson(event, me));
    }

    /** Open events, nearest to the viewer first when asked and known, else newest first. */
    private List<Object> eventList(User viewer, boolean nearestFirst) {
        List<Event> open = new ArrayList<>();
        for (Event event : events.values()) {
            if (event.status == 0) {
                open.add(0, event);
            }
        }
        if (nearestFirst && viewer != null && viewer.located) {
            open.sort(Comparator.comparingDouble(e -> meters(viewer.posX, viewer.posY, e.posX, e.posY)));
        }
        List<Object> list = new ArrayList<>();
        for (Event event : open) {
            list.add(eventJson(event, viewer));
        }
        return list;
    }

    private JsonObject eventJson(Event event, User viewer) {
        User owner = users.get(event.userId);
        List<User> volunteers = new ArrayList<>();
        int arrived = 0;
        for (int id : event.joiners) {
            User user = users.get(id);
            volunteers.add(user);
            arrived += user.located && meters(user.posX, user.posY, event.posX, event.posY) <= ARRIVED_METERS ? 1 : 0;
        }
        boolean live = false;
        for (Room room : rooms.values()) {
            live |= room.eventId == event.id && room.liveRoomStatus == 1;
        }
        JsonObject json = gson.toJsonTree(event).getAsJsonObject();
        json.addProperty("userEventId", event.id);
        json.addProperty("userName", owner.nickName);
        json.addProperty("userPhone", owner.mobile);
        json.addProperty("eventTag", "event_" + event.id);
        json.addProperty("imChatRoomId", "event_" + event.id);
        json.addProperty("isJoin", viewer != null && event.joiners.contains(viewer.userId));
        json.addProperty("volunteerTotalCount", volunteers.size());
        json.addProperty("volunteerArrivedCount", arrived);
        json.addProperty("volunteerMovingCount", volunteers.size() - arrived);
        json.addProperty("volunteerNotifyCount", users.size() - 1);
        json.add("volunteerInfos", gson.toJsonTree(volunteers));
        json.addProperty("liveStatus", live ? 1 : 0);
        json.addProperty("isOnLiveRoom", viewer != null && viewer.onLiveRoomId != null);
        json.addProperty("onLiveRoomId", viewer == null ? null : viewer.onLiveRoomId);
        return json;
    }

    /** The user's own room in the event, made on first ask. */
    private Room room(User me, Event event) {
        for (Room room : rooms.values()) {
            if (room.eventId == event.id && room.userId == me.userId) {
                return room;
            }
        }
        Room room = new Room();
        room.liveRoomId = 1001 + rooms.size();
        room.eventId = event.id;
        room.userId = me.userId;
        rooms.put(room.liveRoomId, room);
        return room;
    }

    private Room myRoom(User me, int liveRoomId) {
        Room room = rooms.get(liveRoomId);
        check(room != null && room.userId == me.userId, "no such live room");
        return room;
    }

    private Map<String, Object> roomJson(Room room) {
        User host = users.get(room.userId);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("liveRoomId", room.liveRoomId);
        json.put("eventId", room.eventId);
        json.put("userId", room.userId);
        json.put("nickname", host.nickName);
        json.put("headPicUrl", host.headPicUrl);
        json.put("liveRoomStatus", room.liveRoomStatus);
        return json;
    }

    // ---- Google Directions: a walking route straight from origin to destination

    private Object directions(Req r) {
        // Only a "lat,lng" pair is accepted; anything else becomes null and the reply is
        // INVALID_REQUEST. Google would instead geocode an address or place id given as origin or
        // destination. For example, "48.85, 2.35" parses to {48.85, 2.35}, while "Paris" gives
        // INVALID_REQUEST here.
        double[] from = latLng(r.s("origin"));
        double[] to = latLng(r.s("destination"));
        Map<String, Object> reply = new LinkedHashMap<>();
        List<Object> routes = new ArrayList<>();
        // Google can also answer NOT_FOUND, ZERO_RESULTS or REQUEST_DENIED. This method only ever
        // gives OK or INVALID_REQUEST, so even two points on different continents get an OK route.
        reply.put("status", from == null || to == null ? "INVALID_REQUEST" : "OK");
        reply.put("routes", routes);
        if (from == null || to == null) {
            return reply;
        }
        // Google follows roads and paths. This route is one straight great-circle segment, so its
        // distance is never longer than the crow-flies distance.
        long meters = Math.round(meters(from[0], from[1], to[0], to[1]));
        // Google's default travel mode is driving and it honours the mode parameter. This method
        // ignores mode, always times a walk at 1.4 m/s and labels the step WALKING. For example,
        // 700 m gives 700 / 1.4 = 500 s.
        long seconds = Math.round(meters / 1.4);   // walking speed
        Map<String, Object> polyline = Collections.singletonMap("points", encode(from, to));
        // A Google step also carries html_instructions and often a maneuver, and a real route has
        // many steps. Here each route has exactly one step with no instructions.
        Map<String, Object> step = new LinkedHashMap<>();
        // Google's distance text follows the requested units, for example "1.2 km" or "0.7 mi".
        // Here it is always whole meters, such as "700 m".
        step.put("distance", keyValue(meters + " m", meters));
        // The text is whole minutes by integer division, never below 1. For example, 500 s gives
        // 500 / 60 = 8, so "8 min", and 30 s gives "1 min". Google rounds differently and writes,
        // for example, "8 mins".
        step.put("duration", keyValue(Math.max(1, seconds / 60) + " min", seconds));
        step.put("start_location", point(from[0], from[1]));
        step.put("end_location", point(to[0], to[1]));
        step.put("polyline", polyline);
        step.put("travel_mode", "WALKING");
        Map<String, Object> bounds = new LinkedHashMap<>();
        bounds.put("northeast", point(Math.max(from[0], to[0]), Math.max(from[1], to[1])));
        bounds.put("southwest", point(Math.min(from[0], to[0]), Math.min(from[1], to[1])));
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("bounds", bounds);
        route.put("overview_polyline", polyline);
        // A Google leg also has its own distance, duration, start_location, end_location and
        // addresses. The single leg here carries only its steps list, so a client reading
        // leg-level totals finds nothing.
        route.put("legs", Collections.singletonList(Collections.singletonMap("steps", Collections.singletonList(step))));
        routes.add(route);
        return reply;
    }

    private static double[] latLng(String s) {
        String[] parts = s.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, Object> point(double lat, double lng) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("lat", lat);
        point.put("lng", lng);
        return point;
    }

    private static Map<String, Object> keyValue(String text, long value) {
        Map<String, Object> keyValue = new LinkedHashMap<>();
        keyValue.put("text", text);
        keyValue.put("value", value);
        return keyValue;
    }

    /** Google's encoded polyline algorithm. */
    static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5), lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    /** Great-circle distance in meters. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
