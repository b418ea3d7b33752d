/*
 * Holds app-wide constants: server endpoints built by appending paths to IP, the four page
 * addresses, input-validation patterns and plain string keys.
 */
package com.soltebex.szxy_hospital.model;

public class Constant {
    //API IP地址
    public static final String IP = "https://api.medsite.example:18088/v2/";
    //医院ID
    public static final String HOSPITAL_ID = "1053";
    //登录接口
    public static final String LOGIN = IP + "user/login";
    public static final String TOKEN = "token";
    //token刷新
    public static final String REFRESH_TOKEN = IP + "token/refresh.jsp";
    //密码修改
    public static final String MODIFY_PWD = IP + "user/password";
    //日、周、月、年页面地址
    public static final String[] URLS = {
            "https://wechat.medsite.example/enterprise/1053/pages/day/index.jsp",
            "https://wechat.medsite.example/enterprise/1053/pages/week/index.jsp",
            "https://wechat.medsite.example/enterprise/1053/pages/month/index.jsp",
            "https://wechat.medsite.example/enterprise/1053/pages/year/index.jsp"
    };
    //表达式
    public static final String REGEX_USER_NAME = "(_|[a-zA-Z])\\w{3,19}$";
    /**
     * Exactly eleven digits, the first of them being 1.
     */
    public static final String REGEX_PHONE = "^1\\d{10}$";
    public static final String REGEX_PASSWORD = "[^\\u4e00-\\u9fa5]{6,20}";
    /**
     * One or more characters, all within that same range.
     */
    public static final String REGEX_NAME = "^[\\u4e00-\\u9fa5]+$";
    /**
     * Either 15 digits, 18 digits, or 17 digits followed by a digit or X or x.
     */
    public static final String REGEX_ID_CARD = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
    public static final String HOSPITAL = "hospital";
    public static final String KEY_1 = "key1";
    public static final String KEY_2 = "key2";
}
