// Stand-in for the number-lookup server, whose real address and software are unknown. It is not the
// real service: it answers GET <any path>?number=<digits> with the records of DATAFILE whose number
// is the same (digits only; a leading 92 counts as a leading 0) as a JSON array with the keys
// nbr, nam, cni, adr, or [] when none match. Run: java stubs/lookup/LookupServer.java PORT DATAFILE
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class LookupServer {
    static String norm(String number) {
        String d = number.replaceAll("[^0-9]", "");
        return d.startsWith("92") ? "0" + d.substring(2) : d;
    }

    static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws Exception {
        List<String[]> records = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(args[1]), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            records.add(line.split(",", 4));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String wanted = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("number=")) wanted = norm(URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8));
            }
            StringBuilder out = new StringBuilder("[");
            for (String[] r : records) {
                if (wanted == null || wanted.isEmpty() || !norm(r[0]).equals(wanted)) continue;
                if (out.length() > 1) out.append(',');
                out.append("{\"nbr\":").append(json(r[0])).append(",\"nam\":").append(json(r[1]))
                   .append(",\"cni\":").append(json(r[2])).append(",\"adr\":").append(json(r[3])).append('}');
            }
            byte[] body = out.append(']').toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(body); }
        });
        server.start();
        System.out.println("Lookup stand-in listening on http://127.0.0.1:" + args[0] + "/lookup");
    }
}
