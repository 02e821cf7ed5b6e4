package com.selrimex.broadcast.exoplayer;

/**
 * Implemented by the player screens: true keeps the screen on while content plays, false lets it
 * turn off again.
 */
public interface WindowListener {

    void setWindow(boolean isAddFlag);
}
