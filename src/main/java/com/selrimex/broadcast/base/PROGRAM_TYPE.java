package com.selrimex.broadcast.base;

/**
 * Kind of content a detail screen shows; passed between screens as a Serializable extra.
 */
public enum PROGRAM_TYPE {
    VOD, CLIP
}
