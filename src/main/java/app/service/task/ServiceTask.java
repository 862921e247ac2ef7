/*
 * Base for repeating jobs timed by an Android Handler. start marks the task running, calls onStart
 * and runs once immediately. Each run ticks and, while repeating and running, posts a message
 * carrying messageWhat delayed by getIntervalMillis; what happens when that message arrives is
 * decided by the handler. stop clears running and removes pending messages with that code.
 */
package app.service.task;

import android.os.Handler;
import android.os.Message;

import app.helper.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public abstract class ServiceTask implements Runnable {

    public Handler handler;

    public int messageWhat;

    public boolean repeating;

    public boolean running;

    public abstract void onTick();

    public abstract void onStart();

    public abstract void onStop();

    public abstract int getIntervalMillis();

    public abstract void onCancel();

    public ServiceTask(Handler handler, int messageWhat) {
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        this.handler = handler;
        this.messageWhat = messageWhat;
        // Tasks repeat by default; with repeating cleared, run ticks once and posts nothing.
        this.repeating = true;
    }

    public final void tick() {
        if (this.running) {
            onTick();
        }
    }

    public final void start() {
        // A second start neither restarts nor double-schedules: it calls onCancel, logs, and
        // leaves the existing schedule as it is.
        if (this.running) {
            onCancel();
            AppLogger.debugTagged("ServiceTask:" + this.messageWhat + " already started");
            return;
        }
        AppLogger.debugTagged("ServiceTask startTask");
        this.running = true;
        onStart();
        run();
    }

    public final void stop() {
        // running is cleared first, so a run that still executes after this ticks nothing and
        // posts no new message.
        this.running = false;
        this.handler.removeMessages(this.messageWhat);
        onStop();
        AppLogger.debugTagged("ServiceTask stopTask");
    }

    @Override
    public void run() {
        if (this.running) {
            tick();
            // running is checked again because onTick may have called stop.
            if (this.repeating && this.running) {
                this.handler.sendMessageDelayed(Message.obtain(this.handler, this.messageWhat), (long) getIntervalMillis());
            }
        }
    }
}
