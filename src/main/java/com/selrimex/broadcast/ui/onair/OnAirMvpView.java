package com.selrimex.broadcast.ui.onair;

import android.content.Context;

import com.selrimex.broadcast.base.MvpView;
import com.selrimex.broadcast.data.remote.vo.OnAir;
import com.selrimex.broadcast.smr.SMRResultAd;
import com.selrimex.broadcast.ui.onair.smr.SMRMidResultAd;
import com.selrimex.broadcast.ui.onair.vo.Chat;
import com.selrimex.broadcast.ui.onair.vo.ScheduleList;

import java.util.List;

/**
 * Calls the live TV presenter makes on its view.
 */
public interface OnAirMvpView extends MvpView {

    Context getContext();

    /**
     * null when the schedule could not be loaded.
     */
    void setSchedule(ScheduleList scheduleList);

    void setChatList(List<Chat> items);

    void blockOnAir();

    void setPreAdVideo(SMRResultAd smrResultAd);

    void setMidAdVideo(SMRMidResultAd ad);

    void setOnAirVideo(OnAir onAir);

    void setCheckCurrentProgram();

    void setVideoError();

    /**
     * -1: no skip offered; a positive time: seconds until the ad may be skipped; 0: skippable.
     */
    void setSkipView(int time);

    void writeCommentSuccess();

    void delComment(Chat item, int position);
}
