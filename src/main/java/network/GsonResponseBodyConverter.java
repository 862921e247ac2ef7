/*
 * Turns a response body into the type Retrofit expects, after checking the shared envelope's code.
 * The body is read once into a string and parsed as BaseModel to get the code; only code 200 goes
 * on to the typed adapter.
 */
package network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.qx.commonlib.model.BaseModel;

import app.helper.AppLogger;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept and parsed twice instead of being read
        // again.
        String json = value.string();
        BaseModel baseModel = gson.fromJson(json, BaseModel.class);

        // Non-success responses are handed on as the plain BaseModel
        if (baseModel.getCode() != 200) {
            // Unchecked cast: the caller receives a BaseModel whatever T is, so a reply with code
            // 500 arrives as a BaseModel carrying that code.
            return (T) baseModel;
        }

        try {
            return adapter.fromJson(json);
        }
        catch (Exception e) {
            // A success body that doesn't match the declared type fails the call.
            AppLogger.debugThrowable(e);
            throw e;
        }
    }
}
