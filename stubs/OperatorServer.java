/*
 * Stand-in for the operator's server, which can't be had. It keeps accounts from a file of "user:password"
 * lines, answers a login by checking them, and accepts a message only with a valid account, printing its
 * recipient and text. Requests are POSTs whose body holds lines: /login "user\npassword",
 * /sms "user\npassword\nrecipient\ntext". 200 means accepted, 403 refused.
 *
 * Start: java stubs/OperatorServer.java [port, default 8080] [accounts file, default stubs/accounts.txt]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class OperatorServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Map<String, String> accounts = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/accounts.txt"))) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                accounts.put(line.substring(0, colon), line.substring(colon + 1));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String[] lines = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\n", 4);
            boolean valid = lines.length > 1 && lines[1].equals(accounts.get(lines[0]));
            int status = 404;
            if (path.equals("/login")) {
                status = valid ? 200 : 403;
            } else if (path.equals("/sms") && lines.length == 4) {
                status = valid ? 200 : 403;
                if (valid) {
                    System.out.println("SMS from " + lines[0] + " to " + lines[2] + ": " + lines[3]);
                }
            }
            System.out.println(path + " " + lines[0] + ": " + status);
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.out.println("Operator server listening on localhost:" + port);
    }
}
