/*
 * Holds one boolean taken from the constructor's second argument; the first argument is ignored.
 */
package app.navi.dispatch;

public class FlagHolder {
    public boolean flag = false;

    public FlagHolder(boolean isUpOrDown, boolean speedY) {
        flag = speedY;
    }

    public boolean isFlag() {
        return flag;
    }
}
