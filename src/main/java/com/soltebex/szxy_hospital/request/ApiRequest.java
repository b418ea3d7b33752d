/*
 * Request type for this app's API. initParams puts the app type and the hospital id on every
 * request, and addToken adds the stored token when a call needs it. initTokenRefresh turns the
 * request into a token-refresh call whose body is JSON of the hospital id and current token,
 * encrypted with DesUtils' default key.
 */
package com.soltebex.szxy_hospital.request;

import com.zalveno.frame.http.BaseRequest;
import com.zalveno.frame.utils.DesUtils;
import com.zalveno.frame.utils.JsonUtils;
import com.soltebex.szxy_hospital.MyApp;
import com.soltebex.szxy_hospital.model.Constant;
import com.soltebex.szxy_hospital.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class ApiRequest extends BaseRequest {

    public ApiRequest(String url) {
        super(url);
    }

    @Override
    public void initParams() {
        params.put("app_type", "hospital");
        params.put(Constant.HOSPITAL, Constant.HOSPITAL_ID);
    }

    @Override
    public void initTokenRefresh() {
        Map<String, Object> bizMap = new HashMap<>();
        bizMap.put(Constant.HOSPITAL, Constant.HOSPITAL_ID);
        bizMap.put(Constant.TOKEN, UserPrefs.getToken(MyApp.getInstance()));
        setData(DesUtils.encryptWithDefaultKey(JsonUtils.toJson(bizMap)));
        setUrl("https://api.service.example:18088/v2/token/refresh.jsp");
    }

    public void addToken() {
        params.put(Constant.TOKEN, UserPrefs.getToken(MyApp.getInstance()));
    }
}
