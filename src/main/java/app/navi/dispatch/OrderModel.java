package app.navi.dispatch;

/**
 * Declares no fields or methods.
 */
public class OrderModel {
}
