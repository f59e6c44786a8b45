package app.ads.common;

/**
 * Counts tasks that have entered against those that have left. whenDone runs its runnable once no
 * task is pending: at once if none is, else on the leave that brings the count to zero.
 */
public class TaskGroup {
    private int pending;
    private Runnable onDone;

    public synchronized void enter() {
        pending++;
    }

    public void leave() {
        Runnable done;
        synchronized (this) {
            pending--;
            if (pending > 0 || onDone == null)
                return;
            done = onDone;
            onDone = null;
        }
        done.run();
    }

    public void whenDone(Runnable runnable) {
        synchronized (this) {
            if (pending > 0) {
                onDone = runnable;
                return;
            }
        }
        runnable.run();
    }
}
