/*
 * One mid ad: its media URL, the duration used for quartile thresholds, and its tracking URLs.
 */
package com.selrimex.broadcast.ui.onair.smr;

public class SMRMidResultAd {
    
    public String content_url;

    public int duration;

    public SMRMidResultTracking tracking_url;

}
