/*
 * Runs the settings screen and its in-app update flow. A list tap either opens another screen or
 * asks ShiciAPI for update info. The reply decides the next dialog: no new version, install an APK
 * already downloaded, or show the release notes with a download button. Starting a download hands
 * mHandler to PackageDownloadService through its static uiHandler field and starts the service.
 * The service then reports errors, progress and completion to mHandler, which updates the shared
 * progress dialog. After completion the APK's MD5 is checked before the system installer is
 * launched. The single dialog field is shared by all three dialog builders, and each builder
 * replaces the previous reference.
 */
package com.galvovex.poetry.activities;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.poetry.App;
import com.galvovex.poetry.Constant;
import com.galvovex.poetry.PackageDownloadService;
import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.SettingsAdapter;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.UpdatePakeageInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.fragment.UpdateCheckDialogFragment;
import com.galvovex.poetry.util.DialogUtils;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.galvovex.poetry.util.Util;

import java.io.File;

public class SettingsActivity extends BaseActivity implements UpdateCheckDialogFragment.UpdateInterface {
    /**
     * ListView显示UI
     */
    private ListView listview = null;
    /**
     * ListView适配器
     */
    private SettingsAdapter adapter = null;

    /**
     * Views of the currently built dialog. showDownloadDialog sets downloadSeekBar and
     * downloadTextView, and mHandler's progress case then writes to them.
     */
    LinearLayout contentLinearLayout;
    LinearLayout twoButtonLayout;
    ProgressBar downloadSeekBar;// 下载进度条
    LinearLayout downLoadLayout;
    TextView downloadTextView;
    /**
     * 新建对话框Dialog
     */
    private Dialog dialog;
    /**
     * Layout对象
     */
    private LayoutInflater inflater;
    /**
     * 版本更新包信息
     */
    private UpdatePakeageInfo mUpdatePakeageInfo;
    /**
     * 通知器
     */
    private NotificationManager notificationMrg;
    /**
     * Receives status codes from PackageDownloadService once downNewPackage has set uiHandler to
     * this handler. Codes 1, 2 and 3 show an error toast and close the dialog, 4 updates progress,
     * 5 finishes the install and 6 shows a cancel toast. Any other code is ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(getApplicationContext(),
                            getApplicationContext().getText(R.string.no_sdcard),
                            Toast.LENGTH_SHORT).show();
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(),
                            getApplicationContext().getText(R.string.no_room_sdcard),
                            Toast.LENGTH_SHORT).show();
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(),
                            getApplicationContext().getText(R.string.update_fail),
                            Toast.LENGTH_SHORT).show();
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    break;
                case 4:
                    // The float under "downloadPre" is a fraction from 0 to 1, scaled to a whole
                    // percent. The int cast truncates, so 0.375 gives 37 and the label reads
                    // "37/100".
                    int progress = (int) (msg.getData().getFloat("downloadPre") * 100);
                    downloadSeekBar.setProgress(progress);// 设置进度条的进度
                    downloadTextView.setText(String.valueOf(progress) + "/100");// 显示百分比
                    break;
                case 5:
                    // 下载完毕
                    Toast.makeText(getApplicationContext(),
                            getApplicationContext().getText(R.string.finish_download),
                            Toast.LENGTH_SHORT).show();
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    // The APK path is rebuilt the same way downNewPackage built it, with the dots
                    // stripped from the version. Version "2.1.0" therefore gives
                    // Constant.updatePath + "210.apk".
                    if (null != mUpdatePakeageInfo) {
                        String verupdate = mUpdatePakeageInfo.getVer().replace(".", "");
                        String apkPath = Constant.updatePath + verupdate + ".apk";
                        String expectedMd5 = mUpdatePakeageInfo.getMd5();
                        String actualMd5 = Util.getFileMD5(apkPath);
                        // The installer only opens when the server sent a non-empty MD5 and it
                        // matches the file's MD5, ignoring case. A null file MD5 or any mismatch
                        // deletes the file and reports an update failure instead.
                        if (!TextUtils.isEmpty(expectedMd5) && null != actualMd5
                                && expectedMd5.equalsIgnoreCase(actualMd5)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(new File(apkPath)),
                                    "application/vnd.android.package-archive");
                            startActivity(intent);
                        } else {
                            new File(apkPath).delete();
                            Toast.makeText(getApplicationContext(),
                                    getApplicationContext().getText(R.string.update_fail),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The stored update path and MD5 are cleared on every completion, whether the
                    // file passed the check or not. A later check therefore cannot offer this file
                    // through showInstallDialog.
                    SharePrefenceUtils.setUpdateFile("");
                    SharePrefenceUtils.setUpdatePageMd5("");
                    break;
                case 6:
                    Toast.makeText(getApplicationContext(),
                            getApplicationContext().getText(R.string.download_cancle),
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off UI reporting and clears the static uiHandler that downNewPackage set, so the
        // service class no longer holds this activity's handler. The dialog is dismissed before
        // the field is nulled so that no window stays attached to the destroyed activity.
        PackageDownloadService.setShowInfoToUi(false);
        PackageDownloadService.uiHandler = null;
        if (null != dialog) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return, for example after the shield or feedback screens close, in
        // case the adapter's values changed. The adapter stays null until initData runs.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_settings);
        TextView mTitleView = (TextView) findViewById(R.id.titleView);
        // The title uses a font loaded from the app's assets through the App singleton's
        // AssetManager.
        Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
        mTitleView.setTypeface(type);
        listview = (ListView) findViewById(R.id.listview_settings);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Only positions 5 to 8 are handled here: the shield manager, feedback, the update
                // check and about. Taps on any other row do nothing in this listener.
                switch (position) {
                    case 5:
                        Intent intent_shield = new Intent(SettingsActivity.this, ShieldManagerActivity.class);
                        startActivity(intent_shield);
                        break;
                    case 6:
                        Intent intent_fankui = new Intent(SettingsActivity.this, FeedBackActivity.class);
                        startActivity(intent_fankui);
                        break;
                    case 7:
                        getUpdateDataInfo();
                        break;
                    case 8:
                        Intent intentAbout = new Intent(SettingsActivity.this, AboutActivity.class);
                        startActivity(intentAbout);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 检测更新接口
     */
    public void getUpdateDataInfo() {
        // When checkNetWork returns 999 the method only shows a toast and sends no request.
        int netType = NetUtil.checkNetWork();
        if (netType == 999) {
            Toast.makeText(SettingsActivity.this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            ShiciAPI man = new ShiciAPI();
            ApplicationInfo appInfo = null;
            try {
                appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The channel comes from the "UMENG_CHANNEL" meta-data entry in the manifest. If the
            // package lookup fails, appInfo stays null and "developer-default" is sent instead.
            String channel_type = "";
            if (null != appInfo) {
                channel_type = appInfo.metaData.getString("UMENG_CHANNEL");
            } else {
                channel_type = "developer-default";
            }
            System.out.println("channel_type: -> " + channel_type);
            man.getUpdatePakeageInfo(getApplicationContext(), "", channel_type,
                    new LoadDataBaseRequest<UpdatePakeageInfo>(SettingsActivity.this, true, "") {
                        @Override
                        public void onFinish(AsyncResult<UpdatePakeageInfo> result) {
                            super.onFinish(result);
                            if (null != result) {
                                // The reply is kept in mUpdatePakeageInfo because the install
                                // dialog, downNewPackage and the handler's completion case all
                                // read it later.
                                mUpdatePakeageInfo = result.getObj();
                                if (null != mUpdatePakeageInfo) {
                                    // An empty version string after the dots are removed means
                                    // there is no newer version. A version such as "1.0.3" becomes
                                    // "103" and goes on to the file check.
                                    String verupdate = mUpdatePakeageInfo.getVer().replace(".", "");
                                    if (TextUtils.isEmpty(verupdate)) {
                                        DialogUtils.show1ButtonDialog(getSupportFragmentManager(), getString(R.string.find_no_new_version), null);
                                    } else {
                                        // mUpdatePakeageInfo中有md5的值
                                        SharePrefenceUtils.setUpdatePageMd5(mUpdatePakeageInfo.getMd5());
                                        // The server MD5 is stored first so that it can be
                                        // compared below. The install dialog is offered only when
                                        // the stored download path equals this version's path and
                                        // the stored MD5 equals the MD5 of that file. In any other
                                        // case, such as a different version or a partial file, the
                                        // release notes are shown so the user can download again.
                                        String exitFilePath = Constant.updatePath + verupdate + ".apk";
                                        // 判断本地是否有更新文件
                                        if (null != exitFilePath && exitFilePath.equals(SharePrefenceUtils.getUpdateFilePath()) &&
                                                SharePrefenceUtils.getUpdatePageMd5().equals(Util.getFileMD5(SharePrefenceUtils.getUpdateFilePath()))) {
                                            showInstallDialog();
                                        } else {
                                            if (null != mUpdatePakeageInfo)
                                                showUpdatePageInfoDialog(mUpdatePakeageInfo.getInfo());
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 安装应用
     */
    private void showInstallDialog() {
        // Offers to install an APK that is already on disk. The install button reads the path from
        // preferences rather than from mUpdatePakeageInfo.
        dialog = new android.app.Dialog(SettingsActivity.this, R.style.SMSDialog);
        inflater = (LayoutInflater) SettingsActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        contentLinearLayout = (LinearLayout) inflater.inflate(R.layout.smsdialog, null);
        twoButtonLayout = (LinearLayout) contentLinearLayout.findViewById(R.id.two_button_layout);
        contentLinearLayout.findViewById(R.id.dialog_button_ok).setVisibility(View.GONE);
        twoButtonLayout.setVisibility(View.VISIBLE);
        Button cancleBt = (Button) contentLinearLayout.findViewById(R.id.dialog_button_cancle);
        Button downBt = (Button) contentLinearLayout.findViewById(R.id.dialog_button_ok_download);
        TextView titleTv = (TextView) contentLinearLayout.findViewById(R.id.dialog_title);
        TextView infoTv = (TextView) contentLinearLayout.findViewById(R.id.dialog_content);
        infoTv.setText(getText(R.string.update_exist));
        titleTv.setText(getText(R.string.finish_download));
        // 给按钮添加事件监听
        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        downBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                Intent i2 = new Intent(Intent.ACTION_VIEW);
                i2.setDataAndType(
                        Uri.fromFile(new File(SharePrefenceUtils.getUpdateFilePath())),
                        "application/vnd.android.package-archive");
                startActivity(i2);
                // The stored path and MD5 are cleared after the installer is launched, so the same
                // file is not offered again. The notification with this id is cancelled inside a
                // try block, so a failure there only prints a stack trace.
                SharePrefenceUtils.setUpdateFile("");
                SharePrefenceUtils.setUpdatePageMd5("");
                try {
                    notificationMrg = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationMrg.cancel(165191050);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setContentView(contentLinearLayout);
        dialog.show();
    }

    /**
     * 软件版本检测更新，开始提示用户更新
     */
    private void showUpdatePageInfoDialog(String info) {
        dialog = new android.app.Dialog(SettingsActivity.this, R.style.SMSDialog);
        inflater = (LayoutInflater) SettingsActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        contentLinearLayout = (LinearLayout) inflater.inflate(R.layout.smsdialog, null);
        twoButtonLayout = (LinearLayout) contentLinearLayout.findViewById(R.id.two_button_layout);
        contentLinearLayout.findViewById(R.id.dialog_button_ok).setVisibility(View.GONE);
        twoButtonLayout.setVisibility(View.VISIBLE);
        Button cancleBt = (Button) contentLinearLayout.findViewById(R.id.dialog_button_cancle);
        Button downBt = (Button) contentLinearLayout.findViewById(R.id.dialog_button_ok_download);
        TextView titleTv = (TextView) contentLinearLayout.findViewById(R.id.dialog_title);
        TextView infoTv = (TextView) contentLinearLayout.findViewById(R.id.dialog_content);
        // The server marks line breaks with "{$crlf$}". These become newlines, and then every
        // space is removed from the notes.
        infoTv.setText(info.replace("{$crlf$}", "\n").replace(" ", ""));
        infoTv.setGravity(Gravity.LEFT);
        titleTv.setText(getText(R.string.update_type_info));
        // 给按钮添加事件监听
        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        downBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先结束之前的下载线程
                PackageDownloadService.uiHandler = null;
                PackageDownloadService.setDownLoading(false);
                PackageDownloadService.interuptDownloadThread();
                // 延迟200毫秒开启下载
                if (null != dialog) {
                    dialog.dismiss();
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showDownloadDialog();
                        downNewPackage();
                    }
                }, 200);
            }
        });
        dialog.setContentView(contentLinearLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 弹出下载等待对话框
     */
    private void showDownloadDialog() {
        // Builds the progress dialog, starting at 0 and "0/100". Both buttons close it. The left
        // button only stops UI reporting, while the right button also clears the downloading flag.
        dialog = new android.app.Dialog(SettingsActivity.this, R.style.SMSDialog);
        inflater = (LayoutInflater) SettingsActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        contentLinearLayout = (LinearLayout) inflater.inflate(R.layout.smsdialog, null);
        twoButtonLayout = (LinearLayout) contentLinearLayout.findViewById(R.id.two_button_layout);
        downLoadLayout = (LinearLayout) contentLinearLayout.findViewById(R.id.progress_layout);
        contentLinearLayout.findViewById(R.id.dialog_button_ok).setVisibility(View.GONE);
        twoButtonLayout.setVisibility(View.VISIBLE);
        Button unOnlineBt = (Button) contentLinearLayout.findViewById(R.id.dialog_button_cancle);
        Button cancleBt = (Button) contentLinearLayout.findViewById(R.id.dialog_button_ok_download);
        TextView titleTv = (TextView) contentLinearLayout.findViewById(R.id.dialog_title);
        TextView infoTv = (TextView) contentLinearLayout.findViewById(R.id.dialog_content);
        infoTv.setVisibility(View.GONE);
        downLoadLayout.setVisibility(View.VISIBLE);
        downloadSeekBar = (ProgressBar) contentLinearLayout.findViewById(R.id.updateApk_seekbar);
        downloadSeekBar.setProgress(0);
        downloadTextView = (TextView) contentLinearLayout.findViewById(R.id.progress_tv);
        downloadTextView.setText("0/100");
        unOnlineBt.setText(getText(R.string.download_unline));
        titleTv.setText(getText(R.string.downloading));
        cancleBt.setText(getText(R.string.download_cancle));
        unOnlineBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                PackageDownloadService.setShowInfoToUi(false);
            }
        });
        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                PackageDownloadService.setShowInfoToUi(false);
                PackageDownloadService.setDownLoading(false);
            }
        });
        dialog.setContentView(contentLinearLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 下载新版本
     */
    private void downNewPackage() {
        // With no update info there is no URL or version to use, so nothing starts. Otherwise the
        // flags and handler are set before the service starts, so that its first messages can
        // reach mHandler. The "filepath" extra uses the same name format that mHandler's
        // completion case checks.
        if (null == mUpdatePakeageInfo) {
            return;
        }
        PackageDownloadService.setShowInfoToUi(true);
        PackageDownloadService.setDownLoading(true);
        PackageDownloadService.uiHandler = mHandler;
        Intent aIntent = new Intent(SettingsActivity.this,
                PackageDownloadService.class);
        aIntent.putExtra("href", mUpdatePakeageInfo.getHref());
        String verupdate = mUpdatePakeageInfo.getVer().replace(".", "");
        aIntent.putExtra("filepath", Constant.updatePath + verupdate + ".apk");
        startService(aIntent);
    }

    @Override
    protected void initData() {
        super.initData();
        // listview must already be set by initUI, or setAdapter throws a NullPointerException.
        adapter = new SettingsAdapter(SettingsActivity.this);
        listview.setAdapter(adapter);
    }

    @Override
    public void onNeedUpadte(boolean needUpdate) {
        //需要更新
        if (needUpdate) {
            // The URL and notes come from the launching intent's "updateurl" and "updateinfo"
            // extras. When needUpdate is true but the URL is empty, no dialog is shown.
            final String url = getIntent().getStringExtra("updateurl");
            String mInfo = getIntent().getStringExtra("updateinfo");
            if (!TextUtils.isEmpty(url)) {
                String msg = getString(R.string.find_new_version);
                if (TextUtils.isEmpty(mInfo)) {
                    DialogUtils.show2ButtonDialog(getSupportFragmentManager(), msg,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(intent);
                                }
                            },
                            getString(R.string.download), null, null);
                } else {
                    DialogUtils.show2ButtonRichTextDialog(getSupportFragmentManager(),
                            msg, mInfo, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(url)) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(url);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }
                                }
                            }, getString(R.string.download), null, null);

                }

            }

        } else {
            // When no update is needed, a single-button dialog reports that there is no new
            // version.
            DialogUtils.show1ButtonDialog(getSupportFragmentManager(), getString(R.string.find_no_new_version), null);
        }
    }

    /**
     * Click handler bound to the back button, which closes this screen.
     */
    public void back(View v) {
        finish();
    }
}
