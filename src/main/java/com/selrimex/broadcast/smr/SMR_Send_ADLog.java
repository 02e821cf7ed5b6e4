/*
 * Sends a tracking request to a given URL on the IO scheduler and only logs the outcome; nothing
 * is returned to the caller.
 */
package com.selrimex.broadcast.smr;

import com.selrimex.broadcast.data.remote.Retrofit2Client;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;
import retrofit2.Response;

import timber.log.Timber;

public class SMR_Send_ADLog {

    public void execute(String url) {

        Timber.e("send log url>> " + url);
        // The stream emits a Response wrapper, so HTTP error codes reach the first consumer with
        // isSuccessful false, while network failures reach the second consumer.
        Retrofit2Client.getInstance().getApiService().executeAdTracker(url)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Response<ResponseBody>>() {
                    @Override
                    public void accept(Response<ResponseBody> responseBodyResponse) throws Exception {
                        Timber.e("send log ok " + responseBodyResponse.isSuccessful());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e("send log error " + throwable.toString());
                    }
                });
    }
}
