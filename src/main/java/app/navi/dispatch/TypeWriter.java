/*
 * Contract for writing a value of a given type through a JsonWriter.
 */
package app.navi.dispatch;

import java.lang.reflect.Type;

public interface TypeWriter {
	
	void write(JsonWriter jsonWriter, Object value, Type type);

}
