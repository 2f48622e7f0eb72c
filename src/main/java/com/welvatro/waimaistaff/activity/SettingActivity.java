/*
 * Settings screen for a staff user: toggles for order reminders, vibration and speech, a
 * notification-volume slider, an update check with download, and logout. initView restores the
 * toggles from the Global flags and the slider from the Hawk "volume" entry. The click handler
 * then writes changes to the Global flag and, in most branches, to the matching Hawk key.
 * Switching reminders also posts a "request_new_order" event and reports status 1 or 0 to the
 * server. Speech is enabled only after a TextToSpeech init, a voice-data check activity and
 * onActivityResult; an update runs from requestCheckUpdate through showDialog, the download, a
 * signature check and the installer intent.
 */
package com.welvatro.waimaistaff.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.ActivityCollector;
import com.welvatro.waimaistaff.model.Api;
import com.welvatro.waimaistaff.model.Global;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;
import com.welvatro.waimaistaff.utils.Utils;
import com.welvatro.waimaistaff.widget.DownloadTTSDialog;
import com.welvatro.waimaistaff.widget.RejectReceivingDialog;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.remind)
    ToggleButton remind;
    @BindView(R.id.vibrator)
    ToggleButton vibrator;
    @BindView(R.id.warning_layout)
    RelativeLayout warningLayout;
    @BindView(R.id.check_update)
    RelativeLayout checkUpdate;
    @BindView(R.id.exit_login)
    TextView exitLogin;
    /**
     * Built in initView, shown when a download starts, fed its progress, and dismissed on
     * completion or failure.
     */
    ProgressDialog downloadDialog;
    @BindView(R.id.setting_seekbar)
    SeekBar settingSeekbar;
    @BindView(R.id.volume_num)
    TextView volumeNum;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.work_status)
    TextView workStatus;
    @BindView(R.id.speech)
    ToggleButton speech;
    @BindView(R.id.what_speech)
    TextView whatSpeech;
    /**
     * Request code linking checkTts's startActivityForResult to the branch in onActivityResult.
     */
    private static final int CHECK_CODE = 1;
    DisplayMetrics displayMetrics;
    /**
     * Screen width in pixels; stepWidth is the pixel distance of one volume step, and percentStep
     * is the percentage one step represents.
     */
    int width;
    int stepWidth;
    int percentStep;
    int streamMaxVolume;
    /**
     * One params object is reused: its leftMargin is changed and it is reapplied to volumeNum to
     * slide the label along the bar.
     */
    RelativeLayout.LayoutParams paramsStrength;
    /**
     * Created only when speech is switched on, replaced on each new attempt, and shut down in
     * onDestroy.
     */
    TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView so the ids resolve, and precede initView, which reads
        // the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText(R.string.设置);
        // getVersion yields an empty name on failure, in which case only "V" is shown.
        version.setText("V" + getVersion());
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle(R.string.正在下载);
        whatSpeech.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        if (Global.vibrator) {
            vibrator.setChecked(true);
        } else {
            vibrator.setChecked(false);
        }
        if (!remind.isChecked()) {
            vibrator.setChecked(false);
        }
        // The work-status label follows the reminder state: the work string when on, the rest
        // string when off.
        if (Global.remind) {
            remind.setChecked(true);
            workStatus.setText(R.string.工作);
        } else {
            remind.setChecked(false);
            workStatus.setText(R.string.休息);
        }
        if (Global.speech) {
            speech.setChecked(true);
        } else {
            speech.setChecked(false);
        }
        paramsStrength = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        displayMetrics = getResources().getDisplayMetrics();
        width=displayMetrics.widthPixels;
        final AudioManager am= (AudioManager) getSystemService(AUDIO_SERVICE);
        streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);    // 获取系统最大音量
        // Example: a width of 1080 px, with 51dp converting to 153 px and a maximum of 7, gives
        // (1080 - 153) / 7 = 132 px per step after integer division.
        stepWidth=(width - Utils.dipToPx(this,51))/streamMaxVolume;
        settingSeekbar.setMax(streamMaxVolume);    //拖动条最高值与系统最大值保持一致
        // With nothing saved, the slider starts at half the maximum, so a maximum of 7 gives 3 by
        // integer division.
        settingSeekbar.setProgress(Hawk.get("volume",streamMaxVolume/2));
        // The saved level is also pushed to the system stream, so the slider and the device agree
        // on first load; flag 0 shows no system volume UI.
        am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, Hawk.get("volume",streamMaxVolume/2),0); //首次加载音量与seekBar一致
        // Progress 3 at 132 px per step puts the label 396 px from the left.
        paramsStrength.leftMargin=settingSeekbar.getProgress()*stepWidth;
        volumeNum.setLayoutParams(paramsStrength);
        // With a maximum of 7 this is 100 / 7 = 14, so progress 3 shows "42%". The top position is
        // forced to "100%" because 7 * 14 would only reach 98.
        percentStep = 100/streamMaxVolume;
        if (settingSeekbar.getProgress()==settingSeekbar.getMax()){
            volumeNum.setText("100%");
        }else{
            volumeNum.setText(settingSeekbar.getProgress()*percentStep+"%");
        }
        volumeNum.setLayoutParams(paramsStrength);
        settingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is persisted and applied to the stream at once, whether it came
                // from the user or from code, since fromUser is not checked.
                Hawk.put("volume", progress);
                am.setStreamVolume(AudioManager.STREAM_NOTIFICATION,progress,0);
                paramsStrength.leftMargin=progress*stepWidth;
                percentStep = 100/streamMaxVolume;
                volumeNum.setLayoutParams(paramsStrength);
                if (progress==seekBar.getMax()){
                    volumeNum.setText("100%");
                }else{
                    volumeNum.setText(percentStep*progress+"%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHECK_CODE) {
            // When voice data is present, Chinese is tried. If it is missing or unsupported, a
            // download prompt is shown and the toggle is turned back off without touching
            // Global.speech; otherwise speech is enabled and persisted.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                int result = tts.setLanguage(Locale.CHINA);
                if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    DownloadTTSDialog dialog = new DownloadTTSDialog(this);
                    dialog.show();
                    speech.setChecked(false);
                } else {
                    Global.speech = true;
                    Hawk.put("speech", true);
                }
            } else {
                // 缺失语音库，提示安装语音库
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // tts is non-null only if speech was switched on during this activity's life.
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    @OnClick({R.id.remind, R.id.vibrator, R.id.warning_layout, R.id.speech, R.id.what_speech, R.id.check_update, R.id.exit_login,R.id.title_back})
    @Override
    public void onClick(View view) {
        // The ToggleButton cases see the new state, because a ToggleButton flips its checked state
        // before its click listener runs.
        switch (view.getId()) {
            case R.id.remind:
                if (remind.isChecked()) {
                    Hawk.put("remind", true);
                    Global.remind = true;
                    workStatus.setText(R.string.工作);
                    EventBus.getDefault().post(true, "request_new_order");
                    requestWorkStatus("staff/account/set_status", 1);
                } else {
                    Hawk.put("remind", false);
                    Global.remind = false;
                    workStatus.setText(R.string.休息);
                    // Turning reminders off also turns vibration off and persists that, since
                    // vibration is only allowed while reminders are on.
                    if (vibrator.isChecked()) {
                        vibrator.setChecked(false);
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                    EventBus.getDefault().post(false, "request_new_order");
                    requestWorkStatus("staff/account/set_status", 0);
                }
                break;
            case R.id.vibrator:
                // Vibration can only be switched on while reminders are on. Otherwise it is
                // flipped back and a snack explains why; in that branch only Global changes, not
                // Hawk.
                if (remind.isChecked()) {
                    if (vibrator.isChecked()) {
                        Hawk.put("vibrator", true);
                        Global.vibrator = true;
                    } else {
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                } else {
                    vibrator.setChecked(false);
                    Global.vibrator = false;
                    SnackUtils.show(remind, getString(R.string.都不提醒了为什么还要振动呢), null);
                }
                break;
            case R.id.speech:
                // Any earlier engine is shut down and a new one is built. Global.speech is set
                // only later in onActivityResult, and if init does not succeed nothing further
                // happens.
                if (speech.isChecked()) {
                    if (tts != null) {
                        tts.shutdown();
                    }
                    tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int i) {
                            if (i == TextToSpeech.SUCCESS) {
                                checkTts();
                            }
                        }
                    });
                } else {
                    Global.speech = false;
                    Hawk.put("speech", false);
                }
                break;
            case R.id.what_speech:
                Intent speechI=new Intent(this,WhatSpeechActivity.class);
                startActivity(speechI);
                break;
            case R.id.check_update:
                requestCheckUpdate();
                break;
            // Logout finishes every activity tracked by ActivityCollector, clears the stored user,
            // tokens and register id in Hawk and Api, and stops new-order requests before opening
            // the login screen.
            case R.id.exit_login:
                Intent i = new Intent(this, LoginActivity.class);
                ActivityCollector.finishAll();
                Hawk.put("user", null);
                Hawk.put("token", null);
                Hawk.put("upload_token", null);
                Hawk.put("register_id", null);
                EventBus.getDefault().post(false, "request_new_order");
                Api.UPLOAD_TOKEN = "";
                Api.TOKEN = "";
                startActivity(i);
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Reports the work status (1 working, 0 resting) to the given endpoint. A snack is shown when
     * error is "0" and on a network failure, after which the local toggle can differ from the
     * server.
     */
    private void requestWorkStatus(String api, final int status) {
        JSONObject o = new JSONObject();
        try {
            o.put("status", status);
        } catch (JSONException e) {
            // JSONObject.put with an int only throws for a null name, which the constant key here
            // never is.
            e.printStackTrace();
        }
        Call<StaffResponse> call = HttpUtils.requestData(api, o.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse sr = response.body();
                // A missing body, as on a non-2xx reply or an unparsable one, goes through
                // onFailure, so the user sees the same network snack.
                if (sr == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Any other error value shows nothing.
                if (sr.error.equals("0")) {
                    if (status == 1) {
                        SnackUtils.show(exitLogin, getString(R.string.开始工作), null);
                    } else {
                        SnackUtils.show(exitLogin, getString(R.string.休息中), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * Asks the server for the newest staff version. The versions are compared part by part, so
     * "1.10" is newer than "1.9".
     */
    private void requestCheckUpdate() {
        Call<StaffResponse> call = HttpUtils.requestData("client/app/checkupgrade", "");
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse sr = response.body();
                if (sr == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (sr.error.equals("0")) {
                    String updateVersion = sr.data.staff_version;
                    // For example, a server version "2.0" against an installed "2.0.0" compares
                    // equal, because the missing part counts as "0", so the already-latest snack
                    // is shown.
                    if (compareVersion(updateVersion, getVersion()) > 0) {
                        showDialog(getString(R.string.是否要更新), sr.data.staff_download);
                    } else {
                        SnackUtils.show(exitLogin, getString(R.string.当前已是最新版本), null);
                    }
                } else {
                    // A non-"0" error shows the server's own message.
                    SnackUtils.show(exitLogin, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * Compares dotted versions part by part: numbers by value, other parts as text, a missing part
     * as "0".
     */
    private static int compareVersion(String a, String b) {
        // The regex splits on a literal dot. For example, "1.2.beta" against "1.2.3" reaches
        // "beta" and "3"; they are not both numeric, so text comparison runs and 'b' sorts after
        // '3', giving a positive result.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            // Capping numeric parts at 18 digits keeps Long.parseLong within range, since the
            // largest long has 19 digits; longer digit runs fall back to text comparison.
            int c = p.matches("\\d{1,18}") && q.matches("\\d{1,18}") ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private void showProgress() {
        downloadDialog.show();
    }

    private void dismiss() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * The download is attached to the dialog's negative button; url comes from the server's
     * staff_download field.
     */
    private void showDialog(String title, final String url) {
        RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title)
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each download writes to this same fixed path, replacing the previous
                        // file.
                        final File saveFile = new File("/sdcard/staff.apk");
                        HttpRequest.download(url, saveFile,
                                new FileDownloadCallback() {

                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        showProgress();
                                    }

                                    @Override
                                    public void onProgress(int progress, long networkSpeed) {
                                        super.onProgress(progress, networkSpeed);
                                        // The callback's progress goes straight into the dialog,
                                        // whose maximum stays at the ProgressDialog default of
                                        // 100.
                                        downloadDialog.setProgress(progress);
                                    }

                                    @Override
                                    public void onFailure() {
                                        super.onFailure();
                                        dismiss();
                                        Toast.makeText(getBaseContext(), "下载失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onDone() {
                                        super.onDone();
                                        dismiss();
                                        // The file is handed to the installer only when it is the
                                        // same package with the same signing set as the installed
                                        // app; otherwise it is deleted and a failure toast is
                                        // shown.
                                        if (!hasSameSignature(saveFile)) {
                                            saveFile.delete();
                                            Toast.makeText(getBaseContext(), "下载失败", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Toast.makeText(getBaseContext(), "下载成功", Toast.LENGTH_SHORT).show();
                                        openFile(saveFile);
                                    }
                                });
                    }
                }).show();
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本名称
     */
    public String getVersion() {
        // Stays empty when the package lookup throws, so callers receive "" rather than null.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns false on any exception, on missing or empty signature arrays on either side, or on a
     * different package name. Otherwise it returns true only when both signature sets match
     * exactly.
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Sets ignore order and duplicates, but an archive signed with {A} against an
            // installed {A, B} still returns false.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the downloaded file through the package installer. NEW_TASK lets it start even though
     * the call comes from a download callback.
     */
    private void openFile(File file) {
        Intent intent = new Intent();
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Called from the TTS onInit success path; the answer arrives in onActivityResult under
     * CHECK_CODE.
     */
    public void checkTts() {
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, CHECK_CODE);
    }
}
