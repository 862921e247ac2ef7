// Stand-in for the AMap SCTX SDK (com.amap.sctx), not served by any registry: only what this app uses.
package com.amap.sctx;

import android.os.Parcel;
import android.os.Parcelable;

/** Only carried inside the app's parcelled track results; it holds no field this app reads. */
public class UserInfo implements Parcelable {
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo();
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
