// Stand-in for OkHttpFinal's FileDownloadCallback: download events, all called on the main thread; no-ops unless overridden.
package cn.finalteam.okhttpfinal;

public class FileDownloadCallback {
    public void onStart() {
    }

    public void onProgress(int progress, long networkSpeed) {
    }

    public void onFailure() {
    }

    public void onDone() {
    }
}
