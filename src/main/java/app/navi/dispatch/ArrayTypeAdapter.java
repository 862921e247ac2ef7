/*
 * Deserializes generic array types by parsing the JSON elements into a list and then copying them
 * into an array. Every other type goes straight to reader.parse.
 */
package app.navi.dispatch;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;

/**
 *  用于反序列化时处理Array类型
 */
public class ArrayTypeAdapter implements TypeAdapter {

    public static final ArrayTypeAdapter INSTANCE = new ArrayTypeAdapter();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialize(JsonReader reader, Type srcClassType, Object srcClass) {
        if (srcClassType instanceof GenericArrayType) {
            Type arrayType = ((GenericArrayType) srcClassType).getGenericComponentType();
            if (arrayType instanceof TypeVariable) {
                // A type-variable component is replaced by its first bound, so for T extends
                // Number the elements are parsed as Number.
                arrayType = ((TypeVariable<?>) arrayType).getBounds()[0];
            }

            ArrayList<Object> arrayList = new ArrayList<Object>();
            reader.parseArray(arrayType, arrayList);

            if (arrayType instanceof Class) {
                // A concrete component class gives a typed array such as String[]. Other component
                // types fall back to a plain Object[].
                Object[] arrayObject = (Object[]) Array.newInstance((Class<?>) arrayType, arrayList.size());
                arrayList.toArray(arrayObject);
                return (T) arrayObject;
            } else {
                return (T) arrayList.toArray();
            }
        } else {
            return (T) reader.parse(srcClass);
        }
    }
}
