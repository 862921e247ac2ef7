/*
 * Empty abstract Parcelable base that wa, we and ww extend.
 */
package com.amap.api.col._3nslt;

import android.os.Parcelable;

public abstract class ve implements Parcelable {

}
