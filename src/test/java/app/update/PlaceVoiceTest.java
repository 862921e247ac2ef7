package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.qx.runningdriver.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

/** The rules of the voice notes: recording (VolumeRecorder), playing (VoicePlayer). */
@RunWith(RobolectricTestRunner.class)
public class PlaceVoiceTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        // VoicePlayer is a shared instance, so each test releases it; otherwise the next test
        // would inherit a player still holding the last note.
        VoicePlayer.Companion.getInstance().release();
    }

    @Test
    public void aNoteOfASecondOrLessIsDeletedAndReportedWithoutAPath() throws Exception {
        VolumeRecorder recorder = new VolumeRecorder(context);
        String[] finished = new String[1];
        recorder.setVolumeStatusUpdateListener(new VolumeRecorder.VolumeStatusListener() {
            @Override
            public void onAmplitude(double maxAmplitude, long recordTime) {
            }

            @Override
            public void onRecordFinished(String filePath, long recordTime) {
                finished[0] = filePath;
            }
        });
        // startRecord picks the file path, so the note file can only be written after it.
        recorder.startRecord();
        File note = new File(recorder.filePath);
        // A real file at the recorder's path lets the test see that stopping a short note deletes
        // it.
        Files.write(note.toPath(), new byte[]{1, 2, 3});
        // Stopping straight after starting keeps the note within a second, which is the too-short
        // case.
        recorder.stopRecord();
        // A deleted note reaches the listener with an empty path rather than null.
        assertEquals("", finished[0]);
        assertFalse(note.exists());
        // nothing is being recorded any more
        assertEquals(0, recorder.stopRecord());
    }

    /** A play listener that counts its onPlayError calls in errors[0]. */
    private static VoicePlayer.OnVoicePlayListener countingErrors(int[] errors) {
        return new VoicePlayer.OnVoicePlayListener() {
            @Override
            public void onPlayError() {
                errors[0]++;
            }

            @Override
            public void onPlayComplete() {
            }
        };
    }

    @Test
    public void playingTheSameNoteAgainStopsItAndAnotherNoteTakesThePlayer() {
        for (String path : new String[]{"/notes/a.mp4", "/notes/b.mp4"}) {
            // ShadowMediaPlayer fails to prepare any source it has no media info for; each note
            // gets 2000 ms of length and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        int[] stopped = new int[1];
        // Playing the same note again reports through onPlayError, so the error count here is the
        // stop count.
        VoicePlayer.OnVoicePlayListener listener = countingErrors(stopped);
        VoicePlayer voice = VoicePlayer.Companion.getInstance();
        voice.play("/notes/a.mp4", listener);
        // Preparing completes on the main looper, and the player only starts once that runs.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = voice.player;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // Replaying the note now playing pauses it instead of restarting it.
        voice.play("/notes/a.mp4", listener);
        assertEquals(1, stopped[0]);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        voice.play("/notes/b.mp4", listener);
        shadowOf(Looper.getMainLooper()).idle();
        // The same MediaPlayer is reused for the other note; only its data source changes.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource("/notes/b.mp4"), shadowOf(player).getDataSource());
    }

    /** A note that can't be read tells the caller at once. */
    @Test
    public void aNoteThatCantBeReadReportsAnError() {
        // Makes setting this data source throw, as it would for a missing file.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/notes/gone.mp4"), new FileNotFoundException());
        int[] errors = new int[1];
        VoicePlayer.OnVoicePlayListener listener = countingErrors(errors);
        VoicePlayer voice = VoicePlayer.Companion.getInstance();
        voice.play("/notes/gone.mp4", listener);
        // No looper idle comes before this check, so the error must be reported during play
        // itself.
        assertEquals(1, errors[0]);
    }

    /** Without external storage the notes are kept in the app's own files. */
    @Test
    public void withoutExternalStorageANoteGoesToTheAppsFiles() {
        // Any state other than mounted counts as no external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        VolumeRecorder recorder = new VolumeRecorder(context);
        recorder.startRecord();
        // Only the folder is checked; the file name is chosen by the recorder.
        assertEquals(new File(context.getFilesDir(), "volume").getPath(), new File(recorder.filePath).getParent());
        recorder.stopRecord();
    }

    @Test
    public void recordErrorIconsByStatus() {
        // Status codes are passed as strings, not numbers.
        assertEquals(R.drawable.emoji_xlg_432_d, RecordErrorIcons.Companion.iconForStatus("11001"));
        assertEquals(R.drawable.emoji_xlg_431_d, RecordErrorIcons.Companion.iconForStatus("11012"));
        // listed without an icon of their own, and unknown codes: the default
        assertEquals(R.drawable.ic_contract_status_default, RecordErrorIcons.Companion.iconForStatus("11004"));
        assertEquals(R.drawable.ic_contract_status_default, RecordErrorIcons.Companion.iconForStatus("99999"));
    }
}
