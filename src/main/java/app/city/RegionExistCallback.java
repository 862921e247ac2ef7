/*
 * Handles a successful region check: it stores the result in OpenCityManager.regionExist, then
 * hands it to each listener in registration order.
 */
package app.city;

import com.qx.runningdriver.model.RegionExistBean;

import app.core.common.observer.ResponseObserver;

public final class RegionExistCallback extends ResponseObserver<RegionExistBean> {

    @Override
    public void onSuccess(RegionExistBean result) {
        OpenCityManager.INSTANCE.setRegionExist(result);
        for (OpenCityManager.RegionListener listener : OpenCityManager.getListeners(OpenCityManager.INSTANCE)) {
            listener.onRegionExist(result);
        }
    }

}
