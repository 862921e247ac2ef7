// Stand-in for the AMap trace upload SDK (com.amap.api.trace), not served by any registry: only what this app uses.
package com.amap.api.trace;

import com.amap.api.trace.model.UploadErrorInfo;

public interface UploadListener {
    void onLocationFail(int errorCode, String errorInfo, String errorDetail);
    void onUploadFinished(int status, int uploadType, String data, UploadErrorInfo errorInfo);
}
