/*
 * Shows one customer review, with its rating, time, avatar and photos, and lets staff post a text
 * reply to it. onCreate binds the views, reads the comment id from the launching intent and starts
 * the detail request. The detail callback fills the views and keeps the returned Data, so a tapped
 * photo can open LookImageActivity at that index. Pressing confirm sends the trimmed reply; on
 * success the activity returns RESULT_OK with a message, posts the same message on the EventBus
 * under the "reply_ok" tag and finishes. Both requests report failures in a snackbar anchored to
 * the confirm view.
 */
package com.welvatro.waimaistaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.adapter.OrderDetailPicAdapter;
import com.welvatro.waimaistaff.model.Data;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;
import com.welvatro.waimaistaff.utils.Utils;
import com.welvatro.waimaistaff.widget.GlideCircleTransform;
import com.welvatro.waimaistaff.widget.GridViewForScrollView;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ReplyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.reply_content)
    EditText replyContentEt;
    @BindView(R.id.confirm_reply)
    TextView confirmReply;
    @BindView(R.id.evaluation_head)
    ImageView evaluationHead;
    @BindView(R.id.evaluation_name)
    TextView evaluationName;
    @BindView(R.id.evaluation_time)
    TextView evaluationTime;
    @BindView(R.id.evaluation_content)
    TextView evaluationContent;
    @BindView(R.id.evaluation_star)
    RatingBar evaluationStar;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.comment_pics)
    GridViewForScrollView commentPics;
    /**
     * Receives the photo list only after the detail request succeeds; until then the grid is
     * empty.
     */
    OrderDetailPicAdapter picAdapter;

    /**
     * comment_id keeps the value from the intent and is reused by the reply request. replyContent
     * holds the last trimmed text taken from the input.
     */
    String comment_id = "", replyContent = "";
    /**
     * Set only when the detail request succeeds with error "0". The photo click handler reads its
     * photos list.
     */
    Data data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        // Must come after setContentView, because binding looks up views in the layout that was
        // just set.
        ButterKnife.bind(this);

        titleName.setText(R.string.回复);
        // Null if the launching intent carried no "comment_id" extra.
        comment_id = getIntent().getStringExtra("comment_id");
        // Only enqueued here. The callback runs later, after the adapter below has been attached.
        requestCommentDetail("staff/comment/detail", comment_id);
        picAdapter = new OrderDetailPicAdapter(this);
        commentPics.setAdapter(picAdapter);
        commentPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ReplyActivity.this, LookImageActivity.class);
                Bundle bundle = new Bundle();
                // The full photo list plus the tapped position let the viewer open on the chosen
                // photo; for example, tapping the third thumbnail sends page 2.
                bundle.putStringArrayList("pics", data.photos);
                intent.putExtras(bundle);
                intent.putExtra("page", i);
                startActivity(intent);
            }
        });
    }

    /**
     * Both the annotation and the binder's listeners route the two clicks to this method.
     */
    @OnClick({R.id.title_back, R.id.confirm_reply})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.confirm_reply:
                // Trimmed so that input made only of spaces counts as empty and is refused before
                // any request is sent.
                replyContent = replyContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(replyContent)){
                    SnackUtils.show(confirmReply, getString(R.string.回复内容不能为空), confirmReply);
                }else {
                    requestReply("staff/comment/reply", comment_id, replyContent);
                }
                break;
        }
    }

    /**
     * The request body is a JSON object with the single key "comment_id".
     */
    private void requestCommentDetail(String api, String comment_id){
        JSONObject object = new JSONObject();
        try {
            object.put("comment_id", comment_id);
        } catch (JSONException e) {
            // A failed put is only logged; the request is still sent with whatever the object
            // holds.
            e.printStackTrace();
        }
        HttpUtils.requestData(api, object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse staffResponse = response.body();
                // A null body is routed into onFailure, so it shows the same network message as a
                // failed call.
                if (staffResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Hidden on any parsed server answer, including an error code. On network failure
                // or an HTTP error status it stays visible.
                progressWheel.setVisibility(View.GONE);
                // "0" is the only success code. Any other value shows the server's message
                // instead.
                if (staffResponse.error.equals("0")){
                    data = staffResponse.data;

                    evaluationName.setText(staffResponse.data.member_name);
                    evaluationContent.setText(staffResponse.data.content);
                    // The score string is parsed as an int and used directly as the rating bar's
                    // progress.
                    evaluationStar.setProgress(Integer.parseInt(staffResponse.data.score));
                    // dateline is formatted by Utils.convertDate with a pattern precise to the
                    // minute.
                    evaluationTime.setText(Utils.convertDate(staffResponse.data.dateline, "yyyy-MM-dd HH:mm"));
                    // The avatar path is appended to a fixed attachments prefix, and the image is
                    // drawn cropped to a circle.
                    Glide.with(ReplyActivity.this).load("https://www.delivery.example/attachs/" + staffResponse.data.member_face).transform(new GlideCircleTransform(ReplyActivity.this)).into(evaluationHead);
                    // With no photos the grid is hidden; otherwise the adapter receives the list.
                    if (staffResponse.data.photos.size() == 0){
                        commentPics.setVisibility(View.GONE);
                    }else {
                        picAdapter.setData(staffResponse.data.photos);
                    }
                }else {
                    SnackUtils.show(confirmReply, staffResponse.message, confirmReply);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(confirmReply, getString(R.string.网络出了点小问题), confirmReply);
            }
        });
    }

    /**
     * Sends the comment id and the reply text under the JSON keys "comment_id" and "reply".
     */
    private void requestReply(String api, String comment_id, String reply){
        JSONObject object = new JSONObject();
        try {
            object.put("comment_id", comment_id);
            object.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(api, object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse staffResponse = response.body();
                if (staffResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On success, the result intent and the EventBus post carry the same string before
                // finish. This way both a caller waiting for a result and any subscriber to
                // "reply_ok" learn of it.
                if (staffResponse.error.equals("0")){
                    Intent intent = new Intent();
                    intent.putExtra("type", getString(R.string.回复评论成功));
                    setResult(RESULT_OK, intent);
                    EventBus.getDefault().post(getString(R.string.回复评论成功), "reply_ok");
                    finish();
                }else {
                    // On an error code the screen stays open, so the reply can be edited and sent
                    // again.
                    SnackUtils.show(confirmReply, staffResponse.message, confirmReply);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(confirmReply, getString(R.string.网络出了点小问题), confirmReply);
            }
        });
    }
}
