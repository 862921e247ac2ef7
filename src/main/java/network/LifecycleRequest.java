package network;

import android.content.Context;

import com.qx.commonlib.model.BaseModel;

import app.core.common.network.error.ApiException;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * The server-answer step of every composed request: a reply whose code is not 200 becomes an
 * ApiException with the server's code and msg. A call that fails (network, parsing) is repeated
 * as often as the RequestContext's retry says; a server refusal comes after the retry step, so it
 * is never repeated.
 */
public class LifecycleRequest {

    public static <T> ObservableTransformer<BaseModel<T>, BaseModel<T>> attach(Context context, RequestContext requestContext) {
        return upstream -> upstream
                .retry(requestContext.getRetry())
                .flatMap(model -> model.getCode() == 200
                        ? Observable.just(model)
                        : Observable.<BaseModel<T>>error(new ApiException(model.getCode(), model.getMsg())));
    }
}
