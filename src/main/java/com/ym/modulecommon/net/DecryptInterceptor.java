package com.ym.modulecommon.net;

import com.ym.modulecommon.utils.AESUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Decrypts response bodies the server sends AES-encrypted (see AESUtils), so that Gson can parse
 * them. A body that already is JSON (starts with '{' or '['), an empty body, or one that does not
 * decrypt passes unchanged.
 */
public class DecryptInterceptor implements Interceptor {

    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            return response;
        }
        String content = body.string();
        String trimmed = content.trim();
        String out = content;
        if (!trimmed.isEmpty() && !trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            String plain = AESUtils.decrypt(trimmed);
            if (plain != null) {
                out = plain;
            }
        }
        MediaType type = out == content ? body.contentType() : JSON;
        return response.newBuilder().body(ResponseBody.create(type, out)).build();
    }
}
