/*
 * Holds two fixed permission-name arrays, one with audio recording and one with camera use, each
 * with the same two external-storage entries. The Companion getters return the static arrays
 * themselves, so an element changed by one caller is seen by every later caller.
 */
package app.update;

public final class PermissionLists {

    public static final Companion Companion = new Companion();
    public static final String[] recordPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
    public static final String[] cameraPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    public static final class Companion {

        public final String[] getCameraPermissions() {

            return cameraPermissions;
        }

        public final String[] getRecordPermissions() {

            return recordPermissions;
        }

    }
}
