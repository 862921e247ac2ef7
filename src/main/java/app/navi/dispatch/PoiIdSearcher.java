/*
 * Looks up POIs by id or by a keyword batch, either at once through request objects or in the
 * background on a shared thread pool. The background path runs the same id search on a worker
 * thread. It packs the result, the current listener and an error code into a Message and sends it
 * to the handler from SearchResultHandler. The listener field is read only when that message is
 * built, so a listener set after the call but before the search ends still gets the callback.
 */
package app.navi.dispatch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.navi.services.search.model.PoiItem;

import java.util.Map;

public class PoiIdSearcher implements PoiSearchService {
    public Context context;

    public PoiSearchClient.OnPoiSearchListener listener;

    // Poi搜索
    public Handler handler = null;


    public PoiIdSearcher(Context context, PoiSearchClient.SearchOption option) {
        // Keeps the application context rather than the one passed in, so this searcher does not
        // hold a shorter-lived context.
        this.context = context.getApplicationContext();
        setOption(option);
        this.handler = SearchResultHandler.getHandler();
    }

    public void setOption(PoiSearchClient.SearchOption option) {
    }

    @Override
    public void setListener(PoiSearchClient.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public PoiItem searchPoiById(String poiId) throws SearchException {

        // Failures come back as SearchException, and the result is cast to PoiItem.
        return (PoiItem) new PoiIdRequest(context, poiId).request();

    }

    @Override
    public void searchPoiIdAsync(final String poiId) {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Message msg = SearchResultHandler.getHandler().obtainMessage();
                    // arg1 6 and what 602 tag the message for SearchResultHandler, and errorCode
                    // 1000 is written only on the success path.
                    msg.arg1 = 6;
                    msg.what = 602;
                    Bundle bundle = new Bundle();
                    PoiItem result = null;
                    try {
                        result = searchPoiById(poiId);
                        bundle.putInt("errorCode", 1000);
                    } catch (SearchException e) {
                        ErrorLogger.log(e, "PoiSearch", "searchPOIIdAsyn");
                        bundle.putInt("errorCode", e.getErrorCode());
                    } finally {
                        SearchResultHandler.ResultMessage resultMessage = new SearchResultHandler.ResultMessage();
                        resultMessage.listener = listener;
                        resultMessage.result = result;
                        msg.obj = resultMessage;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                } catch (Throwable e) {
                    // failures of the background search are ignored
                }
            }
        });
    }

    @Override
    public Map<String, PoiItem> searchPoisByKeyword(PoiBatchQuery query) throws SearchException {
        PoiBatchRequest searcher = new PoiBatchRequest(this.context, query);
        return (Map) searcher.request();
    }
}
