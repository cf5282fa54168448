/* Stand-in for the IronSource SDK's ISBannerSize: a banner size in dp. */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    /**
     * Always 320x50 here; IronSource's SMART size is 728x90 on tablets.
     */
    public static final ISBannerSize SMART = new ISBannerSize(320, 50);

    final int width;
    final int height;

    private ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
