package app.navi.dispatch;

import com.amap.api.navi.services.search.model.PoiItem;

public class PoiSearchClient {
    /** The POI found (null on failure) and the error code (1000 is success). */
    public interface OnPoiSearchListener {
        void onPoiItemSearched(PoiItem item, int errorCode);
    }

    /**
     * Declares no members, so it carries no settings.
     */
    public static class SearchOption {
    }
}
