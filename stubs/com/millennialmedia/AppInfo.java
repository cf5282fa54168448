/* Stand-in for the AOL (Millennial Media) SDK's AppInfo: holds the site id. */
package com.millennialmedia;

public class AppInfo {
    private String siteId;

    public AppInfo setSiteId(String siteId) {
        this.siteId = siteId;
        return this;
    }

    public String getSiteId() {
        return siteId;
    }
}
