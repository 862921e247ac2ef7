package app.navi.dispatch;

/**
 * A navigation listener that speaks: in emulator mode it still gets the texts.
 */
public interface VoiceListener {
}
