/*
 * Contract for a map overlay: bind it to a map and a listener, add it with start, toggle
 * visibility, then clear or destroy it.
 */
package app.navi.dispatch;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

/**
 * 导航地图图层接口：添加覆盖物
 */
public interface MapLayer {

    void setMap(AMap map);

    void setListener(MapLayerListener listener);

    /**
     * 添加UI覆盖层到地图上去
     */
    void start();

    void setVisible(boolean visible);

    LatLng getPosition();

    void clear();

    void destroy();

    String getId();
}
