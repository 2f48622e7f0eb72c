/*
 * Lets a staff member send a real name, an ID number and a card photo for verification, or view an
 * earlier submission without editing it. When onCreate finds a complete Verify extra it fills the
 * fields, loads the stored photo, shows a tip for the status and disables every input. Tapping the
 * photo opens a popup to take a picture or pick one from the gallery. onActivityResult puts a
 * camera picture in fileName and a gallery pick in path. onClick checks the input, then uploads
 * it, and a reply whose error is "0" finishes with RESULT_OK.
 */
package com.welvatro.waimaistaff.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.model.Verify;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;
import com.welvatro.waimaistaff.widget.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class SetIdentityActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.true_name)
    EditText trueName;
    @BindView(R.id.user_card)
    EditText userCard;
    @BindView(R.id.add_card)
    ImageView addCard;
    /**
     * Absolute path of the saved camera picture; it stays null until the first capture and is sent
     * only while path is empty.
     */
    String fileName;
    @BindView(R.id.ok_btn)
    Button okBtn;
    @BindView(R.id.tip)
    TextView tip;

    PopupWindow chooseHeadPop;
    /**
     * Request codes that let onActivityResult tell the gallery selector's result from the
     * camera's, so the two must differ.
     */
    final int REQUEST_IMAGE = 273;
    final int CAPTURE_IMAGE = 291;
    /**
     * Only element 0 is ever read, because the selector is started in single-pick mode.
     */
    List<String> path = new ArrayList<>();
    Verify verify;
    /**
     * Stays -1 when no Verify extra was passed; otherwise it holds verify.verify parsed as an int.
     */
    int verifyStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_identity);
        // Binding must follow setContentView, because it finds the views in the inflated layout;
        // every @BindView field is null before this line.
        ButterKnife.bind(this);

        verify = (Verify) getIntent().getSerializableExtra("verify");

        if (verify != null) {
            verifyStatus = Integer.parseInt(verify.verify);
        }

        titleName.setText(R.string.身份认证);

        // Only a record with all three values non-empty locks the form; a partial record leaves it
        // editable and the tip hidden.
        if (verify != null && !TextUtils.isEmpty(verify.id_name) && !TextUtils.isEmpty(verify.id_number) && !TextUtils.isEmpty(verify.id_photo)) {
            // The finally block fills and locks the form whatever status branch ran. For example,
            // status 2 shows a tip but still disables ok, so this screen cannot resend the
            // request.
            try {

                if (verifyStatus == 0) {
                    tip.setVisibility(View.VISIBLE);
                    tip.setText(R.string.请耐心等待哦);
                } else if (verifyStatus == 2) {
                    tip.setVisibility(View.VISIBLE);
                    tip.setText(R.string.请重新申请哦);
                } else if (verifyStatus == 1) {
                    tip.setVisibility(View.VISIBLE);
                    tip.setText(R.string.认证成功);
                }

            } finally {
                trueName.setText(verify.id_name);
                userCard.setText(verify.id_number);
                // The stored id_photo is appended to a fixed server prefix to build the image
                // address.
                Glide.with(this).load("https://www.staff-images.example/attachs/" + verify.id_photo).into(addCard);
                trueName.setEnabled(false);
                userCard.setEnabled(false);
                addCard.setEnabled(false);
                okBtn.setEnabled(false);
            }
        }

    }

    @OnClick({R.id.ok_btn, R.id.add_card, R.id.title_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_btn:
                // Trimming makes input of only spaces count as empty, so it gets the same snackbar
                // as a blank field.
                String name = trueName.getText().toString().trim();
                String number = userCard.getText().toString().trim();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)) {
                    String img;
                    // A camera photo clears the gallery pick, so the picture shown is the one sent:
                    // the camera file in fileName is used only when no gallery pick came after it.
                    if (path.size() == 0) {
                        if (!TextUtils.isEmpty(fileName)) {
                            img = fileName;
                        } else {
                            SnackUtils.show(addCard, getString(R.string.请填写正确的信息), trueName);
                            return;
                        }
                    } else {
                        if (!TextUtils.isEmpty(path.get(0))) {
                            img = path.get(0);
                        } else {
                            SnackUtils.show(addCard, getString(R.string.请填写正确的信息), trueName);
                            return;
                        }
                    }
                    // The request is made only when the name, the number and a picture path are
                    // all non-empty.
                    requestSetIdentity("staff/account/verify", name, number, new File(img));
                } else {
                    SnackUtils.show(addCard, getString(R.string.请填写正确的信息), trueName);
                }
                break;
            case R.id.add_card:
                showChooseHead();
                break;
            case R.id.title_back:
                this.finish();
                break;
        }
    }

    /**
     * The two text values go into a JSON string, and the photo is passed alongside it as a File.
     * With these string values, put does not throw, since it fails only for a null key or a
     * non-finite number.
     */
    private void requestSetIdentity(String api, String uname, String number, File face) {
        JSONObject json = new JSONObject();
        try {
            json.put("id_name", uname);
            json.put("id_number", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("112233", json.toString());
        HttpUtils.requestFileData(api, json.toString(), face, new BaseHttpRequestCallback<StaffResponse>() {
            @Override
            protected void onSuccess(Headers headers, StaffResponse staffResponse) {
                super.onSuccess(headers, staffResponse);
                // Any other error value keeps the screen open and shows the server's own message.
                if (staffResponse.error.equals("0")) {
                    setResult(RESULT_OK);
                    SetIdentityActivity.this.finish();
                } else {
                    SnackUtils.show(addCard, staffResponse.message, trueName);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A transport failure leaves all fields as they were, so the same data can be sent
                // again.
                SnackUtils.show(addCard, getString(R.string.网络出了点小问题), trueName);
            }
        });
    }

    private void showChooseHead() {
        // Hiding the keyboard through the name field's window token clears it before the
        // full-screen popup appears.
        InputMethodManager inputMethodManager = (InputMethodManager) BaseApplication.context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(trueName.getWindowToken(), 0); //强制隐藏键盘

        View chooseHeadView = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        // A new popup is built on each tap, and chooseHeadPop keeps only the newest one for
        // dismiss().
        chooseHeadPop = new PopupWindow(chooseHeadView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.transparent_bg));
        chooseHeadPop.showAtLocation(chooseHeadView, Gravity.BOTTOM, 0, 20);
        //popup视图的onTouch事件
        chooseHeadView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                // Returning false lets the touch go on to the child views, so the two buttons
                // still get their clicks.
                return false;
            }
        });
        //popup视图上特定控件的onClick事件
        TextView cameraText = (TextView) chooseHeadView.findViewById(R.id.man);
        TextView choosePhoto = (TextView) chooseHeadView.findViewById(R.id.woman);
        cameraText.setText(R.string.拍照);
        choosePhoto.setText(R.string.从相册选择);
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 开启相机
                Intent cameraI = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // No output Uri is given, so the camera returns a small Bitmap in the "data"
                // extra, which onActivityResult saves to a file.
                startActivityForResult(cameraI, CAPTURE_IMAGE);
                dismiss();
            }
        });
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 从相册中选择图片
                MultiImageSelector.create(SetIdentityActivity.this).single().start(SetIdentityActivity.this, REQUEST_IMAGE);
                dismiss();
            }
        });
    }

    /**
     * Does nothing when no popup has been shown yet or the latest one is already closed.
     */
    private void dismiss() {
        if (chooseHeadPop != null && chooseHeadPop.isShowing()) {
            chooseHeadPop.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results skip both branches, so the previous picture and its path
        // stay in place.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            // 取出照相获取的Bitmap数据
            Bitmap bmp = (Bitmap) data.getExtras().get("data");

            // 图片保存路径：应用私有目录下的固定目录
            File fileDir = new File(getFilesDir(), "staff");
            // The return value is ignored because a folder that already exists is fine here.
            fileDir.mkdirs();
            // 证件照文件地址
            fileName = new File(fileDir, "card.jpg").getAbsolutePath();
            // Emptying path makes ok send this camera file instead of an older gallery pick.
            path.clear();

            // 打开文件io流得到fos
            FileOutputStream fos = null;
            // The bitmap is written as JPEG at quality 100; the finally block flushes and closes
            // the stream if it was opened.
            try {
                fos = new FileOutputStream(fileName);
                // 从缓存中得到数据后，利用CompressFormat.JPEG全屏的方式设置数据，
                // 100表示100%的画面效果，将数据保存在本地fos中
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Loaded once the bitmap is written, and past the caches, which still hold an earlier
            // capture under the same path.
            Glide.with(this).load(fileName).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(addCard);
        }
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // This replaces the whole list, which a later camera capture clears again.
            path = data.getStringArrayListExtra("select_result");
            // fileName is left unchanged, but onClick ignores it while path holds this pick.
            Glide.with(this).load(path.get(0)).into(addCard);
        }

    }
}
