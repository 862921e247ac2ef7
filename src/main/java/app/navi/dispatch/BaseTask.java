/*
 * Empty abstract base type with no members or behaviour.
 */
package app.navi.dispatch;

public abstract class BaseTask {
}
