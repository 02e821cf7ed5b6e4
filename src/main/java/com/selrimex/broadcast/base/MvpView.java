package com.selrimex.broadcast.base;

/**
 * Marker for a screen that a presenter drives. Each screen's own view interface extends it.
 */
public interface MvpView {
}
