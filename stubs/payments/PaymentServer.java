package payments;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * PaymentServer: Stands in for the payment server's api_check_status.php, on 127.0.0.1 only.
 * Answers from an orders file of lines ID=STATUS AMOUNT, read anew on each request.
 */
public class PaymentServer {

    public static HttpServer start(int port, Path ordersFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api_check_status.php", exchange -> {
            String orderId = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("order_id=")) {
                    orderId = URLDecoder.decode(pair.substring("order_id=".length()), StandardCharsets.UTF_8);
                }
            }
            int code = 400;
            String body = "{}";
            if (!orderId.isEmpty()) {
                Properties orders = new Properties();
                try (Reader in = Files.newBufferedReader(ordersFile)) {
                    orders.load(in);
                }
                String order = orders.getProperty(orderId);
                code = 404;
                if (order != null) {
                    String[] parts = order.trim().split("\\s+");
                    code = 200;
                    body = "{\"status\":\"" + parts[0] + "\",\"amount\":" + Double.parseDouble(parts[1]) + "}";
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /** Usage: java stubs/payments/PaymentServer.java PORT ORDERS_FILE */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Payment server stand-in on http://127.0.0.1:" + server.getAddress().getPort()
                + "/api_check_status.php");
    }
}
