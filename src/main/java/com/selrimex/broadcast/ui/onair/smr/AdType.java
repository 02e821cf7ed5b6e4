/*
 * Names three ad kinds, PRE, MID and EMPTY, as bare constants with no fields or methods.
 */
package com.selrimex.broadcast.ui.onair.smr;

public enum AdType {
    PRE,
    MID,
    EMPTY
}
