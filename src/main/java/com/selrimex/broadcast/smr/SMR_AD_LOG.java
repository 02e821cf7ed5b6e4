/*
 * Names four ad playback log events: start, complete, midpoint and skip.
 */
package com.selrimex.broadcast.smr;

public enum SMR_AD_LOG {

    START,
    COMPLETE,
    MID_POINT,
    SKIP;
}
