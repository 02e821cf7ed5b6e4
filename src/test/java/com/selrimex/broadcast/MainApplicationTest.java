/*
 * Checks two things the application object provides. First, a data source from
 * buildDataSourceFactory must return the same bytes for an image on the rule's server as a direct
 * URL read. Second, onTerminate must clear the login held by LoginUser.
 */
package com.selrimex.broadcast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application object every player shares: its data sources (read-only cache over HTTP)
 * and the logout when the process ends.
 */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();

    @Test
    public void playersReadThroughTheSharedSourceAndTerminateLogsOut() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        String url = server.url() + "/img/clip.png";
        DataSource source = app.buildDataSourceFactory().createDataSource();
        // The source has to be opened with a DataSpec before read is called.
        source.open(new DataSpec(Uri.parse(url)));
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // read returns the count it copied, or a negative end-of-input value, so the loop stops at
        // the end and keeps only the n bytes each call filled.
        for (int n; (n = source.read(buffer, 0, buffer.length)) > 0; ) {
            read.write(buffer, 0, n);
        }
        source.close();
        // The reference bytes come from a direct connection, so any change the data source made to
        // the body would fail the comparison.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Util.toByteArray(in), read.toByteArray());
        }

        // Even an empty TVSelrimexUser counts as logged in, as the next assertion shows, so
        // onTerminate has a login to clear.
        LoginUser.getInstance().setTvSelrimexUser(new TVSelrimexUser());
        assertTrue(LoginUser.getInstance().isLogin());
        app.onTerminate();
        assertFalse(LoginUser.getInstance().isLogin());
    }
}
