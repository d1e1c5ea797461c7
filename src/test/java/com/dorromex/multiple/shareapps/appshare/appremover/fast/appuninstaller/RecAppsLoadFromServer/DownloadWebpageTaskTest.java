/*
 * Tests the download task against a local HTTP server that answers every path with the current
 * value of answer. The AsyncTask executor runs work inline, so the request happens during execute,
 * and idling the main looper then hands the result to a callback that adds it to results.
 */
package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.RecAppsLoadFromServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadWebpageTaskTest {
    private HttpServer server;
    private final List<JSONObject> results = new ArrayList<>();
    private String answer;

    @Before
    public void serve() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 0 lets the system pick a free port, which getAddress reads back when the URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void fetch(String answer) {
        this.answer = answer;
        new DownloadWebpageTask(results::add).execute("http://127.0.0.1:" + server.getAddress().getPort() + "/apps");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void handsTheInnerObjectToTheCallback() throws Exception {
        fetch("{\"result\":{\"apps\":[{\"name\":\"Notes\"}]}}");
        assertEquals(1, results.size());
        // The callback receives the object under result, not the whole answer.
        assertEquals("Notes", results.get(0).getJSONArray("apps").getJSONObject(0).getString("name"));
    }

    @Test
    public void dropsAnswersWithoutAnInnerObjectAndFailedDownloads() {
        fetch("{\"status\":\"ok\"}");
        fetch("not json");
        // Nothing is expected to listen on loopback port 1, so this download fails to connect.
        new DownloadWebpageTask(results::add).execute("http://127.0.0.1:1/");
        shadowOf(Looper.getMainLooper()).idle();
        // None of the three cases reaches the callback.
        assertEquals(0, results.size());
    }
}
