/*
 * Runs an update-package download as a started service and passes its progress to whatever screen
 * is listening. onStart reads the "href" and "filepath" extras, then creates and starts a
 * PackageDownloadThread that reports through downHandler. The handler forwards codes 1–6 to the
 * static uiHandler when one is set. On code 5, which the existing comment marks as success, it
 * saves the file path. It then either tells the UI or posts an install notification, depending on
 * showInfoToUi. The static methods let other components control the thread started most recently.
 */
package com.galvovex.poetry;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.galvovex.poetry.util.NotifycationClickReceiver;
import com.galvovex.poetry.util.PackageDownloadThread;
import com.galvovex.poetry.util.SharePrefenceUtils;

import java.io.File;

/**
 * 版本升级下载服务
 */
public class PackageDownloadService extends Service {

	/**
	 * If a later start intent is null, the value from the previous start is kept.
	 */
	private String href;

	private String filePath;

	/**
	 * 下载更新线程
	 */
	private static PackageDownloadThread mPackageDownloadThread;

	private NotificationManager notificationMrg;

	/**
	 * Set from outside the service. While it is null, forwarded messages are dropped.
	 */
	public static Handler uiHandler;

	/**
	 * Read in case 5 when the message arrives, so changing it before the download finishes decides
	 * between a UI message and a notification.
	 */
	public static boolean showInfoToUi = true;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service only works through startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent != null) {
			href = intent.getStringExtra("href");
			filePath = intent.getStringExtra("filepath");
		}
		Log.v("test", "href---service-->" + href);
		Log.v("test", "filePath---service-->" + filePath);
		// Each start creates a new thread and overwrites the static reference, so the static
		// controls reach only the latest thread. The previous thread is not stopped here.
		mPackageDownloadThread = new PackageDownloadThread(href, filePath,
				downHandler);

		notificationMrg = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		mPackageDownloadThread.start();
	}

	/**
	 * Created as the service is constructed, so messages are handled on that thread's looper, not
	 * on the download thread.
	 */
	private final Handler downHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (uiHandler != null) {
					uiHandler.sendEmptyMessage(1);
				}
				break;
			case 2:
				if (uiHandler != null) {
					uiHandler.sendEmptyMessage(2);
				}
				break;
			case 3:
				if (uiHandler != null) {
					uiHandler.sendEmptyMessage(3);
				}
				break;
			case 4:
				// 下载进度，转发给界面
				Message uiMeessage = new Message();
				uiMeessage.what = 4;
				uiMeessage.obj = msg.obj;
				uiMeessage.setData(msg.getData());
				if (uiHandler != null) {
					uiHandler.sendMessage(uiMeessage);
				}
				break;
			case 5:
				// 1.成功时，保存文件路径
				SharePrefenceUtils.setUpdateFile(filePath);
                if(showInfoToUi){
                	if (uiHandler != null) {
                		uiHandler.sendEmptyMessage(5);
    				}
                }else{
    				Intent intent = new Intent(Intent.ACTION_VIEW);
    				intent.setDataAndType(Uri.fromFile(new File(filePath)),
    						"application/vnd.android.package-archive");
    				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				
    				// Tapping the notification sends a broadcast to this receiver, carrying the
    				// install intent in the "realIntent" extra, instead of opening the installer
    				// directly.
    				Intent realIntent =new Intent(PackageDownloadService.this, NotifycationClickReceiver.class);

    				realIntent.putExtra("realIntent", intent);
    				
    				// Cancel and notify use the same id, so any earlier notification with it is
    				// replaced.
    				notificationMrg.cancel(165191050);

    				int icon = R.drawable.ic_launcher;
    				CharSequence tickerText = getText(R.string.finish_download_tip_install);
    				long when = System.currentTimeMillis();

    				Notification notification = new Notification(icon, tickerText, when);

    				// With request code 0 and FLAG_UPDATE_CURRENT, repeated posts reuse one
    				// PendingIntent and replace its extras.
    				PendingIntent contentIntent = PendingIntent.getBroadcast(PackageDownloadService.this, 0,realIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    				CharSequence contentTitle = getText(R.string.finish_download);

    				CharSequence contentText = getText(R.string.finish_download_tip_install);

    				notification.setLatestEventInfo(PackageDownloadService.this, contentTitle,
    						contentText, contentIntent);
    				// The notification is removed when tapped. Assigning the flags this way
    				// replaces any other flags.
    				notification.flags = Notification.FLAG_AUTO_CANCEL;

    				notificationMrg.notify(165191050, notification);
                }
				break;
			case 6:
				if (uiHandler != null) {
					uiHandler.sendEmptyMessage(6);
				}
				break;
			default:
				break;
			}
		};

		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
		};

	};

	// 更新mPackageDownloadThread参数
	public static void setDownLoading(boolean isDownLoading) {
		// Does nothing before the first onStart, when no thread exists.
		if (mPackageDownloadThread != null) {
			mPackageDownloadThread.setDownLoading(isDownLoading);
		}

	}

	/**
	 * Updates both the static flag read in case 5 and the running thread's copy.
	 */
	public static void setShowInfoToUi(boolean isShowInfoToUi) {
		PackageDownloadService.showInfoToUi = isShowInfoToUi;
		if (mPackageDownloadThread != null) {
			mPackageDownloadThread.setShowInfoToUi(isShowInfoToUi);
		}
	}

	// 中断下载线程
	public static void interuptDownloadThread() {
		Log.v("my", "interupt thread-------------->");
		if (mPackageDownloadThread != null) {
			try {
				// interrupt() only signals the thread; whether the download stops depends on how
				// the thread responds.
				mPackageDownloadThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

}
