/*
 * Process-wide static mode switches. MessageDispatcher reads the emulator and silent flags through
 * the getters to decide which listeners receive spoken guidance text.
 */
package app.navi.dispatch;

public class NaviFlags {
    public static int defaultMode = 1;
    public static boolean emulatorMode = false;
    /**
     * Matters only while emulatorMode is on; then true sends speech text to every listener.
     */
    public static boolean silentMode = false;
    public static boolean debugFlag = false;

    public static String firstEncodedValue = "YTFRBSW13N3dRNUI2R0N5TA==";
    public static String secondEncodedValue = "OY1h0UUt6MlFPenZUV1E3ZUZ3c29hS3VaQTBTUWpD";

    public static boolean isSilentMode() {
        return silentMode;
    }

    public static boolean isEmulatorMode() {
        return emulatorMode;
    }

    public static void setSilentMode(boolean silentMode) {
        NaviFlags.silentMode = silentMode;
    }

    public static void setEmulatorMode(boolean emulatorMode) {
        NaviFlags.emulatorMode = emulatorMode;
    }
}
