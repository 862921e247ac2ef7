package app.navi.dispatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Reads JSON values one after the other: objects and arrays as org.json's JSONObject/JSONArray,
 * the rest as String, Number, Boolean or JSONObject.NULL.
 */
public class JsonReader {
    public JSONTokener tokener;

    public JsonReader(String json) {
        tokener = new JSONTokener(json);
    }

    /**
     * fieldName only goes into the error message. Malformed JSON becomes an unchecked
     * IllegalArgumentException.
     */
    public Object parse(Object fieldName) {
        try {
            return tokener.nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad JSON for " + fieldName, e);
        }
    }

    /** The next value, an array, into items; its elements are taken as they are read. */
    public void parseArray(Type itemType, Collection<Object> items) {
        // A next value that is not an array throws ClassCastException here. JSONObject.NULL
        // elements are added as they are.
        JSONArray array = (JSONArray) parse(itemType);
        for (int i = 0; i < array.length(); i++) {
            items.add(array.opt(i));
        }
    }
}
