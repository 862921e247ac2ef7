package app.navi.dispatch;

import android.content.Context;

import com.amap.api.navi.services.search.model.PoiItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up each id of the query; the answer maps id to PoiItem.
 */
public class PoiBatchRequest {
    public Context context;
    public PoiBatchQuery query;

    public PoiBatchRequest(Context context, PoiBatchQuery query) {
        this.context = context;
        this.query = query;
    }

    public Object request() throws SearchException {
        Map<String, PoiItem> items = new HashMap<>();
        for (String id : query.ids) {
            // One request per id, run in sequence. The first failure throws and drops the results
            // so far. A duplicate id keeps one entry.
            items.put(id, (PoiItem) new PoiIdRequest(context, id).request());
        }
        return items;
    }
}
