/*
 * Displays in one TextView the payment status of the order whose id arrives in the "order_id"
 * intent extra. A single UpiPaymentChecker does an immediate check and then starts a poll, and
 * both report to one listener that overwrites the text, so the latest result stays on screen.
 */
package com.garlavio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * PaymentStatusActivity: Shows the UPI payment status of the order in the intent extra "order_id"
 */
public class PaymentStatusActivity extends Activity {

    private UpiPaymentChecker checker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView statusText = new TextView(this);
        setContentView(statusText);

        UpiPaymentChecker.PaymentStatusListener listener = new UpiPaymentChecker.PaymentStatusListener() {
            @Override
            public void onStatusResult(String status, double amount) {
                statusText.setText(status + " " + amount);
            }

            @Override
            public void onError(String errorMessage) {
                statusText.setText(errorMessage);
            }
        };
        String orderId = getIntent().getStringExtra("order_id");
        checker = new UpiPaymentChecker();
        checker.checkStatus(orderId, listener);
        checker.startPolling(orderId, 3000, 20, listener);
    }

    @Override
    protected void onDestroy() {
        // Stops the poll started in onCreate so that no later result reaches this activity's view
        // after it is destroyed.
        checker.stopPolling();
        super.onDestroy();
    }
}
