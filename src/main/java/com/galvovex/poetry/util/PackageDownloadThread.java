/*
 * Downloads a URL with HTTP GET to a given file on a background thread and reports progress and
 * outcome to a Handler as message codes. run checks for external storage, prepares the target
 * file, opens the connection and checks status, length and free space; getDataFromInputStream then
 * copies the body while isDownLoading stays true and the thread is not interrupted. Codes are 1
 * for no storage, 2 for too little space, 3 for failure, 4 for progress with a Bundle, 5 for
 * finished and 6 for stopped. With setShowInfoToUi(false), every code except 5 is suppressed.
 */
package com.galvovex.poetry.util;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;

import com.galvovex.poetry.Constant;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PackageDownloadThread extends Thread {
	private final Handler mHandler;
	private final String downloadUrlStr;
	private final String downloadFilePath;

	private int totalSize = 0; // 下载的安装包总大小
	/**
	 * Volatile, so setDownLoading(false) from another thread is seen by the copy loop, which then
	 * stops and deletes the partial file.
	 */
	public volatile boolean isDownLoading = true;
	private boolean showInfoToUi = true;
	private File file; // 下载安装包存储的位置
	int downloadSize = 0;

	public PackageDownloadThread(String downloadUrl, String filePath,
			Handler mHandler) {
		this.downloadUrlStr = downloadUrl;
		this.downloadFilePath = filePath;
		this.mHandler = mHandler;
	}

	public boolean isDownLoading() {
		return isDownLoading;
	}

	public void setDownLoading(boolean isDownLoading) {
		this.isDownLoading = isDownLoading;
	}

	public boolean isShowInfoToUi() {
		return showInfoToUi;
	}

	public void setShowInfoToUi(boolean showInfoToUi) {
		this.showInfoToUi = showInfoToUi;
	}

	public boolean isAvaiableSpace(int sizeMb) {
		boolean ishasSpace = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String sdcard = Environment.getExternalStorageDirectory().getPath();
			StatFs statFs = new StatFs(sdcard);
			long blockSize = statFs.getBlockSize();
			long blocks = statFs.getAvailableBlocks();
			// Free space in whole MiB, truncated: 3 available blocks of 4096 bytes give 12288
			// bytes, which is 0 MiB.
			long availableSpare = (blocks * blockSize) / (1024 * 1024);
			if (sizeMb <= availableSpare)
				ishasSpace = true;
		}
		return ishasSpace;
	}

	public boolean isSDcardExist() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public void sendMessage(int what) {
		Log.v("test", "showInfoToUi------------>" + showInfoToUi);
		if (mHandler != null && showInfoToUi) {

			mHandler.sendEmptyMessage(what);
		}
	}

	/**
	 * Makes sure Constant.updatePath exists and deletes any earlier file at the target path. A
	 * null, empty or "null" path leaves file null.
	 */
	private void initFile() {
		File file = new File(Constant.updatePath);
		if (!file.exists()) {
			file.mkdirs();
		}

		if (downloadFilePath != null && !"".equals(downloadFilePath)
				&& !"null".equalsIgnoreCase(downloadFilePath)) {
			this.file = new File(downloadFilePath);
			if (this.file.exists()) {
				this.file.delete();
			}
		}
	}

	private void delFile() {
		if (file != null) {
			file.delete();
		}
	}

	public void getDataFromInputStream(InputStream is) throws IOException {
		InputStream in = is;
		DataOutputStream dos = null;
		// 缓冲区，100k
		byte[] b = new byte[1024 * 100];
		int len = 0;
		try {
			dos = new DataOutputStream(new FileOutputStream(file));
			// 此处循环对apk文件进行写操作，完成下载Apk应用的过程
			while ((len = in.read(b)) != -1 && isDownLoading
					&& !this.isInterrupted()) {

				dos.write(b, 0, len);
				downloadSize = downloadSize + len;
				if (mHandler != null && showInfoToUi) {
					Message message = new Message();
					Bundle bd = new Bundle();
					bd.putInt("downloadSize", downloadSize);
					bd.putInt("totalSize", totalSize);
					// The fraction runs from 0 to 1; for example, 204800 of 1024000 bytes gives
					// 0.2.
					bd.putFloat("downloadPre", (float) downloadSize
							/ (float) totalSize);
					message.setData(bd);
					message.what = 4;
					mHandler.sendMessage(message);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed before the outcome is decided, including after a caught read
			// or write error.
			if (in != null)
				in.close();
			if (dos != null)
				dos.close();
			Log.v("test", "isInterrupted-----fff-----> "
					+ this.isInterrupted());
			// download finish
			if ((downloadSize >= totalSize) && isDownLoading
					&& !this.isInterrupted()) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(5);
				}
			} else if (isDownLoading && !this.isInterrupted()) {
				delFile();
				sendMessage(3);
			} else {
				delFile();
				sendMessage(6);
			}

		}
	}

	@Override
	public void run() {
		// Reports code 1 before any file or connection is touched.
		if (!isSDcardExist()) {
			sendMessage(1);// 没有检测到Sdcard
			return;
		}
		initFile();
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(downloadUrlStr);
			urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setConnectTimeout(15 * 1000);
			urlConnection.setReadTimeout(15 * 1000);
			// Any status other than 200 is reported as 3 without reading the body.
			if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				sendMessage(3); // 网络连接下载失败
			} else {
				InputStream inputStream;
				totalSize = urlConnection.getContentLength();
				// getContentLength returns -1 when the length is unknown, so responses without a
				// length are refused with 3.
				if (totalSize <= 0) {
					sendMessage(3); // 网络连接下载失败
				} else if (!isAvaiableSpace(totalSize / 1024 / 1024)) {
					sendMessage(2); // sdcard空间不足
				} else {
					inputStream = urlConnection.getInputStream();
					getDataFromInputStream(inputStream);
					urlConnection.disconnect();
				}

			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException is reported as 3. A MalformedURLException is only printed and sends
			// no message.
			sendMessage(3); // 网络连接下载失败
		} finally {
			if (urlConnection != null) {
				// Disconnects on every path, including after an exception.
				urlConnection.disconnect();
			}
		}

	}
}
