package app.core.common.base;

/** Marker for the screens a presenter talks to. */
public interface BaseView {
}
