/*
 * Shows a buy order's route from intent extras and offers one action for its status. When
 * "is_appoint" holds, the start and end coordinates and the straight-line distance are shown;
 * otherwise fixed texts replace the start and the distance. The status button takes the order at
 * once for "0", asks for confirmation for "1"/"2" and "3", and is a disabled label for any other
 * status. A successful action goes through PaotuiOrderDetailActivity.postOrderChanged, which posts
 * the list events. SongLookPathActivity reuses all of this by overriding startWord and
 * startQuestion.
 */
package com.welvatro.waimaistaff.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;
import com.welvatro.waimaistaff.widget.RejectReceivingDialog;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The route of a buy order: where to buy (when the order names a place, "is_appoint"), where to
 * deliver, the straight-line distance, the fee and the status, with the detail screen's status button.
 * On success it returns RESULT_OK with the action's message under "type".
 */
public class MaiLookPathActivity extends BaseActivity implements View.OnClickListener {
    String orderId;
    String status;
    TextView receiving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_path);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        status = intent.getStringExtra("order_status");
        // Missing coordinates default to 0 and are shown and measured as such.
        double oLat = intent.getDoubleExtra("o_lat", 0);
        double oLng = intent.getDoubleExtra("o_lng", 0);
        double lat = intent.getDoubleExtra("lat", 0);
        double lng = intent.getDoubleExtra("lng", 0);
        // is_appoint defaults to true, so a caller that omits it gets the distance branch.
        boolean appoint = intent.getBooleanExtra("is_appoint", true);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.查看路线);
        ((TextView) findViewById(R.id.end_point)).setText(String.format(Locale.US, "%.6f, %.6f", lat, lng));
        TextView startPoint = (TextView) findViewById(R.id.start_point);
        TextView distance = (TextView) findViewById(R.id.distance);
        if (appoint) {
            float[] meters = new float[1];
            // distanceBetween writes the distance in meters into meters[0]; dividing by 1000 gives
            // km, e.g. 2345.6 m shows as "2.35km".
            Location.distanceBetween(oLat, oLng, lat, lng, meters);
            startPoint.setText(String.format(Locale.US, "%.6f, %.6f", oLat, oLng));
            distance.setText(String.format(Locale.US, "%.2fkm", meters[0] / 1000));
        } else {
            startPoint.setText(R.string.就近购买);
            distance.setText(R.string.无);
        }
        ((TextView) findViewById(R.id.money)).setText(getString(R.string.￥) + intent.getStringExtra("money"));
        ((TextView) findViewById(R.id.order_status)).setText(intent.getStringExtra("label"));
        receiving = (TextView) findViewById(R.id.receiving);
        // status must be non-null here; onClick repeats the same string groups, so both places
        // must change together.
        if (status.equals("0")) {
            receiving.setText(R.string.接单);
        } else if (status.equals("1") || status.equals("2")) {
            receiving.setText(startWord());
        } else if (status.equals("3")) {
            receiving.setText(R.string.已送达);
        } else {
            // Any other status disables the button, so onClick is not reached from it and has no
            // branch for such a status.
            receiving.setText(intent.getStringExtra("label"));
            receiving.setEnabled(false);
            receiving.setTextColor(getResources().getColor(R.color.gray));
        }
        receiving.setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
    }

    /** The button's word for starting the work. */
    protected int startWord() {
        // Subclasses change only the wording through this and startQuestion; the action sent stays
        // "startwork".
        return R.string.已购买;
    }

    /** The question asked before starting the work. */
    protected int startQuestion() {
        return R.string.确定已经购买了吗;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (status.equals("0")) {
            // Status "0" acts without confirmation; the other groups ask first through showDialog.
            requestOrderWork("qiang");
        } else if (status.equals("1") || status.equals("2")) {
            showDialog(getString(startQuestion()), "startwork");
        } else if (status.equals("3")) {
            showDialog(getString(R.string.确定已经送达了吗), "finshed");
        }
    }

    private void showDialog(String title, final String action) {
        // The action runs from the dialog's negative button, wired the same way as on the detail
        // screen.
        new RejectReceivingDialog(this).setTitle(title).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOrderWork(action);
            }
        }).show();
    }

    private void requestOrderWork(final String action) {
        JsonObject o = new JsonObject();
        o.addProperty("order_id", orderId);
        // Only the order id is sent and the action name completes the url, e.g. "qiang" posts to
        // staff/paotui/order/qiang.
        HttpUtils.requestData("staff/paotui/order/" + action, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse sr = response.body();
                if (sr.error.equals("0")) {
                    Intent result = new Intent();
                    // postOrderChanged both posts the list events and answers the message, so the
                    // calling screen receives the text to show after this one closes.
                    result.putExtra("type", PaotuiOrderDetailActivity.postOrderChanged(MaiLookPathActivity.this, action));
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    // On an error the screen stays open with its status unchanged, so the button
                    // can be tapped again.
                    SnackUtils.show(receiving, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(receiving, getString(R.string.网络出了点小问题), null);
            }
        });
    }
}
