package app.net.grpc;

import io.grpc.internal.AtomicBackoff;


// 저장된 값을 두 배로 올리고, 갱신에 성공하면 경고를 남김
public final class IncreaseBackoffTask implements Runnable {
    public final AtomicBackoff.State state;

    public IncreaseBackoffTask(AtomicBackoff.State state) {
        this.state = state;
    }

    @Override
    public void run() {
        // Doubles the value taken in the state snapshot, e.g. 5 becomes 10 (if 2 * previous overflows
        // to a negative, max keeps previous unchanged), by a compare-and-set against that snapshot:
        // if another thread changed the value first, nothing is updated and nothing is logged;
        // otherwise "Increased {0} to {1}" is logged at WARNING. AtomicBackoff keeps the snapshot,
        // value, name and logger private, so the step runs through State.backoff().
        state.backoff();
    }
}
