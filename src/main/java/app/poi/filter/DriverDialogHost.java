/*
 * The constructor accepts a RunningDriverFragment but stores nothing, so instances hold no state.
 */
package app.poi.filter;

import com.qx.runningdriver.ui.fragment.RunningDriverFragment;

public final class DriverDialogHost {

    public DriverDialogHost(RunningDriverFragment fragment) {
    }
}
