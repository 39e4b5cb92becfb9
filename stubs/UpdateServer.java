/*
 * Stand-in for the update server (NOT part of the Maven build).
 *
 * The program reads its update list from common.dialogs.FileUtils.updatesUrl (system property
 * prescriber.updates, default http://127.0.0.1:8766/updates/) + the list's name
 * (FileUtils.findUpgrades), and downloads each chosen update from updatesUrl + its remote name
 * (UpdateDownloadThread, FileUtils.downloadFile). This stand-in serves both from a folder:
 *
 *   FOLDER/list.txt   the update list
 *   FOLDER/<remote>   the file of each list line
 *
 * A request for /updates/<name> gets FOLDER/<name> when <name> is the remote name of a list line
 * (404 when that file is missing); any other name is the list request and gets list.txt.
 *
 * List format (read by FileUtils.findUpgrades): one update per line, 11 fields split on ':'
 * (so no field may contain ':'); empty lines and lines starting with // are skipped.
 *
 *   key:lang:version:country:sizeMB:name:description:type:critical:localPath:remote
 *
 *   key          title shown in the check list; also written to updates.log, and a key listed
 *                there is not offered again
 *   lang         ? for all, or the language the program runs in
 *   version      offered when higher than the program's (1.0.6.4: its digits read as 0.1064),
 *                or for any version when it has no digits (e.g. ?)
 *   country      ? for all, or the first letter of one of the licence's content keys
 *   sizeMB       size shown next to the entry, e.g. 1.5
 *   name         sort name
 *   description  tooltip
 *   type         MMI for a materia medica pack, imported after the download; anything else
 *                is only copied
 *   critical     1 marks a critical update (shown red), 0 otherwise
 *   localPath    where the file goes, relative to the install folder, '/' separated (below
 *                updates/ when remote starts with @); it must stay inside the install folder
 *   remote       file name below the updates address, served from FOLDER
 *
 * Example line:  extra-texts:?:1.0.6.5:?:0.01:Extra texts:Additional lecture texts:TXT:0:texts/extra.txt:extra.txt
 *
 * Run:  java stubs/UpdateServer.java FOLDER [port]      (default port 8766, bound to 127.0.0.1)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/UpdateServer.java FOLDER [port]");
            System.exit(2);
        }
        Path folder = Path.of(args[0]).toAbsolutePath().normalize();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8766;
        Path list = folder.resolve("list.txt");
        if (!Files.isRegularFile(list)) {
            System.err.println("no list.txt in " + folder);
            System.exit(2);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/updates/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/updates/".length());
            System.out.println(exchange.getRequestMethod() + " /updates/" + name);
            if (remoteNames(list).contains(name)) {
                Path file = folder.resolve(name).normalize();
                if (file.startsWith(folder) && Files.isRegularFile(file)) {
                    send(exchange, 200, Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "not found\n".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 200, Files.readAllBytes(list));
            }
        });
        server.start();
        System.out.println("Update stand-in on http://127.0.0.1:" + port + "/updates/ serving " + folder);
    }

    /** The remote names (11th field) of the list's update lines; re-read on every request. */
    private static Set<String> remoteNames(Path list) throws IOException {
        Set<String> names = new HashSet<>();
        for (String line : Files.readAllLines(list, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("//")) {
                continue;
            }
            String[] fields = line.split(":", -1);
            if (fields.length == 11) {
                names.add(fields[10]);
            }
        }
        return names;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
