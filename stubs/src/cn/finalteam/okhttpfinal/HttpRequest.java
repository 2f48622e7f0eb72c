// Stand-in for OkHttpFinal's HttpRequest: downloads a URL to a file, and posts multipart forms whose JSON
// answer is parsed into the callback's type, with okhttp on a background thread.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpRequest() {
    }

    public static void download(final String url, final File target, final FileDownloadCallback callback) {
        onMain(callback::onStart);
        new Thread(() -> {
            boolean written = false;
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                File dir = target.getAbsoluteFile().getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                long start = System.nanoTime();
                long done = 0;
                int lastPercent = -1;
                written = true;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            final long speed = done * 1000 / Math.max(1, (System.nanoTime() - start) / 1000000);
                            onMain(() -> callback.onProgress(percent, speed));
                        }
                    }
                }
                onMain(callback::onDone);
            } catch (Exception e) {
                if (written) {
                    target.delete();
                }
                onMain(callback::onFailure);
            }
        }, "download").start();
    }

    public static <T> void post(final String url, final RequestParams params, final BaseHttpRequestCallback<T> callback) {
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(params.body.build()).build()).execute()) {
                if (!response.isSuccessful()) {
                    onMain(() -> callback.onFailure(response.code(), response.message()));
                    return;
                }
                ParameterizedType type = (ParameterizedType) callback.getClass().getGenericSuperclass();
                final T result = new Gson().fromJson(response.body().charStream(), type.getActualTypeArguments()[0]);
                onMain(() -> callback.onSuccess(response.headers(), result));
            } catch (Exception e) {
                onMain(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
            }
        }, "post").start();
    }

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
