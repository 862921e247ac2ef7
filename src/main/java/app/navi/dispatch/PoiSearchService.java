package app.navi.dispatch;

import com.amap.api.navi.services.search.model.PoiItem;

import java.util.Map;

public interface PoiSearchService {
    void setListener(PoiSearchClient.OnPoiSearchListener listener);

    void searchPoiIdAsync(String poiId);

    /**
     * Failures come back as SearchException, not through the listener.
     */
    Map<String, PoiItem> searchPoisByKeyword(PoiBatchQuery query) throws SearchException;
}
