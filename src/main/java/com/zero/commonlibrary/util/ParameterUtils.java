/*
 * Builds an insertion-ordered map from part names to bodies for multipart uploads. Text values
 * become plain-text bodies, and files become typed file bodies whose map key carries a filename
 * into the part header. genPostPart then appends the server's basic parameters and returns the
 * map.
 */
package com.zero.commonlibrary.util;

import com.zero.commonlibrary.CommonBaseApplication;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 组装 Retrofit @PartMap 的 multipart 参数：new ParameterUtils().putPostPart(..).genPostPart()
 */
public class ParameterUtils {

    private static final MediaType TEXT = MediaType.parse("text/plain");

    // 按加入顺序发送
    private final Map<String, RequestBody> parts = new LinkedHashMap<>();

    /**
     * 文本字段；null 值不发送
     */
    public ParameterUtils putPostPart(String name, String value) {
        if (value != null) {
            parts.put(name, RequestBody.create(TEXT, value));
        }
        return this;
    }

    /**
     * 文件字段；同名可多次加入（如多张 "images"），key 里带上文件名，
     * Retrofit 生成 form-data; name="images"; filename="a.jpg"。不存在的文件不发送
     */
    public ParameterUtils putPostPart(String name, File file) {
        if (file == null || !file.isFile()) {
            return this;
        }
        // 头部只允许可见 ASCII
        String fileName = file.getName().replaceAll("[^\\x20-\\x7e]|\"", "_");
        // The key is placed inside name="…", so the embedded quote and semicolon close name and
        // open filename.
        String key = name + "\"; filename=\"" + fileName;
        // Repeats get a numeric prefix: a second a.jpg becomes 1_a.jpg and a third becomes
        // 2_a.jpg, so no earlier file is overwritten.
        for (int i = 1; parts.containsKey(key); i++) {
            key = name + "\"; filename=\"" + i + "_" + fileName;
        }
        // The MIME type is guessed from the extension; unknown extensions fall back to
        // application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(fileName);
        parts.put(key, RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
        return this;
    }

    /**
     * multipart 请求不经过 BasicParamsInterceptor，所以在这里带上公共参数(token等)
     */
    public Map<String, RequestBody> genPostPart() {
        // Basic params are added after the caller's fields and replace the value of any same-named
        // text field; the same map is returned every time, so a second call adds them again.
        for (Map.Entry<String, String> param : CommonBaseApplication.getInstance().getServer().getBasicParamMap().entrySet()) {
            putPostPart(param.getKey(), param.getValue());
        }
        return parts;
    }
}
