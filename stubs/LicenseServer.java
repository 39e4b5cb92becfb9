/*
 * Stand-in for the licence data-list server (NOT part of the Maven build).
 *
 * At start-up the program reads the licence data list from common.PatientRecord.dataListPath
 * (system property prescriber.dataList, default http://127.0.0.1:8765/datalist.txt) through
 * UiStrings.loadDataList and looks for an entry matching this machine. This stand-in always
 * refuses: it answers the data list with an empty list (no entries), so no machine is ever
 * licensed through it and the program keeps running locked (demo) unless a valid licence file is
 * already installed. Any other path gets 404.
 *
 * Run:  java stubs/LicenseServer.java [port]      (default port 8765, bound to 127.0.0.1)
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class LicenseServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            System.out.println(exchange.getRequestMethod() + " " + path);
            if (path.equals("/datalist.txt")) {
                // An empty list: no licence entry for anybody.
                exchange.sendResponseHeaders(200, -1);
            } else {
                byte[] body = "not found\n".getBytes("UTF-8");
                exchange.sendResponseHeaders(404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.out.println("Licence stand-in (always refuses) on http://127.0.0.1:" + port + "/datalist.txt");
    }
}
