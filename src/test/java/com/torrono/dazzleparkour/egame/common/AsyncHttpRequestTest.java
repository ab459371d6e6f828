/*
 * Checks AsyncHttpRequest against a local HTTP server bound to a free port. The server records the
 * request body, answers /big with a long body streamed in chunks, and answers any other path with
 * status 500. One test expects the full body back through the callback, and a second doRequest on
 * the same object to throw IllegalStateException; the other expects an error status to reach only
 * requestDidFailed.
 */
package com.torrono.dazzleparkour.egame.common;

import static org.cocos2dx.lua.TestSupport.await;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpRequestTest {

    private HttpServer server;
    private String url;
    /**
     * received is written on the server's thread, and all three fields are polled from the test
     * thread, hence volatile.
     */
    private volatile String result;
    private volatile boolean failed;
    private volatile String received;

    private final AsyncHttpRequest.RequestCallback callback = new AsyncHttpRequest.RequestCallback() {
        public void requestDidFinished(String body) { result = body; }
        public void requestDidFailed() { failed = true; }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers /big with a 100 KB JSON body sent in pieces, anything else with 500.
        server.createContext("/", exchange -> {
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean big = exchange.getRequestURI().getPath().equals("/big");
            // With HttpServer, a length of 0 sends a chunked body of unknown length and -1 sends
            // no body.
            exchange.sendResponseHeaders(big ? 200 : 500, big ? 0 : -1);
            OutputStream out = exchange.getResponseBody();
            for (int i = 0; big && i < 100; i++) {
                // Each line is 1009 characters: 6 of prefix, 1000 x's, 2 of suffix and a newline,
                // so 100 lines give the expected 100,900.
                out.write(("{\"n\":\"" + "x".repeat(1000) + "\"}\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void longBodyComesBackWholeAndRequestRunsOnce() throws Exception {
        AsyncHttpRequest request = new AsyncHttpRequest();
        request.doRequest(url + "/big", "{\"id\":1}", callback);
        // Waits until either callback has fired, so the failure path cannot leave the wait hanging
        // on result.
        await(() -> result != null || failed);
        assertEquals("{\"id\":1}", received);
        assertEquals(100 * 1009, result.length());
        // The same request object must refuse a second use.
        assertThrows(IllegalStateException.class, () -> request.doRequest(url + "/big", "{}", callback));
    }

    @Test
    public void errorStatusFails() throws Exception {
        new AsyncHttpRequest().doRequest(url + "/error", "{}", callback);
        await(() -> result != null || failed);
        assertTrue(failed);
        assertNull(result);
    }
}
