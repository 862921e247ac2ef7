package app.navi.dispatch;

/**
 * Carries no message or cause of its own.
 */
public class TaskException extends Exception {
}
