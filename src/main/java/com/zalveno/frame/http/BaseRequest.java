/*
 * Holds one form POST: a URL, an ordered set of parameters and an optional data value. HttpTask
 * reads these through the package-private getUrl and getParams. Subclasses supply the parameters
 * common to every request, and can turn a request into a token refresh.
 */
package com.zalveno.frame.http;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseRequest {
    /**
     * A LinkedHashMap keeps insertion order, and that order becomes the field order in the encoded
     * body.
     */
    protected Map<String, String> params = new LinkedHashMap<>();
    private String url;
    private String data;

    public BaseRequest(String url) {
        this.url = url;
        // initParams runs inside this constructor, before a subclass's own field initializers, so
        // it must not rely on them.
        initParams();
    }

    /**
     * 每个请求都带的参数
     */
    public abstract void initParams();

    /**
     * 把本请求改为刷新token的请求
     */
    public abstract void initTokenRefresh();

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    String getUrl() {
        return url;
    }

    Map<String, String> getParams() {
        // This builds a copy, so the data entry never lands in params. A param already named data
        // keeps its position but takes this value.
        Map<String, String> all = new LinkedHashMap<>(params);
        if (data != null) {
            all.put("data", data);
        }
        return all;
    }
}
