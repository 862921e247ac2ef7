/*
 * Downloads an update APK from the intent's "download_url" extra on a background thread, saves it
 * under "/running/" on external storage, shows a progress notification, and installs the file only
 * if its package name and signature set match this app. DownloadThread checks the URL and storage,
 * then downloadApk opens the connection and copyStream writes the body. copyStream updates the
 * shared downSize and contentLength fields, which updateProgress reads. The worker thread reports
 * through handler messages: 1 is progress, 2 is done with the path in obj, and 3 is an error. Both
 * 2 and 3 stop the service. initNotification has to run before progress arrives, because
 * updateProgress does nothing while builder is null.
 */
package com.qx.runningdriver.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.helper.AppLogger;
import app.helper.AppUtils;
import app.helper.StorageUtils;
import app.helper.ToastUtils;
import app.update.AppUpdateManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.qx.runningdriver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdateService extends Service {
  /**
   * Built from downloadUrl inside DownloadThread.run before downloadApk is called; downloadApk
   * opens its connection from this value.
   */
  public URL uri;
  public String apkDownPath;
  public String downAPKName = "running_driver.apk";

  public String downloadUrl;

  /**
   * Bytes written so far. copyStream resets it to 0 and grows it on the download thread;
   * updateProgress reads it when the handler processes message 1.
   */
  public long downSize;
  public long contentLength;
  public NotificationCompat.Builder builder;
  public NotificationManager notificationManager;
  public NotificationManagerCompat notificationCompat;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    AppLogger.debug("appUpdateService", "onDestroy()");
    // Drops queued progress, completion and error messages so none of them runs against a service
    // that is being destroyed.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }

    cancelNotification();
    this.stopSelf();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    AppLogger.debug("appUpdateService", "onStartCommand");

    // A null intent starts no download and builds no notification.
    if (intent != null) {
      initNotification();
      downloadUrl = intent.getStringExtra("download_url");
      startDownloadThread();
    }

    // If the process is killed, the system does not recreate the service, so an interrupted
    // download is not resumed.
    return START_NOT_STICKY;
  }

  public final void initNotification() {

    if (notificationManager == null) {
      notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    if (notificationCompat == null) {
      notificationCompat = NotificationManagerCompat.from(this);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel =
          new NotificationChannel(
              "channel_version", "channel_version_service", NotificationManager.IMPORTANCE_LOW);
      notificationManager.createNotificationChannel(channel);
    }

    // The builder is kept between starts; cancelNotification nulls it, so the next start builds a
    // fresh one with the progress reset to 0.
    if (builder == null) {
      builder = new NotificationCompat.Builder(this, "channel_version");

      // 设置状态栏内的小图标
      builder.setSmallIcon(R.drawable.mini_logo);
      // 设置下拉列表里的标题
      builder.setContentTitle(getResources().getString(R.string.app_name));
      // 用户点击通知时不自动取消
      builder.setAutoCancel(false);
      builder.setDefaults(36);

      // 设置进度条
      builder.setProgress(100, 0, false);
    }
  }

  public Handler handler =
      new Handler() {

        // Overrides dispatchMessage rather than handleMessage, so every message is handled here.
        // Codes 2 and 3 both end the service after acting.
        public void dispatchMessage(android.os.Message msg) {
          switch (msg.what) {
            case 1:
              updateProgress();
              break;
            case 2:
              AppLogger.debug("appUpdateService", "apk download completed");
              // obj is the APK path string that copyStream attaches to message 2.
              installApk(msg.obj);
              AppUpdateService.this.stopSelf();
              break;
            case 3:
              AppLogger.debug("appUpdateService", "apk download error");
              AppUpdateManager.Companion.getInstance().dismissDialogs();
              reportDownloadError();

              AppUpdateService.this.stopSelf();
              break;
            default:
              break;
          }
        }
      };

  public final void installApk(Object apkPath) {
    cancelNotification();
    AppUtils.installApk(apkPath);
  }

  public final void reportDownloadError() {
    cancelNotification();
    ToastUtils.show("下载出错了！");
  }

  public final void cancelNotification() {
    if (notificationManager != null) {
      // On API 26+ deleting the channel also removes its notifications. The id 10 matches the one
      // updateProgress posts with.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        notificationManager.deleteNotificationChannel("channel_version");
      }
      notificationManager.cancel(10);
    }

    // With builder null, any late progress message is ignored instead of posting the notification
    // again.
    builder = null;
  }

  public final void startDownloadThread() {
    new DownloadThread().start();
  }

  public class DownloadThread extends Thread {

    @Override
    public void run() {
      // Each failed precondition sends the error code 3 and ends the thread without touching the
      // file.
      if (TextUtils.isEmpty(downloadUrl) || !URLUtil.isNetworkUrl(downloadUrl)) {
        handler.sendEmptyMessage(3);
        return;
      }

      if (!StorageUtils.isStorageAvailable()) {
        handler.sendEmptyMessage(3);
        return;
      }
      try {
        uri = new URL(downloadUrl);
      } catch (MalformedURLException e) {
        handler.sendEmptyMessage(3);
        return;
      }

      // With an external storage root of "/storage/emulated/0", this gives
      // "/storage/emulated/0/running/running_driver.apk".
      apkDownPath = Environment.getExternalStorageDirectory() + "/running/" + downAPKName;
      // 已存在则先删除旧文件
      if (StorageUtils.fileExists(apkDownPath, downAPKName)) {
        StorageUtils.deleteFile(apkDownPath, downAPKName);
      }
      downloadApk();
    }
  }

  /** 更新通知进度条 */
  public final void updateProgress() {
    // 更新通知进度条
    if (builder != null) {
      int rate = 0;
      // Guards against division by zero. Example: downSize 512000 and contentLength 2048000 give
      // 51200000 / 2048000 = 25. The long division truncates, so 99.9% shows as 99.
      if (contentLength > 0 && downSize > 0) {
        rate = Math.round(downSize * 100 / contentLength);
      }
      builder.setProgress(100, rate, false);
      String format =
          String.format(getResources().getString(R.string.appupdate_text), (rate + "%"));
      builder.setContentText(format);
      notificationCompat.notify(10, builder.build());
    }
  }

  public final void downloadApk() {

    FileOutputStream fos = null;
    InputStream is = null;
    try {
      HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
      conn.connect();

      is = conn.getInputStream();
      if (is == null) {
        handler.sendEmptyMessage(3);

        return;
      } else {
        // getContentLength returns -1 when the server sends no length. That case, and an empty
        // body, count as errors, and contentLength stays positive for the progress math.
        long length = conn.getContentLength();
        if (length < 1) {
          handler.sendEmptyMessage(3);
          return;
        }

        contentLength = length;
        try {
          File file = new File(apkDownPath);
          if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
          }
          if (!file.exists()) {
            if (!file.createNewFile()) {
              handler.sendEmptyMessage(3);
              return;
            }
          }

          // Opening the stream truncates any existing file, so no bytes from an earlier download
          // remain.
          fos = new FileOutputStream(file);
          copyStream(fos, is);

        } catch (IOException e) {
          e.printStackTrace();
          handler.sendEmptyMessage(3);
          return;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      handler.sendEmptyMessage(3);
      return;
    } finally {
      // Runs on every exit path, including the early returns, so both streams are closed.
      closeStreams(fos, is);
    }
  }

  /**
   * Copies in 1024-byte chunks. A progress message is queued after the first read and after every
   * 100th read, each delayed by 1000 ms. Completion message 2 is sent only after the signature
   * check passes.
   */
  public final void copyStream(FileOutputStream fos, InputStream is) {
    try {
      byte[] buffer = new byte[1024];
      int length = 0;
      int readCount = 0;

      downSize = 0;

      while ((length = is.read(buffer)) != -1) {
        readCount++;
        downSize += length;
        fos.write(buffer, 0, length);
        // 第一次及每读取100次刷新一次进度
        if (readCount == 1 || readCount % 100 == 0) {
          handler.sendEmptyMessageDelayed(1, 1000);
        }
      }

      fos.flush();
      // The check parses the file just written, before the stream is closed in downloadApk's
      // finally block.
      if (!isSignedAsThisApp(apkDownPath)) {
        handler.sendEmptyMessage(3);
        return;
      }
      Message.obtain(handler, 2, apkDownPath).sendToTarget();
    } catch (IOException e) {
      e.printStackTrace();
      handler.sendEmptyMessage(3);
    }
  }

  /**
   * Returns false unless the archive parses, names this app's package, and carries a non-empty
   * signature set equal to the installed one. Comparing as sets ignores order and duplicates.
   * Example: an archive for another package returns false before any signature lookup.
   */
  private boolean isSignedAsThisApp(String path) {
    PackageManager pm = getPackageManager();
    PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
    if (archive == null || !getPackageName().equals(archive.packageName)) {
      return false;
    }
    try {
      PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
      Signature[] downloaded = archive.signatures;
      Signature[] current = installed.signatures;
      if (downloaded == null || current == null || downloaded.length == 0) {
        return false;
      }
      return new HashSet<>(Arrays.asList(downloaded)).equals(new HashSet<>(Arrays.asList(current)));
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * Close failures are only printed and are never rethrown to the caller.
   */
  public final void closeStreams(FileOutputStream fos, InputStream is) {
    try {
      if (fos != null) {
        fos.close();
      }

      if (is != null) {
        is.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
