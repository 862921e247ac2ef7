package app.helper;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class StorageUtils {

    /** The bytes of an asset file, or null when it can't be read. */
    public static byte[] readAsset(Context context, String name) {
        // The stream is closed on both success and failure.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end. Only n bytes are written each time, since the last chunk
            // is usually partial.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            AppLogger.errorThrowable(e);
            // A missing asset also lands here, as FileNotFoundException is an IOException. Callers
            // must handle null.
            return null;
        }
    }

    public static boolean fileExists(String dir, String name) { return new File(dir, name).exists(); }

    /**
     * False when the file is missing or could not be deleted.
     */
    public static boolean deleteFile(String dir, String name) { return new File(dir, name).delete(); }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** External storage is mounted and has room to write. */
    public static boolean isStorageAvailable() {
        // Any free byte counts as room.
        return isSdCardMounted() && Environment.getExternalStorageDirectory().getUsableSpace() > 0;
    }
}
