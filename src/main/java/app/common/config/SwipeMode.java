/*
 * Enumerates four swipe settings: ALL, RIGHT, LEFT and NONE.
 */
package app.common.config;

public enum SwipeMode {
    ALL,
    RIGHT,
    LEFT,
    NONE
}
