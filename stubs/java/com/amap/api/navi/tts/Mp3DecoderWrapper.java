// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served in a version this code fits: only what this app uses.
package com.amap.api.navi.tts;

/**
 * The SDK's MP3 decoder is native code, which doesn't exist here: every call succeeds (0) and
 * decode produces no PCM data (0).
 */
public class Mp3DecoderWrapper {
    public int init(int sampleRate) {
        return 0;
    }

    public int getDecodeState() {
        return 0;
    }

    public int destroy() {
        return 0;
    }

    public int decode(byte[] leftPcmBuffer, int inputDataSize, byte[] rightPcmBuffer) {
        return 0;
    }
}
