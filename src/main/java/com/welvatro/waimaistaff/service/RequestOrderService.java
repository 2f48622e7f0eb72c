/*
 * Foreground service that takes a position fix about every ten seconds through the AMap client,
 * uploads each fix, and reads the reply to detect new orders. onCreate builds the client and pins
 * the service to a notification, and onStartCommand starts locating. Each successful fix after the
 * first goes to requestUpdateAddress, and onDestroy tears everything down. The time field carries
 * the dateline of the last new-order reply into the next upload.
 */
package com.welvatro.waimaistaff.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.activity.MainActivity;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestOrderService extends Service implements AMapLocationListener {
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    /**
     * This is static, so it survives service restarts within the process. Only the first fix in
     * the whole process is skipped, so a recreated service uploads its own first fix.
     */
    public static boolean isFirst = true;
    double lat, lng;
    /**
     * Zero means no new order has been seen yet, so uploads leave out dateline until a reply sets
     * it.
     */
    long time = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start call spawns a thread that calls startLocation on the client built in
        // onCreate, so onCreate must have run first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mlocationClient.startLocation();
            }
        }).start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mlocationClient = new AMapLocationClient(this);
        // The option object is configured and then applied to the client, with an interval of 1000
        // * 10 = 10000, giving one fix roughly every 10 s.
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000 * 10);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        Intent i = new Intent(this, MainActivity.class);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent and
        // creates a fresh one that opens MainActivity.
        PendingIntent pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder foregroundNotification = new NotificationCompat.Builder(this);
        foregroundNotification.setContentText(getString(R.string.工作中)).setContentTitle(getString(R.string.name))
                .setSmallIcon(R.mipmap.notification_small_icon).setWhen(System.currentTimeMillis())
                .setContentIntent(pi).setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.launcher));
        // startForeground needs a non-zero id, and stopForeground(true) in onDestroy removes this
        // notification.
        startForeground(291, foregroundNotification.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location is stopped and the client released after the notification is removed, so the
        // client must not be reused afterwards.
        stopForeground(true);
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
    }

    /**
     * @param lat 纬度
     * @param lng 经度
     */
    private void requestUpdateAddress(double lat, double lng) {
        JSONObject object = new JSONObject();
        try {
            // Both coordinates go through Utils.bd_lon and Utils.bd_lat, each of which takes lat
            // and lng. If a JSONException is thrown, the fields after it are left out, but the
            // request is still sent.
            object.put("lng", Utils.bd_lon(lat, lng));
            object.put("lat", Utils.bd_lat(lat, lng));
            if (time != 0) {
                object.put("dateline", time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = object.toString();
        HttpUtils.requestData("staff/entry/position", str).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse sr = response.body();
                // For example, a reply with dateline "12345" broadcasts the action, sets time to
                // 12345 and posts "12345" to EventBus subscribers tagged new_order. A non-numeric
                // dateline makes parseLong throw before the post.
                if (sr != null && sr.error.equals("0") && !sr.data.new_order.equals("0")) {
                    Intent i = new Intent("android.welvatro.NEW_ORDER");
                    sendBroadcast(i);
                    time = Long.parseLong(sr.data.dateline);
                    EventBus.getDefault().post(sr.data.dateline, "new_order");
                }
            }

            // A failed upload is dropped, and the next fix about 10 s later sends a fresh one.
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 marks a usable fix. Any other code is only logged, and nothing is
            // uploaded.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                //获取经纬度
                lat = amapLocation.getLatitude();
                lng = amapLocation.getLongitude();
                //首次定位结果不上报
                if (isFirst) {
                    isFirst = false;
                } else {
                    requestUpdateAddress(lat, lng);
                }

            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }
}
