package app.net.grpc;

import java.util.logging.Level;
import java.util.logging.Logger;

// 저장된 값을 두 배로 올리고, 갱신에 성공하면 경고를 남김
public final class IncreaseBackoffTask implements Runnable {
    public final kl.i.a_2 state;

    public IncreaseBackoffTask(kl.i.a_2 state) {
        this.state = state;
    }

    @Override
    public void run() {
        // Takes a snapshot of the expected value for the compare-and-set below.
        kl.i.a_2 outerState = state;
        long previous = outerState.a;
        // Doubles the value, e.g. 5 becomes 10. If 2 * previous overflows to a negative, max keeps
        // previous unchanged.
        long next = Math.max(2 * previous, previous);
        kl.i outer = outerState.this$0;
        // If another thread changed the value first, nothing is updated and nothing is logged.
        if (outer.b.compareAndSet(previous, next)) {
            Logger logger = kl.i.c;
            Level level = Level.WARNING;
            logger.log(level, "Increased {0} to {1}", new Object[]{outer.a, Long.valueOf(next)});
        }
    }
}
