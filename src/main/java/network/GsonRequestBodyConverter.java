/*
 * Serializes an outgoing value into a UTF-8 JSON request body using the Gson adapter picked by
 * GsonConverterFactory. The JSON is written into an in-memory okio Buffer, then copied out as a
 * ByteString under the JSON media type.
 */
package network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // UTF-8 here matches the charset declared in MEDIA_TYPE, so the bytes and the Content-Type
        // header agree.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(outputStreamWriter);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer chain into the buffer; reading before this could miss
        // characters still held in the writers.
        jsonWriter.close();
        // readByteString drains the buffer, so the body holds the complete serialized bytes.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
