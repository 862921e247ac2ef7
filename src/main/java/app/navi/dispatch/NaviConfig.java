package app.navi.dispatch;

/**
 * voiceDisabled starts false, so voice guidance is on by default.
 */
public class NaviConfig {
    /** Voice guidance off: MessageDispatcher drops the navigation texts. */
    public static boolean voiceDisabled = false;
}
