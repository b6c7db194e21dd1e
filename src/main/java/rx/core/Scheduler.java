/*
 * Runs Runnables on workers that subclasses create. Each schedule call makes a fresh Worker and
 * passes the task through the RxJavaPlugins schedule hook. It then wraps the task in a
 * ScheduledRunnable, which is both what the worker runs and the Disposable returned to the caller.
 * When the wrapped task ends, the wrapper disposes its worker, so a worker made by schedule serves
 * that one task.
 */
package rx.core;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.NewThreadWorker;
import io.reactivex.plugins.RxJavaPlugins;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    public Disposable scheduleDirect(@NonNull Runnable run) {
        // Forwards only the NANOSECONDS unit, with no delay amount, so the worker decides how that
        // unit is used.
        return schedule(run, TimeUnit.NANOSECONDS);
    }

    public Disposable schedule(@NonNull Runnable run, @NonNull TimeUnit unit) {
        final Worker worker = createWorker();
        // The plugin hook may return a different runnable, so the decorated one, not the original,
        // is what the worker runs.
        final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        ScheduledRunnable task = new ScheduledRunnable(decoratedRun, worker);
        worker.scheduleAfter(task, unit);

        return task;
    }

    public static final class ScheduledRunnable implements Disposable, Runnable {
        /**
         * Set only while run() executes; dispose compares it with the current thread to choose how
         * to release the worker.
         */
        public Thread runner;
        public final Runnable task;
        public final Scheduler.Worker worker;

        public ScheduledRunnable(Runnable task, Scheduler.Worker worker) {
            this.task = task;
            this.worker = worker;
        }
        @Override
        public void dispose() {
            // On self-disposal from its own running thread with an executor worker, the executor
            // is shut down directly, only once (NewThreadWorker.shutdown guards it).
            if (runner == Thread.currentThread() && (Object) worker instanceof NewThreadWorker) {
                ((NewThreadWorker) (Object) worker).shutdown();
            } else {
                // A dispose from another thread, or one on a worker that is not a NewThreadWorker,
                // disposes the worker, and isDisposed then reports that state.
                worker.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return worker.isDisposed();
        }

        @Override
        public void run() {
            // Recording runner lets dispose() tell a dispose on its own thread from a dispose on another
            // thread.
            runner = Thread.currentThread();
            try {
                task.run();
            } finally {
                // Disposing in finally releases the worker even when the task throws.
                dispose();
                runner = null;
            }
        }
    }

    public abstract Worker createWorker();
    static {
        TimeUnit TIMEUNIT = TimeUnit.MINUTES;
        final long DEFAULT_DRIFT_TOLERANCE = 15;
        Long TOLERANCE = Long.getLong("rx2.scheduler.drift-tolerance", DEFAULT_DRIFT_TOLERANCE);
        TIMEUNIT.toNanos(TOLERANCE);
    }

    public static  abstract class Worker implements Disposable {
        /**
         * Uses NANOSECONDS as the unit, and subclasses decide in scheduleAfter how that unit is
         * applied.
         */
        public void schedule(@NonNull Runnable run) {
            scheduleAfter(run, TimeUnit.NANOSECONDS);
        }
        @NonNull
        public abstract Disposable scheduleAfter(@NonNull Runnable run, @NonNull TimeUnit timeUnit);
    }
}
