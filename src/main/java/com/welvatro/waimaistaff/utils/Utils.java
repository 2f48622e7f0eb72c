/*
 * Small helpers shared across the app: time formatting from unix seconds, a GCJ-02 to BD-09
 * coordinate conversion, dip-to-pixel rounding, circular bitmap cropping, and the blank-string
 * check that convertDate relies on.
 */
package com.welvatro.waimaistaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** Formats a time given in unix seconds; an empty time gives "". */
    public static String convertDate(String seconds, String pattern) {
        if (isEmpty(seconds)) {
            return "";
        }
        // Seconds are multiplied by 1000 because Date takes milliseconds; a non-numeric value
        // throws NumberFormatException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** The latitude of a GCJ-02 position in Baidu's BD-09 coordinates. */
    public static double bd_lat(double lat, double lng) {
        return toBaidu(lat, lng)[0];
    }

    /** The longitude of a GCJ-02 position in Baidu's BD-09 coordinates. */
    public static double bd_lon(double lat, double lng) {
        return toBaidu(lat, lng)[1];
    }

    private static double[] toBaidu(double lat, double lng) {
        // Works in polar form. It takes the point's radius and angle, nudges each by a small
        // periodic term, then turns them back into latitude and longitude and adds a fixed offset
        // to each.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 rounds to the nearest pixel: density 1.5 and 3 dip give 4.5 + 0.5, which is
        // 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The largest centred circle of the bitmap. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offsets centre the source in the square: a 200 by 100 bitmap gives size 100 and is
        // drawn at x -50, y 0. SRC_IN keeps only the pixels that fall on the circle.
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return round;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
