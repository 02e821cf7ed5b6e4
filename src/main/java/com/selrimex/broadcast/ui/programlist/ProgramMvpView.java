/*
 * Adds a getContext method to the MvpView contract.
 */
package com.selrimex.broadcast.ui.programlist;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;

public interface ProgramMvpView extends MvpView {

    Context getContext();
}
