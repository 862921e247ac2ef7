/*
 * Reports the end of a clip to the caller's listener, then clears the stored playing path so a
 * later play of the same file starts it again instead of stopping it.
 */
package app.update;

import android.media.MediaPlayer;

import app.session.AccountPrefs;
import app.update.VoicePlayer.OnVoicePlayListener;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final OnVoicePlayListener listener;

    public CompletionListener(OnVoicePlayListener onVoicePlayListener) {
        this.listener = onVoicePlayListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.listener.onPlayComplete();
        AccountPrefs.clearVoicePlay();
    }
}
