// Stand-in for the app's wallpaper web API: serves the images of a local folder on 127.0.0.1.
package wallpaperapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class WallpaperApiServer {
    private final File folder;
    private final HttpServer server;

    private WallpaperApiServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static WallpaperApiServer start(File folder, int port) throws IOException {
        return new WallpaperApiServer(folder, port);
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        System.out.println(start(new File(args[0]), port).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (method.equals("POST") && path.equals("/master/api/GetSingleCagoryFrame")) {
                Map<String, String> form = new HashMap<>();
                for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        String key = URLDecoder.decode(pair.substring(0, eq), UTF_8);
                        form.put(key, URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                    }
                }
                byte[] json = frames(form.get("FrameCategory_Id"), form.get("Horizontal"));
                send(ex, "application/json; charset=utf-8", json);
                return;
            }
            String name = path.startsWith("/files/") ? path.substring(7) : "";
            File file = new File(folder, name);
            if (method.equals("GET") && !name.isEmpty() && !name.contains("/") && !name.contains("..")
                    && file.isFile()) {
                String type = name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
                send(ex, type, Files.readAllBytes(file.toPath()));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        }
    }

    private byte[] frames(String categoryId, String horizontal) {
        File[] files = folder.listFiles((dir, n) -> n.toLowerCase().matches(".*\\.(png|jpe?g)"));
        if (files == null) files = new File[0];
        Arrays.sort(files);
        JsonArray data = new JsonArray();
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName(), link = url() + "files/" + name;
            JsonObject item = new JsonObject();
            item.addProperty("Child_Frame_Category_Id", i + 1);
            item.addProperty("FrameCategory_Id", categoryId);
            item.addProperty("Status", "1");
            item.addProperty("Img_name", name.substring(0, name.lastIndexOf('.')));
            item.addProperty("thumbnail_img", link);
            item.addProperty("Img_full_url", link);
            item.addProperty("IsHorizontal", horizontal);
            data.add(item);
        }
        JsonObject root = new JsonObject();
        root.add("data", data);
        return root.toString().getBytes(UTF_8);
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }
}
