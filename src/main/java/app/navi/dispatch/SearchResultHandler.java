package app.navi.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.navi.services.search.model.PoiItem;

/**
 * Hands search results (message 602, a ResultMessage with the "errorCode" in its data) to their
 * listener on the main thread.
 */
public class SearchResultHandler extends Handler {
    public static SearchResultHandler handler;

    /**
     * synchronized so that two threads cannot each create a handler.
     */
    public static synchronized SearchResultHandler getHandler() {
        if (handler == null) {
            handler = new SearchResultHandler();
        }
        return handler;
    }

    public SearchResultHandler() {
        // Bound to the main looper whatever thread creates it, so listeners run on the UI thread.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the what check, so every message sent here must carry a
        // ResultMessage.
        ResultMessage result = (ResultMessage) msg.obj;
        if (msg.what == 602 && result.listener != null) {
            result.listener.onPoiItemSearched(result.result, msg.getData().getInt("errorCode"));
        }
    }

    public static class ResultMessage {
        public PoiSearchClient.OnPoiSearchListener listener;
        public PoiItem result;
    }
}
