/*
 * Tracking URLs for one mid ad. The repository sends the impression, start, complete, time and
 * quartile URLs when they are non-empty, and needs them to be non-null.
 */
package com.selrimex.broadcast.ui.onair.smr;

public class SMRMidResultTracking {

    public String click;

    public String start;

    public String impression;

    public String complete;

    public String fifteenSeconds;

    public String thirtySeconds;

    public String firstQuartile;

    public String mid_point;

    public String thirdQuartile;

}
