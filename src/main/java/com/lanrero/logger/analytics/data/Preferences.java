package com.lanrero.logger.analytics.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The library's own shared preferences: the client id and the install date.
 */
public final class Preferences {

    private static final Preferences instance = new Preferences();

    private SharedPreferences prefs;

    public static Preferences getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("lanrero_analytics", Context.MODE_PRIVATE);
    }

    /** A random id made on the first call and kept from then on. */
    public String getClientId() {
        String clientId = prefs.getString("clientId", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            prefs.edit().putString("clientId", clientId).apply();
        }
        return clientId;
    }

    /** Keeps the first date given; later ones are ignored. */
    public void setInstallDate(long date) {
        if (!prefs.contains("installDate")) {
            prefs.edit().putLong("installDate", date).apply();
        }
    }
}
