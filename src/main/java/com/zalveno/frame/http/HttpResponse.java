/*
 * Wraps the server's JSON reply. parse pulls out the code and message and keeps the whole object.
 * error builds a local failure with an empty body. getObject maps any member of the kept object to
 * a Java type through JsonUtils.
 */
package com.zalveno.frame.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalveno.frame.utils.JsonUtils;

/**
 * 接口返回：{"code": 0 成功 / 401 token无效 / 其它失败, "message": 提示, 其它成员为数据}
 */
public class HttpResponse {
    static final int CODE_SUCCESS = 0;
    static final int CODE_TOKEN_INVALID = 401;
    static final int CODE_ERROR = -1;

    private final int code;
    private final String message;
    private final JsonObject body;

    HttpResponse(int code, String message, JsonObject body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    static HttpResponse parse(String json) {
        // This throws if the text is not a JSON object, and HttpTask.execute turns that exception
        // into a failed response.
        JsonObject body = JsonParser.parseString(json).getAsJsonObject();
        JsonElement code = body.get("code");
        JsonElement message = body.get("message");
        // A missing code becomes -1, so the reply goes to onFailure. A code that is not a number
        // makes getAsInt throw. A missing or JSON-null message gets the default failure text.
        return new HttpResponse(code == null ? CODE_ERROR : code.getAsInt(),
                message == null || message.isJsonNull() ? "请求失败" : message.getAsString(), body);
    }

    static HttpResponse error(String message) {
        // With an empty body, every getObject call on an error response returns null.
        return new HttpResponse(CODE_ERROR, message, new JsonObject());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public <T> T getObject(String key, Class<T> type) {
        // This reads from the full reply, so a key that is absent gives null.
        JsonElement element = body.get(key);
        return element == null ? null : JsonUtils.fromJson(element.toString(), type);
    }
}
