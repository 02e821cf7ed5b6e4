/*
 * Reacts to a token refresh by re-subscribing to the notifications topic when the push preference
 * is on, then passing the new token to sendRegistrationToServer.
 */
package com.selrimex.broadcast;

import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import timber.log.Timber;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Timber.e("Refreshed token received");
        PreferencesHelper preferencesHelper = new PreferencesHelper(getApplicationContext());
        // The stored preference gates the subscription, so a refresh never re-adds a user who
        // opted out.
        if (preferencesHelper.getPnsSubscribe()) {
            FirebaseMessaging.getInstance().subscribeToTopic(BuildConfig.NOTIFICATIONS_TOPIC);
        }
        sendRegistrationToServer(refreshedToken);
    }
    private void sendRegistrationToServer(String token) {
        // The token is not sent anywhere.
    }
}
