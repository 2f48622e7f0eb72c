// Stand-in for OkHttpFinal's BaseHttpRequestCallback: result hooks of an HTTP request; no-ops unless overridden.
package cn.finalteam.okhttpfinal;

import okhttp3.Headers;

public class BaseHttpRequestCallback<T> {
    protected void onSuccess(Headers headers, T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }
}
