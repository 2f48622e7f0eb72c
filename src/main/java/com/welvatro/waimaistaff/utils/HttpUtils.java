/*
 * Builds one shared Retrofit service lazily and sends every JSON request through it as a form
 * post. The fields come from one helper: the client fields, the token and the caller's JSON. File
 * uploads use the okhttpfinal HttpRequest instead, with the same fields plus the file part.
 */
package com.welvatro.waimaistaff.utils;

import android.os.Handler;
import android.os.Looper;

import com.welvatro.waimaistaff.model.Api;
import com.welvatro.waimaistaff.model.StaffResponse;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Sends the app's requests to the staff server: the client fields, the token and the caller's JSON
 * as "data", posted to the base URL plus the api name; answers arrive on the main thread.
 */
public class HttpUtils {
    private static StaffService service;

    interface StaffService {
        @FormUrlEncoded
        @POST
        Call<StaffResponse> requestData(@Url String api, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Call<ResponseBody> requestJsonData(@Url String api, @FieldMap Map<String, String> fields);
    }

    /** Api.BASE_URL, unless the system property staff.base_url points elsewhere. */
    private static String baseUrl() {
        return System.getProperty("staff.base_url", Api.BASE_URL);
    }

    /**
     * synchronized so that two threads asking at once cannot build two services. The base URL is
     * read only here, so a changed property counts only before the first request.
     */
    private static synchronized StaffService service() {
        if (service == null) {
            final Handler main = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder().baseUrl(baseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Retrofit runs enqueue callbacks through this executor, which is what
                            // moves them onto the main thread.
                            main.post(command);
                        }
                    })
                    .build().create(StaffService.class);
        }
        return service;
    }

    private static Map<String, String> fields(String json) {
        // LinkedHashMap keeps the fields in insertion order in the encoded body.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("CLIENT_API", Api.CLIENT_API);
        fields.put("CLIENT_OS", Api.CLIENT_OS);
        fields.put("CITY_ID", Api.CITY_ID);
        // A null token or null JSON is sent as an empty value, not the word null.
        fields.put("TOKEN", Api.TOKEN == null ? "" : Api.TOKEN);
        fields.put("data", json == null ? "" : json);
        return fields;
    }

    public static Call<StaffResponse> requestData(String api, String json) {
        return service().requestData(api, fields(json));
    }

    public static Call<ResponseBody> requstJsonData(String api, String json) {
        return service().requestJsonData(api, fields(json));
    }

    /** Posts the same fields as multipart with the file as part "file"; the callback answers on the main thread. */
    public static void requestFileData(String api, String json, File file, BaseHttpRequestCallback<StaffResponse> callback) {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> field : fields(json).entrySet()) {
            params.addFormDataPart(field.getKey(), field.getValue());
        }
        params.addFormDataPart("file", file);
        // Unlike the Retrofit calls, this builds the URL from the current base URL on every call.
        HttpRequest.post(baseUrl() + api, params, callback);
    }
}
