/*
 * Starts a JDK HttpServer that records each request URI and answers with fixed JSON, then points
 * Retrofit2Client at it through a system property. It makes one user-info call and checks both the
 * parsed name and the recorded URI. The test runs under a plain Application, so the app's own
 * application class is not created.
 */
package com.selrimex.broadcast.data.remote;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The server setting: with the property set, a call whose URL names another host (the account
 * server's absolute URL in APIService) reaches the local server with its path and query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Retrofit2ClientTest {

    private HttpServer server;

    @After
    public void stop() {
        // System properties are shared across the JVM, so clearing this one keeps later tests on
        // the default server; the server stops with no delay.
        System.clearProperty(Retrofit2Client.SERVER_PROPERTY);
        if (server != null) server.stop(0);
    }

    @Test
    public void serverSettingRedirectsAbsoluteUrls() throws Exception {
        StringBuilder seen = new StringBuilder();
        // Port 0 lets the OS choose a free port, which getAddress reads back for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.append(exchange.getRequestURI());
            byte[] body = "{\"data\":{\"name\":\"tester\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(Retrofit2Client.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

        String name = Retrofit2Client.getInstance().getApiService()
                .getTVSelrimexUserInfo("key1").blockingFirst().data.name;

        assertEquals("tester", name);
        // Only the path and query are recorded, so this shows the host was swapped while
        // /api/myUserinfo.json and encode_key=key1 were kept.
        assertEquals("/api/myUserinfo.json?encode_key=key1", seen.toString());
    }
}
