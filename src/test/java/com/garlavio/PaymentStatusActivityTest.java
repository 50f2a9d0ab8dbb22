/*
 * Runs PaymentStatusActivity under Robolectric against the local payment server helpers of
 * UpiPaymentCheckerTest, and checks that the screen first shows the pending status and then the
 * final one once the orders file changes.
 */
package com.garlavio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * PaymentStatusActivityTest: Starts the app for an order on the stand-in payment server.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentStatusActivityTest {

    @After
    public void tearDown() throws Exception {
        UpiPaymentCheckerTest.stopServer();
    }

    @Test
    public void showsPendingStatusThenFinalStatus() throws Exception {
        UpiPaymentCheckerTest.startServer("ORD1002=PENDING 250.0\n");
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("order_id", "ORD1002");
        ActivityController<PaymentStatusActivity> controller =
                Robolectric.buildActivity(PaymentStatusActivity.class, intent).setup();
        // The activity's only view is the TextView it sets as content view, so that TextView is
        // the first child of the content frame.
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        TextView screen = (TextView) content.getChildAt(0);

        UpiPaymentCheckerTest.idleUntil(() -> screen.getText().length() > 0, 5000);
        assertEquals("PENDING 250.0", screen.getText().toString());

        // The server reads the file again on each request, so the next poll sees SUCCESS; the 10 s
        // wait below spans several 3000 ms rounds.
        Files.writeString(UpiPaymentCheckerTest.orders, "ORD1002=SUCCESS 250.0\n");
        UpiPaymentCheckerTest.idleUntil(() -> screen.getText().toString().startsWith("SUCCESS"), 10000);
        assertEquals("SUCCESS 250.0", screen.getText().toString());
        // Destroying runs onDestroy, which stops the poll before tearDown shuts the server down.
        controller.destroy();
    }
}
