/*
 * Gives every test class that extends it a running video API for the whole class, on a port picked
 * when it starts, and clears the proxy settings and stops the server when the class is done.
 * idleUntil is static, so other tests can import it and use it without extending this class.
 */
package com.dalbetec.status.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import videoapi.VideoApiServer;

/**
 * A test class extending this runs against the video API stand-in, with the JVM's HTTP proxy
 * pointed at it. idleUntil waits for answers.
 */
public abstract class TestSupport {

    private static HttpServer server;

    @BeforeClass
    public static void startApi() throws IOException {
        // Port 0 lets the OS pick a free port, which is read back from getAddress.
        server = VideoApiServer.start(0);
        // These properties cover plain http only, and send requests for any http host to this
        // server, so the app's base URLs need no change.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopApi() {
        // Cleared before the server stops, so later test classes in the same JVM do not route to a
        // closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until done holds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // A 20-second limit, after which the assertion fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the looper's clock by 20 ms and runs whatever became due, such as delivered
            // callbacks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Real sleep gives the network threads time to finish between looper runs.
            Thread.sleep(10);
        }
    }
}
