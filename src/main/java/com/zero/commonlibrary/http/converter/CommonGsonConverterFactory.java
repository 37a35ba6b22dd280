/*
 * Retrofit converter factory on Gson. Response bodies declared as String come back as raw text,
 * other types are read by a Gson TypeAdapter, and request bodies are written as UTF-8 JSON.
 * Adapters are looked up once when Retrofit asks for a converter for a type, then reused for every
 * body of that type.
 */
package com.zero.commonlibrary.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 转换：返回类型为 String 时直接给出原始响应文本，其余类型按 JSON 解析；请求体 @Body 转为 JSON
 */
public class CommonGsonConverterFactory extends Converter.Factory {

    /**
     * Content type attached to every request body this factory creates.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private CommonGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * The only way to build the factory; it uses a default Gson configuration.
     */
    public static CommonGsonConverterFactory create() {
        return new CommonGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            // An identity check against String.class, so any other type goes to Gson; string()
            // reads the whole body into memory.
            return (Converter<ResponseBody, String>) ResponseBody::string;
        }
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) body -> {
            // finally closes the body even when parsing throws, releasing the underlying
            // connection.
            try {
                return adapter.read(gson.newJsonReader(body.charStream()));
            } finally {
                body.close();
            }
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return (Converter<Object, RequestBody>) value -> {
            Buffer buffer = new Buffer();
            // JSON is written straight into an okio buffer through a UTF-8 writer; without the
            // flush below, characters still held by the writer would be missing.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), Charset.forName("UTF-8"));
            adapter.toJson(writer, value);
            writer.flush();
            // readByteString drains the buffer into an immutable byte string, so the resulting
            // body can be written more than once.
            return RequestBody.create(JSON, buffer.readByteString());
        };
    }
}
