package app.navi.dispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * The POI ids to look up together.
 */
public class PoiBatchQuery {
    /**
     * Starts empty; an empty list makes PoiBatchRequest return an empty map.
     */
    public List<String> ids = new ArrayList<>();
}
