// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served in a version this code fits: only what this app uses.
package com.amap.api.navi.enums;

/** Whether the car is on a parallel (side or main) road and on an elevated road. */
public class AMapNaviParallelRoadStatus {
    private int status;
    private int mParallelRoadStatusFlag;
    private int mElevatedRoadStatusFlag;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getmParallelRoadStatusFlag() {
        return mParallelRoadStatusFlag;
    }

    public void setmParallelRoadStatusFlag(int flag) {
        mParallelRoadStatusFlag = flag;
    }

    public int getmElevatedRoadStatusFlag() {
        return mElevatedRoadStatusFlag;
    }

    public void setmElevatedRoadStatusFlag(int flag) {
        mElevatedRoadStatusFlag = flag;
    }
}
