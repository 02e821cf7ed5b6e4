/*
 * Declares what the schedule screen offers its presenter: show a schedule list or null, toggle
 * loading, and supply a Context.
 */
package com.selrimex.broadcast.ui.schedule;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;
import com.selrimex.broadcast.data.remote.vo.Schedule;

import java.util.List;

public interface ScheduleMvpView extends MvpView {
  void setAdapter(List<Schedule> data);
  void showLoading(boolean show);
  Context getContext();
}
