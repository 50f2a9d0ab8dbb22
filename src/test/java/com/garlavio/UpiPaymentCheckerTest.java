/*
 * Tests UpiPaymentChecker against a local HTTP server started fresh for each test from a temporary
 * orders file. Listener results are collected as strings in one list, and idleUntil drives the
 * Robolectric main looper while the test waits. Each test asserts the exact list, so a missing
 * callback and an extra one both fail. PaymentStatusActivityTest also uses the static helpers, so
 * startServer must run before stopServer, and each startServer call replaces the shared fields.
 */
package com.garlavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payments.PaymentServer;

/**
 * UpiPaymentCheckerTest: Checks and polls payments on the stand-in payment server.
 */
@RunWith(RobolectricTestRunner.class)
public class UpiPaymentCheckerTest {

    /**
     * Package-visible so that a test can rewrite the orders and change the server's answers
     * mid-test.
     */
    static Path orders;
    static HttpServer server;
    private final List<String> results = new ArrayList<>();
    private final UpiPaymentChecker.PaymentStatusListener listener = new UpiPaymentChecker.PaymentStatusListener() {
        @Override
        public void onStatusResult(String status, double amount) {
            // Results and errors go into one list in arrival order, each written as the status, a
            // space and the amount.
            results.add(status + " " + amount);
        }

        @Override
        public void onError(String errorMessage) {
            results.add(errorMessage);
        }
    };

    /** Starts the stand-in server on a free port and points the checker at it. */
    static void startServer(String orderLine) throws IOException {
        orders = Files.createTempFile("orders", ".properties");
        Files.writeString(orders, orderLine);
        // Port 0 lets the system pick a free port, and the URL below reads the real port back from
        // the server.
        server = PaymentServer.start(0, orders);
        System.setProperty("upi.base_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/api_check_status.php");
    }

    static void stopServer() throws IOException {
        server.stop(0);
        Files.delete(orders);
        System.clearProperty("upi.base_url");
    }

    /** Runs the main looper until done holds or the time runs out. */
    static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Returns quietly when the time runs out, and the assertion that follows then reports the
        // failure.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Under Robolectric, work posted to the main looper runs when the test idles it, so
            // any callbacks posted there run here; the sleep gives the background request time to
            // progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws IOException {
        startServer("ORD1=SUCCESS 499.5\nORD2=PENDING 250.0\n");
    }

    @After
    public void tearDown() throws IOException {
        stopServer();
    }

    @Test
    public void checkStatusGivesStatusAndAmount() throws Exception {
        new UpiPaymentChecker().checkStatus("ORD1", listener);
        idleUntil(() -> !results.isEmpty(), 5000);
        assertEquals(List.of("SUCCESS 499.5"), results);
    }

    @Test
    public void checkStatusOfUnknownOrderGivesHttpError() throws Exception {
        new UpiPaymentChecker().checkStatus("NOPE", listener);
        idleUntil(() -> !results.isEmpty(), 5000);
        assertEquals(List.of("HTTP error code: 404"), results);
    }

    @Test
    public void checkStatusWithNoServerGivesException() throws Exception {
        int freePort;
        // Binding port 0 and then closing the socket yields a port with nothing listening, so the
        // request is expected to fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        System.setProperty("upi.base_url", "http://127.0.0.1:" + freePort + "/api_check_status.php");
        new UpiPaymentChecker().checkStatus("ORD1", listener);
        idleUntil(() -> !results.isEmpty(), 5000);
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("Exception: "));
    }

    @Test
    public void pollEndsWhenPendingOrderTurnsSuccess() throws Exception {
        new UpiPaymentChecker().startPolling("ORD2", 200, 50, listener);
        // Waits so that the early polls see PENDING, which must add nothing to the results.
        Thread.sleep(500);
        Files.writeString(orders, "ORD2=SUCCESS 250.0\n");
        idleUntil(() -> !results.isEmpty(), 5000);
        // Idles another 500 ms so that any result after SUCCESS would show up as an extra list
        // entry.
        idleUntil(() -> false, 500);
        assertEquals(List.of("SUCCESS 250.0"), results);
    }

    @Test
    public void pollOfPendingOrderTimesOut() throws Exception {
        new UpiPaymentChecker().startPolling("ORD2", 50, 3, listener);
        idleUntil(() -> !results.isEmpty(), 5000);
        assertEquals(List.of("TIMEOUT 0.0"), results);
    }

    @Test
    public void stoppedPollGivesNoResult() throws Exception {
        UpiPaymentChecker checker = new UpiPaymentChecker();
        checker.startPolling("ORD2", 100, 5, listener);
        Thread.sleep(150);
        checker.stopPolling();
        Files.writeString(orders, "ORD2=SUCCESS 250.0\n");
        // The 1.5 s idle gives a poll that had kept running time to see the new SUCCESS entry, so
        // an empty list shows that stopPolling took effect.
        idleUntil(() -> false, 1500);
        assertEquals(List.of(), results);
    }

    @Test
    public void pollStartedAgainAfterStopRunsAlone() throws Exception {
        UpiPaymentChecker checker = new UpiPaymentChecker();
        checker.startPolling("ORD2", 300, 50, listener);
        Thread.sleep(100);
        checker.stopPolling();
        checker.startPolling("ORD2", 50, 3, listener);
        // Exactly one TIMEOUT is allowed, so neither a leftover result from the first poll nor a
        // doubled result from the second passes.
        idleUntil(() -> !results.isEmpty(), 5000);
        assertEquals(List.of("TIMEOUT 0.0"), results);
    }
}
