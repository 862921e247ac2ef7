/*
 * Runs location reporting on a dedicated HandlerThread inside a service. onStartCommand wraps each
 * intent in message 0 for the worker handler, so the start (cmd_action 1) and stop (cmd_action 2)
 * requests run on the worker thread. The task is created with workerHandler and the code 13, and
 * each message 13 runs one step of it. onCreate must build workerHandler before onStartCommand
 * posts to it.
 */
package com.qx.runningdriver.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import app.helper.AppLogger;
import app.service.task.LocationReportTask;
import app.update.MapHelper;

public class TraceService extends Service implements Handler.Callback {

  /**
   * Null until onCreate runs initHandlerThread; onDestroy quits its looper.
   */
  public volatile Handler workerHandler;

  public LocationReportTask traceTask;


  public final void initHandlerThread() {
    HandlerThread ht = new HandlerThread("TraceService_HandlerThread");
    ht.start();
    Looper looper = ht.getLooper();
    workerHandler = new Handler(looper, this);
  }

  public final void startTrace() {
    // An existing task is reused, and start is called on it again even if it is already running.
    if(traceTask == null){
      traceTask = new LocationReportTask(workerHandler,13);
    }
    traceTask.start();
  }

  public final void stopTrace() {

    if (traceTask != null) {
      traceTask.stop();
      traceTask = null;
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    AppLogger.debug("TraceService", "handleMessage msg: " + msg.what);
    if (msg.what == 0) {
      Intent intent = (Intent) msg.obj;
      int cmdAction = 0;
      // A null intent leaves cmdAction at 0, which matches no case, so the message is ignored.
      if (intent != null) {
        cmdAction = intent.getIntExtra("cmd_action", 0);
      }

      AppLogger.debug("TraceService", "handleMessage cmdAction: " + cmdAction);

      switch (cmdAction) {
        case 1:
          this.startTrace();
          break;

        case 2:
          this.stopTrace();
          break;
        default:
          break;
      }
    } else if (msg.what == 13) {
      // 13 为创建任务时传入的执行消息
      if(traceTask != null) {
        traceTask.run();

      }

    }
    return true;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    AppLogger.debug("TraceService", "onCreate");
    super.onCreate();
    this.initHandlerThread();
    MapHelper.startForegroundNotification(this, "CHANNEL_Trace", "CHANNEL_TraceService", 101);

  }

  @Override
  public void onDestroy() {
    AppLogger.debug("TraceService", "onDestroy");
    try {
      // Clears pending commands and task runs, then ends the HandlerThread; the next onCreate
      // starts a new one.
      if (workerHandler != null) {
        workerHandler.removeCallbacksAndMessages(null);
        workerHandler.getLooper().quitSafely();
      }

      stopForeground(true);

    } catch (Throwable e) {
      AppLogger.debugThrowable(e);
    }

  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    AppLogger.debug("TraceService", "onStartCommand");
    Message msg = workerHandler.obtainMessage(0);
    msg.obj = intent;
    workerHandler.sendMessage(msg);
    // If the process is killed, the system recreates the service and redelivers the last intent,
    // so a start command resumes tracing.
    return START_REDELIVER_INTENT;
  }
}
