package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qx.commonlib.base.BaseActivity;
import com.qx.commonlib.base.BaseApplication;
import com.qx.commonlib.model.BaseModel;
import com.qx.runningdriver.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.city.ApiService;
import app.core.common.network.error.ApiException;
import app.core.common.observer.ResponseObserver;
import app.helper.FormatUtils;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** The response path of RequestComposer: server refusals, retries and the screen's lifecycle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SharedResponseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static class Recorder<T> extends ResponseObserver<T> {
        volatile Object result;
        volatile Throwable error;
        volatile boolean completed;

        @Override
        public void onSuccess(T value) { result = value; }

        @Override
        public void onError(Throwable throwable) {
            // super.onError is kept so ResponseObserver's own error handling runs as it does in
            // the app.
            super.onError(throwable);
            error = throwable;
        }

        @Override
        public void onComplete() { completed = true; }

        /**
         * Waits for either end: an error or completion. onSuccess alone does not end the wait.
         */
        void await() {
            TestEnv.waitUntil(() -> error != null || completed);
        }
    }

    @Test
    public void aRefusalReachesTheObserverAsApiExceptionWithTheServersMessage() {
        ApiService api = ServiceFactory.createService(TestEnv.SERVER.baseUrl(), ApiService.class);
        Recorder<Object> refused = new Recorder<>();
        api.sendCode("12345").compose(RequestComposer.composeContext(context)).subscribe(refused);
        refused.await();
        assertTrue(String.valueOf(refused.error), refused.error instanceof ApiException);
        assertEquals(10002, ((ApiException) refused.error).getCode());
        assertEquals("手机号格式不正确", ((ApiException) refused.error).getErrorMessage());

        Recorder<Object> accepted = new Recorder<>();
        api.sendCode(TestEnv.PHONE).compose(RequestComposer.composeContext(context)).subscribe(accepted);
        accepted.await();
        assertNull(accepted.error);
        assertEquals("", accepted.result);
    }

    @Test
    public void failedCallsAreRetriedButRefusalsAreNot() {
        // setRetry(2) means one call plus two retries: three calls in all for a failure that keeps
        // repeating.
        RequestContext retryTwice = new RequestContextBuilder().setContext(context).setRetry(2).build();
        AtomicInteger calls = new AtomicInteger();
        Observable<BaseModel<Object>> failing = Observable.defer(() -> {
            calls.incrementAndGet();
            return Observable.error(new IOException("no route"));
        });
        failing.compose(LifecycleRequest.attach(context, retryTwice)).test().assertError(IOException.class);
        assertEquals(3, calls.get());

        calls.set(0);
        // A reply with code 401 is a server refusal. It becomes an ApiException carrying the
        // server's message and is not retried, so there is exactly one call.
        BaseModel<Object> refusal = FormatUtils.fromJson("{\"code\":401,\"msg\":\"请先登录\"}", BaseModel.class);
        Observable.defer(() -> { calls.incrementAndGet(); return Observable.just(refusal); })
                .compose(LifecycleRequest.attach(context, retryTwice)).test()
                .assertError(e -> e instanceof ApiException && "请先登录".equals(((ApiException) e).getMsg()));
        assertEquals(1, calls.get());
    }

    @Test
    public void aRequestOfAScreenEndsWhenTheScreenIsDestroyed() {
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        PublishSubject<BaseModel<Object>> reply = PublishSubject.create();
        Recorder<Object> observer = new Recorder<>();
        reply.compose(RequestComposer.composeActivity(screen.get())).subscribe(observer);
        TestEnv.waitUntil(reply::hasObservers); // subscribed on an io thread

        // Destroying the screen ends the request with completion, not an error, and unsubscribes
        // from the source.
        screen.destroy();
        observer.await();
        assertTrue(observer.completed);
        assertFalse(reply.hasObservers());
    }
}
