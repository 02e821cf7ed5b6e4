/*
 * Binds SplashActivity's player view and its section_raw integer from the activity's decor view,
 * and unbind() clears the view reference once.
 */
package com.selrimex.broadcast;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);

        Context context = source.getContext();
        Resources res = context.getResources();

        // Read once at construction; because it is a primitive, unbind() leaves it in place.
        target.raw_size = res.getInteger(R.integer.section_raw);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind() call fails here because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerView = null;
    }
}
