/*
 * Records microphone audio to an AAC MPEG-4 file under a "volume" folder and reports loudness to a
 * listener about every 100 ms. startRecord configures and starts the MediaRecorder, stamps
 * startTime and starts sampling; sampleAmplitude reposts itself while mediaRecorder is non-null,
 * so nulling that field ends the loop. stopRecord stamps endTime, releases the recorder, deletes
 * recordings of one second or less and passes path and duration to onRecordFinished.
 */
package app.update;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import app.helper.AppLogger;

import java.io.File;
import java.io.IOException;

/**
 * 用于录制音频，并在录制过程中采集音量的录音机
 * - 最大录音时长：60秒
 */
public final class VolumeRecorder {

    public String saveDir;
    public String filePath;
    public MediaRecorder mediaRecorder;
    public final Handler handler;
    public VolumeStatusListener volumeListener;
    public final Runnable updateTask;
    public long startTime = 0;
    public long endTime = 0;

    /**
     * 录音机的构造函数，创建录音文件的保存目录
     */
    public VolumeRecorder(Context context) {
        // The no-argument Handler binds to the constructing thread's Looper, so the object must be
        // created on a thread that has one, and every sampling tick runs there.
        handler = new Handler();
        updateTask = () -> sampleAmplitude();
        // getExternalFilesDir returns null when external storage is unavailable; the app's own
        // files directory serves then.
        File amplitudeCacheRootDir = context.getExternalFilesDir("volume");
        if (amplitudeCacheRootDir == null) {
            amplitudeCacheRootDir = new File(context.getFilesDir(), "volume");
        }
        if (!amplitudeCacheRootDir.exists()) {
            amplitudeCacheRootDir.mkdirs();
        }
        saveDir = amplitudeCacheRootDir.getAbsolutePath();
    }

    /**
     * 定义一个音量监听的接口，用于监听录音音量的变化
     */
    public interface VolumeStatusListener {
        void onAmplitude(double maxAmplitude, long recordTime);

        void onRecordFinished(String filePath, long recordTime);
    }

    /**
     * 开始录音。录制的是mp4文件，最长60秒
     */
    public void startRecord() {
        if (null == mediaRecorder) {
            mediaRecorder = new MediaRecorder();
        }
        try {
            AppLogger.debug("volume", "进入startRecord()方法");
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            filePath = saveDir + "/" + System.currentTimeMillis() + ".mp4";
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.setMaxDuration(60 * 1000);
            mediaRecorder.prepare();
            mediaRecorder.start();
            AppLogger.debug("volume", "startTime==start");
            // startTime is taken after start() returns, so reported durations exclude the time
            // spent preparing and starting.
            startTime = System.currentTimeMillis();
            AppLogger.debug("volume", "startTime==end");
            sampleAmplitude();
            AppLogger.debug("volume", "startTime：" + startTime);
        } catch (IllegalStateException | IOException e) {
            AppLogger.error("volume", "record audio failed!" + e.getMessage());
            // The failed recorder is released, so the next call starts with a fresh one.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * 停止录音，返回录音时长；不足一秒的录音文件会被删除
     */
    public long stopRecord() {
        AppLogger.debug("volume", "进入stopRecord()方法");
        // Covers both a recorder never started and a start that failed, since the catch in
        // startRecord nulls the field; the listener is not called in this case.
        if (null == mediaRecorder) {
            AppLogger.debug("volume", "mMediaRecorder为null");
            return 0;
        }
        endTime = System.currentTimeMillis();
        try {
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            long duration = endTime - startTime;
            AppLogger.debug("volume", "开始时间startTime：" + startTime);
            AppLogger.debug("volume", "结束时间endTime：" + endTime);
            AppLogger.debug("volume", "时间差：" + duration / 1000);
            // A recording of 900 ms or exactly 1000 ms is deleted and reported with an empty path,
            // while 1001 ms is kept; the path is cleared only when the file existed.
            if (duration <= 1000) {
                AppLogger.debug("volume", "走到时间小于一秒钟的判断了");
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete(); // 删除时间短的录音, 这个文件的路径
                    filePath = "";
                }
            }
            if (volumeListener != null) {
                volumeListener.onRecordFinished(filePath, duration);
            }
            return duration;
        } catch (RuntimeException e) {
            AppLogger.debug("volume", "异常情况");
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;

            File file = new File(filePath);
            if (file.exists()) {
                file.delete(); // 异常时删除录音文件
            }
            filePath = "";
            if (volumeListener != null) {
                volumeListener.onRecordFinished(filePath, endTime - startTime);
            }
            return endTime - startTime;
        }
    }

    /**
     * 每100毫秒采集一次音量（分贝），录音超过60秒时自动停止
     */
    public void sampleAmplitude() {
        if (mediaRecorder != null) {
            // getMaxAmplitude returns the peak since its previous call, so each tick reports the
            // loudest value of roughly the last 100 ms.
            double amp = mediaRecorder.getMaxAmplitude() / 1;
            // A peak of 1000 gives 20 × log10(1000) = 60 dB; peaks of 0, whose log would be
            // negative infinity, and 1 are not reported.
            if (amp > 1) {
                double db = 20 * Math.log10(amp);
                long recordTime = System.currentTimeMillis() - startTime;
                // Past 60000 ms the recording is stopped instead of reported; stopRecord nulls
                // mediaRecorder, so the tick posted below finds null and the loop ends.
                if (recordTime > 60000) {
                    stopRecord();
                } else {
                    if (volumeListener != null) {
                        volumeListener.onAmplitude(db, recordTime);
                    }
                }
            }
            handler.postDelayed(updateTask, 100);
        }
    }

    public void setVolumeStatusUpdateListener(VolumeStatusListener volumeStatusUpdateListener) {
        this.volumeListener = volumeStatusUpdateListener;
    }

}
