package rx.core;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    public vl.b_2 scheduleDirect(@NonNull Runnable run) {
        // Passes a unit but no delay amount to the worker.
        return schedule(run, TimeUnit.NANOSECONDS);
    }

    public vl.b_2 schedule(@NonNull Runnable run, @NonNull TimeUnit unit) {
        // Creates a new worker for every call. The task disposes that worker when its run
        // finishes.
        final Worker worker = createWorker();
        nm.a_2.c(run);
        ScheduledRunnable task = new ScheduledRunnable(run, worker);
        worker.scheduleAfter(task, unit);

        return task;
    }

    public static final class ScheduledRunnable implements vl.b_2, Runnable {
        public Thread runner;
        public final Runnable task;
        public final Scheduler.Worker worker;

        public ScheduledRunnable(Runnable task, Scheduler.Worker worker) {
            this.task = task;
            this.worker = worker;
        }
        @Override
        public void e() {
            // On self-disposal from its own running thread with an executor worker, the executor
            // is shut down directly, only once, guarded by t.
            if (runner == Thread.currentThread() && worker instanceof jm.e_2) {
                jm.e_2 executorWorker = (jm.e_2) worker;
                if (!executorWorker.t) {
                    executorWorker.t = true;
                    executorWorker.s.shutdown();
                }
            } else {
                worker.e();
            }
        }

        @Override
        public void run() {
            // Recording runner lets e() tell a dispose on its own thread from a dispose on another
            // thread.
            runner = Thread.currentThread();
            try {
                task.run();
            } finally {
                // In finally, so the worker is disposed even when the task throws.
                e();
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

    public static  abstract class Worker implements vl.b_2 {
        public void schedule(@NonNull Runnable run) {
            scheduleAfter(run, TimeUnit.NANOSECONDS);
        }
        @NonNull
        public abstract vl.b_2 scheduleAfter(@NonNull Runnable run, @NonNull TimeUnit timeUnit);
    }
}
