package com.selrimex.broadcast.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.selrimex.broadcast.MainApplication;

/**
 * Builds the players' media source for one URI on MainApplication's shared data source factory:
 * HLS for .m3u8 streams (live TV), progressive for anything else (VOD and clip files).
 */
public class ExoPlayerMediaSourceBuilder {

    private final DataSource.Factory dataSourceFactory;
    private Uri uri;

    public ExoPlayerMediaSourceBuilder(Context context) {
        dataSourceFactory = ((MainApplication) context.getApplicationContext()).buildDataSourceFactory();
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public MediaSource getMediaSource() {
        MediaItem mediaItem = MediaItem.fromUri(uri);
        if (Util.inferContentType(uri) == C.TYPE_HLS) {
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        }
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
    }
}
