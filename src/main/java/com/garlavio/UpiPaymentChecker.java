/*
 * Asks an HTTP endpoint for an order's payment status and hands the result to a listener on the
 * Android main thread. checkStatus sends one GET request, while startPolling repeats the same
 * request until it sees a final status, runs out of attempts, is interrupted or is stopped. Both
 * run on one single-thread executor, so a running poll loop holds the worker, and a later check or
 * poll waits until that loop ends. Each polling run gets its own flag, and stopPolling clears only
 * the most recent one.
 */
package com.garlavio;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * UpiPaymentChecker: Checks the payment status from api_check_status.php
 */
public class UpiPaymentChecker {

    private static final String BASE_URL = "https://payments.example/api_check_status.php";

    public interface PaymentStatusListener {
        void onStatusResult(String status, double amount);
        void onError(String errorMessage);
    }

    private final String baseUrl;
    private final ExecutorService executor;
    private final Handler mainHandler;
    /**
     * Holds the flag of the latest startPolling run. Each new run replaces it, so an earlier loop
     * keeps its own flag and stopPolling can no longer reach it.
     */
    private AtomicBoolean isPolling = new AtomicBoolean(false);

    public UpiPaymentChecker() {
        // If the system property "upi.base_url" is set, it replaces the built-in endpoint.
        // Otherwise BASE_URL is used.
        this.baseUrl = System.getProperty("upi.base_url", BASE_URL);
        // A single worker runs submitted tasks one after another, in the order they were
        // submitted.
        this.executor = Executors.newSingleThreadExecutor();
        // Every listener callback is posted here, so callbacks run on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Checks the payment status for the given order_id immediately.
     */
    public void checkStatus(String orderId, PaymentStatusListener listener) {
        executor.execute(() -> {
            try {
                // String.valueOf turns a null order id into "null" before encoding. Encoding makes
                // "A B&1" become "A+B%261".
                String urlString = baseUrl + "?order_id=" + URLEncoder.encode(String.valueOf(orderId), "UTF-8");
                URL url = new URL(urlString);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();

                    JSONObject json = new JSONObject(response.toString());
                    // A missing status is read as PENDING. A missing or non-numeric amount is read
                    // as 0.0.
                    String status = json.optString("status", "PENDING");
                    double amount = json.optDouble("amount", 0.0);

                    mainHandler.post(() -> listener.onStatusResult(status, amount));
                } else {
                    // Any code other than 200 goes to onError, and the response body is never
                    // read.
                    mainHandler.post(() -> listener.onError("HTTP error code: " + responseCode));
                }
            } catch (Exception e) {
                // Failures such as timeouts or bad JSON end up here. If the exception has no
                // message, the text is "Exception: null".
                mainHandler.post(() -> listener.onError("Exception: " + e.getMessage()));
            }
        });
    }

    /**
     * Polls the payment status periodically until success, failure, or timeout.
     *
     * @param orderId Unique transaction order ID
     * @param intervalMillis Time to wait between checks in milliseconds
     * @param maxAttempts Maximum number of API checks before stopping
     * @param listener Callback for status results
     */
    public void startPolling(String orderId, int intervalMillis, int maxAttempts, PaymentStatusListener listener) {
        // The loop below captures this local flag, not the field.
        AtomicBoolean polling = new AtomicBoolean(true);
        isPolling = polling;

        executor.execute(() -> {
            int attempts = 0;
            // If maxAttempts is 0 or less, the loop never runs, and TIMEOUT is reported at once.
            while (polling.get() && attempts < maxAttempts) {
                attempts++;
                try {
                    String urlString = baseUrl + "?order_id=" + URLEncoder.encode(String.valueOf(orderId), "UTF-8");
                    URL url = new URL(urlString);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // These timeouts are half as long as in checkStatus.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);

                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        StringBuilder response = new StringBuilder();
                        String inputLine;
                        while ((inputLine = in.readLine()) != null) {
                            response.append(inputLine);
                        }
                        in.close();

                        JSONObject json = new JSONObject(response.toString());
                        String status = json.optString("status", "PENDING");
                        double amount = json.optDouble("amount", 0.0);

                        // If final status reached, stop polling and notify
                        if ("SUCCESS".equalsIgnoreCase(status) || "FAILED".equalsIgnoreCase(status)) {
                            polling.set(false);
                            mainHandler.post(() -> listener.onStatusResult(status, amount));
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Ignore temporary errors, keep trying
                }

                try {
                    // The loop also sleeps after the last attempt. For example, with an interval
                    // of 2000 and 3 attempts, it makes three requests and waits about 6 s before
                    // reporting TIMEOUT.
                    Thread.sleep(intervalMillis);
                } catch (InterruptedException e) {
                    // Clearing the flag here stops the TIMEOUT report below, so an interrupt ends
                    // the run with no callback.
                    polling.set(false); // Stop polling on interrupt
                    break;
                }
            }

            // Loop ended while still polling: attempts ran out without a final status
            if (polling.get()) {
                polling.set(false);
                mainHandler.post(() -> listener.onStatusResult("TIMEOUT", 0.0));
            }
        });
    }

    /**
     * Stops the background polling if running.
     */
    public void stopPolling() {
        // The loop notices this only at its next condition check, after the current request and
        // sleep finish. Once stopped, the loop never reports TIMEOUT.
        isPolling.set(false);
    }
}
