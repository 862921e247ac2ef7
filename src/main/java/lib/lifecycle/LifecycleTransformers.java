package lib.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Ends a request when its screen is destroyed: the chain is disposed upstream and completes
 * downstream, so no result reaches a dead screen. Must be subscribed on the main thread.
 */
public class LifecycleTransformers {

    public static <T> ObservableTransformer<T, T> bindActivity(LifecycleOwner owner) {
        // takeUntil disposes upstream and completes downstream on the first event from destroyed.
        return upstream -> upstream.takeUntil(destroyed(owner));
    }

    public static <T> ObservableTransformer<T, T> bindFragment(LifecycleOwner owner) {
        return upstream -> upstream.takeUntil(destroyed(owner));
    }

    private static Observable<Lifecycle.Event> destroyed(LifecycleOwner owner) {
        return Observable.create(emitter -> {
            Lifecycle lifecycle = owner.getLifecycle();
            // Already destroyed: emit at once so the request ends without reaching the screen.
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(Lifecycle.Event.ON_DESTROY);
                return;
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            lifecycle.addObserver(observer);
            // Disposal removes the observer, so the lifecycle stops holding the emitter.
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        });
    }
}
