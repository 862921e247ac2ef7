/*
 * Creates threads that share one thread group, daemon flag and name prefix, numbering them from 1
 * in creation order with an atomic counter so concurrent calls get distinct names.
 */
package app.navi.dispatch;

import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 操作Thread创建相关的类
 */
public class NamedThreadFactory implements ThreadFactory {

	private static final AtomicInteger poolNumber = new AtomicInteger(1);

	public final ThreadGroup threadGroup;

	public final AtomicInteger threadNumber = new AtomicInteger(1);

	// 标识是否是守护线程
	public final boolean daemon;

	// 线程命名前缀
	public final String namePrefix;

	public NamedThreadFactory(String tag) {
		this(tag, false);
	}

	public NamedThreadFactory(String tag, boolean daemon) {
		// A tag of "nav" yields names nav-thread-1, nav-thread-2; an empty or null tag yields bare
		// numbers 1, 2.
		this.namePrefix = TextUtils.isEmpty(tag) ? "" : tag + "-thread-";
		this.daemon = daemon;
		SecurityManager s = System.getSecurityManager();
		if (s == null) {
			Thread t = Thread.currentThread();
			this.threadGroup = t.getThreadGroup();
		} else
			this.threadGroup = s.getThreadGroup();
	}

	@Override
	public Thread newThread(Runnable r) {
		String name = this.namePrefix + this.threadNumber.getAndIncrement();
		// A stack size of 0 leaves the choice to the VM.
		Thread t = new Thread(this.threadGroup, r, name, 0L);
		t.setDaemon(this.daemon);
		return t;
	}
}
