/*
 * Shows and edits a staff member's basic profile: the avatar, name and phone come from the
 * launching intent's extras. onClick dispatches on the view id: back finishes, the name and phone
 * rows open editor screens under request code 1, and the avatar row opens a popup offering the
 * camera or a single-image picker. onActivityResult either shows the edited name or phone from the
 * editor's "type" and "value" extras, or passes the captured or picked image to uploadHead. On
 * server success, uploadHead redraws the avatar, posts "account_changed" and sets RESULT_OK. Name
 * editing is locked when the verify status is 1.
 */
package com.welvatro.waimaistaff.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.bumptech.glide.Glide;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.model.Verify;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.Utils;
import com.welvatro.waimaistaff.widget.GlideCircleTransform;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Headers;

import org.simple.eventbus.EventBus;

/**
 * 基本资料
 * */
public class BaseDataActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back) ImageView titleBack;
    @BindView(R.id.title_name) TextView titleName;
    @BindView(R.id.head) ImageView head;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.phone) TextView phone;
    @BindView(R.id.set_head) LinearLayout setHead;
    @BindView(R.id.set_name) LinearLayout setName;
    @BindView(R.id.set_phone) LinearLayout setPhone;
    @BindView(R.id.iv_name_arrow) ImageView ivNameArrow;

    /**
     * Kept in a field so dismiss() can close it from the popup's listeners; each showChooseHead
     * call replaces it.
     */
    PopupWindow chooseHeadPop;

    /**
     * These differ from each other and from the code 1 used for the editors, so onActivityResult
     * can tell the three result sources apart.
     */
    final int REQUEST_IMAGE = 273;
    final int CAPTURE_IMAGE = 291;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_data);
        ButterKnife.bind(this);
        initView();
    }

    String face = "";
    Verify verify;
    //验证 是否验证过
    int verifyStatus = -1;
    private void initView() {
        Intent intent = getIntent();
        face = intent.getStringExtra("face");
        verify = (Verify) getIntent().getSerializableExtra("verify");
        // verify.verify must hold a decimal integer string; 1 locks name editing below, and any
        // other value leaves it editable.
        verifyStatus = Integer.parseInt(verify.verify);
        titleName.setText(R.string.基本资料);
        if (intent != null) {
            // An empty face or one made of a single space falls back to the default picture
            // rounded by Utils.toRoundBitmap; any other value is loaded remotely with a circular
            // transform.
            if(!TextUtils.isEmpty(face) && !TextUtils.equals(face, " ")) {
                Glide.with(this).load("https://www.staffapp.example/attachs/" + face).transform(new GlideCircleTransform(this)).into(head);
            } else {
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            }
            name.setText(intent.getStringExtra("name"));
            phone.setText(intent.getStringExtra("mobile"));
        }
        // A disabled row does not deliver clicks, so a verified name cannot reach
        // UpdateNameActivity, and the hidden arrow no longer suggests it can.
        if(verifyStatus == 1) {
            setName.setEnabled(false);
            ivNameArrow.setVisibility(View.GONE);
        } else {
            setName.setEnabled(true);
            ivNameArrow.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({ R.id.title_back, R.id.set_head, R.id.set_name, R.id.set_phone }) @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.set_head:
                showChooseHead();
                break;
            case R.id.set_name:
                Intent setNameI = new Intent(this,UpdateNameActivity.class);
                // Both editors share request code 1, and their results are told apart by the
                // "type" extra, not by the code.
                startActivityForResult(setNameI, 1);
                break;
            case R.id.set_phone:
                Intent updateMobileI = new Intent(this,UpdateMobileActivity.class);
                // The current mobile is forwarded from this activity's own launch extras.
                updateMobileI.putExtra("mobile", getIntent().getStringExtra("mobile"));
                startActivityForResult(updateMobileI, 1);
                break;
        }
    }

    private void showChooseHead() {
        View chooseHeadView = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        // A full-screen, focusable popup; a touch on its root view closes it.
        chooseHeadPop = new PopupWindow(chooseHeadView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        chooseHeadPop.showAtLocation(chooseHeadView, Gravity.BOTTOM, 0, 20);
        chooseHeadView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });
        // The popup layout's man and woman text views are relabelled and reused as the camera and
        // album options.
        TextView cameraText = (TextView) chooseHeadView.findViewById(R.id.man);
        TextView choosePhoto = (TextView) chooseHeadView.findViewById(R.id.woman);
        cameraText.setText(R.string.拍照);
        choosePhoto.setText(R.string.从相册选择);
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cameraI = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With no output location given, the camera returns its picture as a small Bitmap
                // in the "data" extra, which is read under CAPTURE_IMAGE.
                startActivityForResult(cameraI, CAPTURE_IMAGE);
                dismiss();
            }
        });
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // single() limits the picker to one image; the chosen path comes back in the
                // EXTRA_RESULT list.
                MultiImageSelector.create(BaseDataActivity.this).single().start(BaseDataActivity.this, REQUEST_IMAGE);
                dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Type "name" sets the name; any other non-empty type sets the phone. An empty or missing
        // type changes nothing and posts no event.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.d("112233", "111");
            String type = data.getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("name")) {
                    name.setText(data.getStringExtra("value"));
                } else {
                    phone.setText(data.getStringExtra("value"));
                }
                // Subscribers to the "account_changed" tag are told that the account data has
                // changed.
                EventBus.getDefault().post(true,"account_changed");
                Snackbar.make(name,getString(R.string.修改成功),Snackbar.LENGTH_SHORT).show();
            }
        }

        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK)
        {
            Log.d("112233", "123");
            /* 判读存储卡是否可以用 */
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                // The bitmap is only written and uploaded when external storage is mounted;
                // otherwise the capture is dropped.
                Bundle bundle = data.getExtras();
                Bitmap bitmap = (Bitmap) bundle.get("data");//获取相机返回的数据，并转换为Bitmap图片格式

                FileOutputStream b = null;
                File file = new File("/sdcard/staff/");
                // The folder must exist before the stream opens, or FileOutputStream throws
                // FileNotFoundException and the method returns without uploading.
                file.mkdirs();// 创建文件夹
                String fileName = "/sdcard/staff/head.jpg";

                try
                {
                    b = new FileOutputStream(fileName);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);// 把数据写入文件
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                    return;
                }
                finally
                {
                    try
                    {
                        if (b != null)
                        {
                            // Runs whether or not compress succeeded; a flush or close error is
                            // only logged, and the upload still follows.
                            b.flush();
                            b.close();
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                // Reached only when the file could be opened; a failed open returns above.
                File headImg = new File(fileName);
                uploadHead("staff/account/update_face", headImg);
            }
        }

        if(requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            Log.d("112233", "321");
            List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // Only the first path is used, which matches the single-selection mode requested in
            // showChooseHead.
            uploadHead("staff/account/update_face", new File(path.get(0)));
        }
    }

    private void dismiss() {
        // The null check covers the case where the popup was never created.
        if(chooseHeadPop != null && chooseHeadPop.isShowing()) {
            chooseHeadPop.dismiss();
        }
    }

    private void uploadHead(String url, final File file) {
        // The long snackbar stays up while the request runs; the outcome message below replaces
        // it.
        Snackbar.make(setHead, R.string.正在上传, Snackbar.LENGTH_LONG).show();
        HttpUtils.requestFileData(url, "", file, new BaseHttpRequestCallback<StaffResponse>(){
            @Override protected void onSuccess(Headers headers, StaffResponse staffResponse) {
                // An error code of "0" counts as success. The avatar is then reloaded from the
                // local file rather than fetched back from the server.
                if (staffResponse.error.equals("0")) {
                    Glide.with(BaseDataActivity.this).load(file).transform(new GlideCircleTransform(BaseDataActivity.this)).into(head);
                    Snackbar.make(setHead, getString(R.string.上传成功), Snackbar.LENGTH_SHORT).show();
                    EventBus.getDefault().post(true,"account_changed");
                    // This lets the caller learn, once this activity finishes, that the avatar
                    // changed.
                    setResult(RESULT_OK);
                } else {
                    // On a non-zero error code the server's own message is shown and the avatar is
                    // left as it was.
                    Snackbar.make(setHead, staffResponse.message, Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // The base handler runs first, then a generic network-problem message is shown.
                Snackbar.make(setHead, getString(R.string.网络出了点小问题), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

}
