/*
 * Fetches a day's schedule for one of three channels and caches each result by channel and date.
 * getSchedule disposes any running request, then answers from the cache when it holds a non-empty
 * list. Otherwise it shows loading and subscribes on an IO thread, handing the list, or null on
 * error, to the attached view on the main thread. detachView disposes the pending request, and
 * attachView must come before getSchedule because every path calls getMvpView.
 */
package com.selrimex.broadcast.ui.schedule;

import android.text.TextUtils;

import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.data.remote.vo.Schedule;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class SchedulePresenter extends BasePresenter<ScheduleMvpView> {

  private APIService apiService;
  private HashMap<String, List<Schedule>> dataHashMap;
  private Disposable disposable;

  public SchedulePresenter(APIService apiService) {
    this.apiService = apiService;
    this.dataHashMap = new HashMap<>();
  }

  @Override
  public void attachView(ScheduleMvpView mvpView) {
    super.attachView(mvpView);
  }

  @Override
  public void detachView() {
    super.detachView();
    if (disposable != null) disposable.dispose();
  }

  public void getSchedule(int numOfChannel, String date) {
    // dispose exists request
    if (disposable != null) disposable.dispose();
    if(TextUtils.isEmpty(date)){
      getMvpView().setAdapter(null);
      return;
    }
    // The key joins the channel number and date as text, so channel 2 with date d is "2" followed
    // by d.
    List<Schedule> data=dataHashMap.get(numOfChannel + date);
    // A cached empty list does not count as a hit, so it is fetched again.
    if(data !=null && !data.isEmpty()){
      getMvpView().setAdapter(data);
      return;
    }
    getMvpView().showLoading(true);

    Observable<List<Schedule>> observable;

    switch (numOfChannel) {
      // Any channel number other than 1 or 2 falls through to case 0 and uses getSchedule.
      default:
      case 0:
        observable = apiService.getSchedule(date);
        break;
      case 1:
        observable = apiService.getSchedule2(date);
        break;
      case 2:
        observable = apiService.getSchedule3(date);
        break;
    }

    Timber.e("RUN.....get Schedule[" + numOfChannel + "]....>>");
    disposable=observable
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(schedules -> {
          // Only successful results are cached; an error sends null to the view and leaves the
          // cache unchanged.
          dataHashMap.put(numOfChannel + date, schedules); // save data
          getMvpView().setAdapter(schedules);
        }, throwable -> {
          Timber.e("throw %s", throwable.toString());
          getMvpView().setAdapter(null);
        });


  }
}
