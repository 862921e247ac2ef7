package app.navi.dispatch;

import java.lang.reflect.Type;

/**
 * Reads a value of the given type from the reader.
 */
public interface TypeAdapter {
    <T> T deserialize(JsonReader reader, Type type, Object fieldName);
}
