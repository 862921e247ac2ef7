/*
 * Wraps one MP3 decoder with an Initialized/Destroyed state that gates every call: init works only
 * while not initialized, and decode, getDecodeState and destroy work only after init. Any call out
 * of order logs an error and returns -1 without touching the wrapper. A shared instance is created
 * when the class loads and is returned by getInstance.
 */
package app.navi.dispatch;

import com.amap.api.navi.tts.Mp3DecoderWrapper;

/**
 * mp3解码器包装类
 */
public class Mp3Decoder {

    public enum DecoderState {
        Initialized, Destroyed
    }

    public DecoderState state = DecoderState.Destroyed;
    public Mp3DecoderWrapper decoder = null;
    public static Mp3Decoder instance = new Mp3Decoder();
    public static int instanceCount = 1;

    public static Mp3Decoder getInstance() {
        return instance;
    }

    public Mp3Decoder() {
        decoder = new Mp3DecoderWrapper();
    }

    public int init(int sampleRate) {
        if (state == DecoderState.Initialized) {
            logError("init error");
            return -1;
        }
        // The state is set before the wrapper's init runs, so a later destroy is accepted whatever
        // init returned.
        state = DecoderState.Initialized;
        return decoder.init(sampleRate);
    }

    public int getDecodeState() {
        if (state != DecoderState.Initialized) {
            logError("getDecodeState fail");
            return -1;
        }
        return decoder.getDecodeState();
    }

    public int destroy() {
        if (state != DecoderState.Initialized) {
            logError("destroy fail");
            return -1;
        }
        state = DecoderState.Destroyed;
        return decoder.destroy();
    }

    public int decode(byte[] leftPcmBuffer, int inputDataSize, byte[] rightPcmBuffer) {
        if (state != DecoderState.Initialized) {
            logError("decode fail");
            return -1;
        }
        return decoder.decode(leftPcmBuffer, inputDataSize, rightPcmBuffer);
    }

    public final void logError(String msg) {
        LogUtil.error("Mp3Decoder", msg);
    }
}
