/*
 * Holds process-wide request constants and three shared strings that, unlike the constants, are
 * not final, start empty and can be reassigned at run time.
 */
package com.welvatro.waimaistaff.model;

public class Api {
    public static final String PIC_PATH = "/sdcard/staff/";
    public static final String CLIENT_API = "STAFF";//接口客户端标识
    public static final String CLIENT_OS = "ANDROID";//接口客户端标识
    public static final String CITY_ID = "0551";

    public static final String BASE_PIC_URL = "https://www.delivery-app.example/attachs/";
    public static final String BASE_URL = "https://www.delivery-app.example/";
    public static String TOKEN = "";
    public static String FROM = "";
    public static String UPLOAD_TOKEN = "";
}
