// Stand-in for the shop's server (not to be had here): a small HTTP server on this machine that
// answers the app's calls from in-memory state seeded by the *.json files beside this file, in the
// {code,msg,data} envelope the app reads (200 success, 405 expired token, other codes refused).
// This class holds the transport, the users and the tables; each *Routes class serves one area.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ShopServer implements Closeable {

    /** An endpoint: reads the form and the state, answers the envelope. */
    interface Handler {
        Object handle(Map<String, String> form) throws Refusal;
    }

    /** Data answered with a top-level count beside it (the callers that read SallyBean's count). */
    static class Counted {
        final Object data;
        final int count;

        Counted(Object data, int count) {
            this.data = data;
            this.count = count;
        }
    }

    /** Data answered with the words of success that its callers show (msg); a String answer is its own words. */
    static class Said {
        final String msg;
        final Object data;

        Said(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** A refusal: answered with its code and message. */
    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class User {
        public int id;
        public String tel;
        public String nickname;
        public String head_img;
        public int is_member;
        public String price = "0.00";
        public int point;
        public String pay_password = "";
        public int exper;
        public int shop;
        public int is_join;
        public int can_live;
        public int partner_level;
        public String total_commission = "0.00";
        public String today_income = "0.00";
        public String hx_password = UUID.randomUUID().toString().replace("-", "");
    }

    static class Seed {
        String start_pic;
        List<String> recommend_pic;
        List<User> users;
    }

    /** The key that the app and the server share for signing forms (RequestModel). */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final File seedDir;
    private Seed seed;
    private final Map<String, User> usersByTel = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Table name -> rows; each row is a JSON object with an int "id". */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Uploaded files by path (uploads/...), served back as they came. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private HttpServer http;
    private HttpServer https;
    LiveRoutes live;
    WalletRoutes wallet;

    /** Reads seed.json and every other *.json in the folder, whose arrays of objects become tables. */
    public ShopServer(File seedDir) throws IOException {
        this.seedDir = seedDir;
        reset();
        routes();
    }

    /** Back to the seeds: every table, the users, their sessions and the texted codes. */
    public synchronized void reset() throws IOException {
        for (List<JsonObject> rows : tables.values()) {
            rows.clear();
        }
        File[] files = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        long now = System.currentTimeMillis() / 1000;
        for (File file : files) {
            JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (!e.getKey().equals("users") && e.getValue().isJsonArray()
                        && e.getValue().getAsJsonArray().size() > 0 && e.getValue().getAsJsonArray().get(0).isJsonObject()) {
                    for (JsonElement element : e.getValue().getAsJsonArray()) {
                        JsonObject row = element.getAsJsonObject();
                        // The seeds' unix times (start_time, end_time) are seconds from the reset.
                        for (String key : new String[]{"start_time", "end_time"}) {
                            if (row.has(key) && row.get(key).getAsJsonPrimitive().isNumber()) {
                                row.addProperty(key, now + row.get(key).getAsLong());
                            }
                        }
                        table(e.getKey()).add(row);
                    }
                }
            }
        }
        seed = GSON.fromJson(new String(Files.readAllBytes(new File(seedDir, "seed.json").toPath()), StandardCharsets.UTF_8), Seed.class);
        usersByTel.clear();
        usersByToken.clear();
        smsCodes.clear();
        if (live != null) {
            live.reset();
        }
        for (User u : seed.users) {
            usersByTel.put(u.tel, u);
        }
    }

    /** Starts on the address that the JVM's hosts file gives shop.example (the app's host names). */
    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(new File("stubs/shopserver"));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("shop.example"), port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        // The https:// calls: the same handlers over TLS on 443 with the committed self-signed key
        // (the tests trust it through javax.net.ssl.trustStore). The default TLS provider is taken:
        // under Robolectric that is Conscrypt, where the JDK's own provider fails to start.
        File tls = new File("stubs/shopserver/tls.p12");
        if (tls.exists()) {
            try {
                char[] pass = "shopserver".toCharArray();
                java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
                keys.load(Files.newInputStream(tls.toPath()), pass);
                javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance("SunX509");
                kmf.init(keys, pass);
                javax.net.ssl.SSLContext ssl = javax.net.ssl.SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                com.sun.net.httpserver.HttpsServer https = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress(server.http.getAddress().getAddress(), 443), 0);
                https.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(ssl));
                https.createContext("/", server::serve);
                https.start();
                server.https = https;
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return server;
    }

    /** Frees the ports: HTTP, HTTPS and the chat socket's. */
    @Override
    public void close() {
        http.stop(0);
        if (https != null) {
            https.stop(0);
        }
        live.close();
    }

    /** The code last sent by "SMS" to this phone, as the user would read it on the phone. */
    public String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    /** Uses up the code texted to this phone; false when it is not the one sent. */
    boolean takeSmsCode(String phone, String code) {
        return code != null && smsCodes.remove(phone, code);
    }

    /** Moves the user to a new phone number, under which it then signs in. */
    void changeTel(User user, String tel) {
        usersByTel.remove(user.tel);
        user.tel = tel;
        usersByTel.put(tel, user);
    }

    /** The seeded or signed-up user with this phone number, or null. */
    public User userByTel(String tel) {
        return usersByTel.get(tel);
    }

    /** The user with this id, or null. */
    User userById(int id) {
        for (User u : usersByTel.values()) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** Serves the path (leading and trailing slashes and case do not matter). */
    void on(String path, Handler handler) {
        handlers.put(path.replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT), handler);
    }

    /** The rows of a table, created empty when first asked for. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The row with this id, or null. */
    public JsonObject find(String table, int id) {
        for (JsonObject row : table(table)) {
            if (row.get("id").getAsInt() == id) {
                return row;
            }
        }
        return null;
    }

    /** The row with this id; a missing one is refused. */
    JsonObject row(String table, int id) throws Refusal {
        JsonObject row = find(table, id);
        if (row == null) {
            throw new Refusal(400, "数据不存在");
        }
        return row;
    }

    /** Adds the row with the next free id, which it returns in the row. */
    public JsonObject insert(String table, JsonObject row) {
        int id = 0;
        for (JsonObject r : table(table)) {
            id = Math.max(id, r.get("id").getAsInt());
        }
        row.addProperty("id", id + 1);
        table(table).add(row);
        return row;
    }

    /** The form's int field, or the default when it is missing or empty. */
    static int number(Map<String, String> form, String key, int otherwise) {
        String value = form.get(key);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    /** The lists' page size: the app takes a shorter page for the last. */
    static final int PAGE_SIZE = 10;

    /** The form's page (from 1) of the rows. */
    static <T> List<T> page(List<T> rows, Map<String, String> form) {
        int from = (Math.max(1, number(form, "page", 1)) - 1) * PAGE_SIZE;
        return new ArrayList<>(rows.subList(Math.min(rows.size(), from), Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** An amount as the app shows money: two decimals. */
    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The mini-program card that a share opens: its page, the sharer as its scene, its QR code. */
    static Map<String, Object> card(User sharer, String page, String qrcode) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("qrcode_path", qrcode);
        card.put("original_id", "gh_shop00000001");
        card.put("page", page);
        card.put("c", "u" + sharer.id);
        return card;
    }

    /** Now as the app shows dates: yyyy-MM-dd HH:mm:ss. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private void routes() {
        on("api/v2/index/getPic", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("start_pic", seed.start_pic);
            data.put("recommend_pic", seed.recommend_pic);
            return data;
        });
        on("api/index/sms", form -> {
            String phone = required(form, "phone");
            if (!phone.matches("1\\d{10}")) {
                throw new Refusal(400, "手机号格式不正确");
            }
            String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
            smsCodes.put(phone, code);
            System.out.println("[shop server] SMS to " + phone + ": " + code);
            return "发送成功";
        });
        on("api/login/login", form -> {
            String phone = required(form, "phone");
            String code = required(form, "code");
            if (!code.equals(smsCodes.get(phone))) {
                throw new Refusal(400, "验证码错误");
            }
            smsCodes.remove(phone);
            User user = usersByTel.get(phone);
            if (user == null) {
                user = new User();
                user.id = 1001;
                for (User u : usersByTel.values()) {
                    user.id = Math.max(user.id, u.id + 1);
                }
                user.tel = phone;
                user.nickname = "用户" + phone.substring(7);
                user.head_img = "/uploads/head.png";
                user.is_member = 1;
                usersByTel.put(phone, user);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            usersByToken.put(token, user);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", token);
            data.put("id", user.id);
            data.put("isset_pay_password", user.pay_password.isEmpty() ? 0 : 1);
            // The chat account: chat names are the phone numbers (getNickname).
            data.put("hx_username", user.tel);
            data.put("hx_password", user.hx_password);
            return data;
        });
        new UserRoutes(this);
        new GoodsRoutes(this);
        new CartRoutes(this);
        new OrderRoutes(this);
        wallet = new WalletRoutes(this);
        live = new LiveRoutes(this);
        new RoomRoutes(this);
        new ShopRoutes(this);
    }

    static String required(Map<String, String> form, String key) throws Refusal {
        String value = form.get(key);
        if (value == null || value.isEmpty()) {
            throw new Refusal(400, "缺少参数 " + key);
        }
        return value;
    }

    /** The signed-in user that the form's token names; an unknown token has expired (405). */
    User user(Map<String, String> form) throws Refusal {
        User user = usersByToken.get(form.get("token"));
        if (user == null) {
            throw new Refusal(405, "登录过期，请重新登录");
        }
        return user;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
        if (path.startsWith("uploads/")) {
            byte[] upload;
            synchronized (this) {
                upload = uploads.get(path);
            }
            send(ex, 200, "image/png", upload != null ? upload : placeholderPng(path));
            return;
        }
        if (path.matches("rule/\\d+")) {
            // The web page that a banner (type 2) opens: the agreement with that id.
            JsonObject contract;
            synchronized (this) {
                contract = find("contracts", Integer.parseInt(path.substring(5)));
            }
            if (contract != null) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + contract.get("name").getAsString() + "</title></head><body>"
                        + contract.get("content").getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        JsonObject body = new JsonObject();
        Handler handler = handlers.get(path);
        try {
            if (handler == null) {
                throw new Refusal(404, "没有这个接口: " + path);
            }
            Map<String, String> form;
            synchronized (this) {
                form = form(ex);
            }
            if (form.containsKey("sign") && !form.get("sign").equals(sign(form))) {
                throw new Refusal(401, "签名错误");
            }
            Object data;
            synchronized (this) {
                data = handler.handle(form);
            }
            body.addProperty("code", 200);
            body.addProperty("msg", data instanceof Said ? ((Said) data).msg : data instanceof String ? (String) data : "success");
            if (data instanceof Said) {
                data = ((Said) data).data;
            }
            if (data instanceof Counted) {
                body.addProperty("count", ((Counted) data).count);
                data = ((Counted) data).data;
            }
            body.add("data", GSON.toJsonTree(data));
        } catch (Refusal r) {
            body.addProperty("code", r.code);
            body.addProperty("msg", r.getMessage());
            if (r.code == 405) {
                // An expired token comes with an empty data string, which no bean parses: that
                // failure is how DataParser tells it from other refusals, which carry no data.
                body.addProperty("data", "");
            }
        }
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The form's signature: the upper-case MD5 of the URL-encoded "k=v&...&key=" string, keys
     * sorted, every field but sign itself.
     */
    static String sign(Map<String, String> form) throws IOException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append("key=").append(SIGN_KEY);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(
                    URLEncoder.encode(text.toString(), "UTF-8").replaceAll("\\+", "%20").getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /**
     * The request's fields. A multipart body's files are stored under uploads/ and their field
     * holds the stored paths, comma-joined in the order they came.
     */
    private Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String name = headers.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
                String value = part.substring(head + 4, part.length() - 2);
                if (headers.contains("filename=")) {
                    String stored = "/uploads/u" + (uploads.size() + 1) + ".png";
                    uploads.put(stored.substring(1), value.getBytes(StandardCharsets.ISO_8859_1));
                    value = form.containsKey(name) ? form.get(name) + "," + stored : stored;
                } else {
                    value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
                form.put(name, value);
            }
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            text = text + "&" + new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A plain 64x64 image in one colour taken from the path, so that different pictures differ. */
    static byte[] placeholderPng(String path) throws IOException {
        int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 64; y++) {
            raw.write(0);
            for (int x = 0; x < 64; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[65536];
        int n = deflater.deflate(buf);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
