/*
 * Application class that initialises the login SDK adapter, Joda-Time and the HTTP user agent at
 * startup, and builds the media-player factories the rest of the app asks it for.
 * buildDataSourceFactory wraps an HTTP-capable upstream in a read-only cache. The cache, its
 * directory and its database provider are each created lazily on first use and then reused for the
 * life of the process.
 */
package com.selrimex.broadcast;

import androidx.multidex.MultiDexApplication;

import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.KakaoSDKAdapter;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.kakao.auth.KakaoSDK;

import java.io.File;

import net.danlew.android.joda.JodaTimeAndroid;

public class MainApplication extends MultiDexApplication {

    protected String userAgent;
    private DatabaseProvider databaseProvider;
    private File downloadDirectory;
    private Cache downloadCache;
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    @Override
    public void onCreate() {
        super.onCreate();
        KakaoSDK.init(new KakaoSDKAdapter(this));
        JodaTimeAndroid.init(this);
        // Every request built by buildHttpDataSourceFactory sends this string, so it has to be set
        // before any player asks for a factory.
        userAgent = Util.getUserAgent(this, "broadcast.tvchosun");

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LoginUser.getInstance().logOutUser();
    }

    /**
     * Reads are served from the download cache first and otherwise go to DefaultDataSourceFactory,
     * which uses buildHttpDataSourceFactory for network URIs.
     */
    public DataSource.Factory buildDataSourceFactory() {
        DefaultDataSourceFactory upstreamFactory =
                new DefaultDataSourceFactory(this, buildHttpDataSourceFactory());
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(userAgent);
    }

    /**
     * Synchronized so concurrent callers cannot each build a SimpleCache over the same folder. The
     * first call creates it under the download directory's downloads subfolder with no eviction,
     * so cached content is kept indefinitely.
     */
    protected synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            downloadCache = new SimpleCache(downloadContentDirectory,  new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    /**
     * Prefers app-specific external storage and falls back to internal storage when
     * getExternalFilesDir returns null, as it does when external storage is unavailable.
     */
    private File getDownloadDirectory() {

        if (downloadDirectory == null) {
            downloadDirectory = getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = getFilesDir();
            }
        }
        return downloadDirectory;
    }

    private DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(this);
        }
        return databaseProvider;
    }

    /**
     * Passing no write sink means playback only reads what is already cached and never adds to it.
     * FLAG_IGNORE_CACHE_ON_ERROR sends reads straight upstream when the cache fails.
     */
    protected static CacheDataSourceFactory buildReadOnlyCacheDataSource(
            DataSource.Factory upstreamFactory, Cache cache)
    {

        return new CacheDataSourceFactory(
                cache,
                upstreamFactory,
                new FileDataSource.Factory(),
                /* cacheWriteDataSinkFactory= */ null,
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                /* eventListener= */ null);
    }


    /**
     * Extension decoders are switched off, so only the built-in renderers are used.
     */
    public RenderersFactory buildRenderersFactory() {
        return new DefaultRenderersFactory(this).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
    }

}
