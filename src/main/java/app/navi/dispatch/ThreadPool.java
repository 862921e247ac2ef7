package app.navi.dispatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    /**
     * A cached pool creates threads as needed, with no upper bound.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory("ThreadPool"));

    public static ExecutorService getExecutor() {
        return executor;
    }
}
