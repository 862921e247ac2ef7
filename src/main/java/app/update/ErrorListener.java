/*
 * On a playback error, resets the player, clears the stored playing path and notifies the caller.
 * Returning false marks the error unhandled, so MediaPlayer also calls the completion listener.
 */
package app.update;

import android.media.MediaPlayer;

import app.session.AccountPrefs;
import app.update.VoicePlayer.OnVoicePlayListener;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final OnVoicePlayListener listener;

    public ErrorListener(OnVoicePlayListener onVoicePlayListener) {
        this.listener = onVoicePlayListener;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        AccountPrefs.clearVoicePlay();
        this.listener.onPlayError();
        return false;
    }
}
