package app.core.common.observer;

import app.helper.AppLogger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for composed requests: each value goes to onSuccess; the default error handling only
 * logs, so subclasses tell their view themselves.
 */
public abstract class ResponseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Each emitted value triggers onSuccess, so a source emitting several values calls it
        // several times.
        onSuccess(t);
    }

    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable throwable) {
        // The stack trace is logged at error level under AppLogger.TAG.
        AppLogger.errorThrowable(throwable);
    }

    @Override
    public void onComplete() {
    }
}
