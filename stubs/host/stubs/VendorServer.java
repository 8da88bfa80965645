// Stand-in for the vendor web service (OkHttp.SERVER_HOST) and its feedback upload endpoint, on 127.0.0.1.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * The vendor web service as the app calls it: {@code POST webs/WebService.asmx/<Op>} with a form
 * field ({@code information}; RegProduct {@code product_infor}; UserComplaint {@code contents})
 * holding JSON, answered with the JSON inside an XML {@code <string>} element; {@code POST
 * backstages/WebServices.ashx} with a JSON body, answered with plain JSON; {@code POST
 * function/upload.ashx} (multipart {@code serial} + {@code Filedata}), answered {@code {"status":1}};
 * any other {@code GET <path>} serves {@code files/<path>} of the data folder, honouring
 * {@code Range: bytes=N-}.
 *
 * <p>Accounts, bindings, free picks, orders, complaints and uploads live in memory; the data folder
 * (read at start and on {@link #reset}) gives the products and the catalogue. Files in it, each
 * optional, one record a line, fields split by {@code |}, blank lines and lines starting with
 * {@code #} skipped:
 * <ul>
 * <li>{@code products.txt}: {@code serial|activation code|product name[|limit_download[|price[|maturity]]]}.
 * serial_id is the line's rank (1, 2, ...); limit_download (free picks allowed) defaults to 3,
 * price to 0; maturity ({@code yyyy-MM-dd HH:mm:ss}) defaults to one year after binding, and
 * has_expried is maturity &lt; now.</li>
 * <li>{@code catalogue.txt}: {@code product name|software|version|language|release|is_update|file_path|sd_path|price|update_info};
 * product name {@code *} stands for every product. Text without quotes or backslashes (the app
 * turns every backslash of the reply into a slash).</li>
 * <li>{@code accounts.txt}: {@code login name|password|email[|serial,serial...]}: accounts that
 * exist from the start, bound to those serials.</li>
 * <li>{@code files/}: the downloads, by the catalogue's file_path.</li>
 * </ul>
 *
 * <p>MSG_CODE: 1 done; 0 refused, MSG_INFO naming why (USER_NOT_EXIST, PASSWORD_ERROR,
 * USER_NAME_REG, USER_EMAIL_REG, SERIAL_NUMBER_ERROR, SOFTWARE_NOT_EXIST, FREE_SOFTWARE_LIMIT,
 * ORDER_NOT_EXIST); 2 the serial is bound to another account (UserProductInformation: no product);
 * 3 unknown serial or wrong activation code. RegProduct adds per serial RESULT[{reg_result, code}]
 * with the same 2 and 3.
 *
 * <p>Passwords are kept as MD5; a password sent plain (RegProduct) or as its MD5 both match. A
 * catalogue entry is downloadable (is_update) when the catalogue says so, when it is one of the
 * serial's free picks, or when an order for it was paid. Orders are never paid: only a test may
 * call {@link #markPaid}.
 */
public class VendorServer {
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final HttpServer server;
    private Path dataDir;

    private final List<Product> products = new ArrayList<>();
    private final List<String[]> catalogue = new ArrayList<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    private final List<Upload> uploads = new ArrayList<>();
    private int orderSeq;

    /** A serial from products.txt, and what the server knows of it. */
    public static class Product {
        public String serial, codeMd5, name, maturity, regDate, secondLanguage, owner;
        public int id, limitDownload;
        public float price;
        public final Set<String> picks = new LinkedHashSet<>();
    }

    public static class Account {
        public String login, pwdMd5, email, regDate;
    }

    public static class Order {
        public String id, login, software;
        public int serialId, renewals;
        public boolean paid;
    }

    public static class Upload {
        public String serial, fileName;
        public byte[] data;
    }

    public VendorServer(Path dataDir) throws IOException {
        reset(dataDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "VendorServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets all state and reads the data folder again. */
    public synchronized void reset(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        products.clear();
        catalogue.clear();
        accounts.clear();
        orders.clear();
        complaints.clear();
        uploads.clear();
        for (String[] f : read("products.txt")) {
            Product p = new Product();
            p.id = products.size() + 1;
            p.serial = f[0];
            p.codeMd5 = md5(f[1]);
            p.name = f[2];
            p.limitDownload = f.length > 3 && !f[3].isEmpty() ? Integer.parseInt(f[3]) : 3;
            p.price = f.length > 4 && !f[4].isEmpty() ? Float.parseFloat(f[4]) : 0f;
            p.maturity = f.length > 5 && !f[5].isEmpty() ? f[5] : null;
            products.add(p);
        }
        catalogue.addAll(read("catalogue.txt"));
        for (String[] f : read("accounts.txt")) {
            Account a = addAccount(f[0], md5(f[1]), f[2]);
            if (f.length > 3) {
                for (String sn : f[3].split(",")) {
                    if (product(sn.trim()) != null) bind(product(sn.trim()), a.login);
                }
            }
        }
    }

    private List<String[]> read(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        Path file = dataDir == null ? null : dataDir.resolve(name);
        if (file == null || !Files.exists(file)) return rows;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\\|", -1));
        }
        return rows;
    }

    // ---- what tests may look at or do -------------------------------------------------------

    /** Marks an order paid, as a payment would. For tests only. */
    public synchronized void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        o.paid = true;
        Product p = productById(o.serialId);
        if ("Renew_License".equals(o.software) && p != null) p.maturity = plusYear(maturity(p));
    }

    public synchronized Map<String, Account> accounts() {
        return new LinkedHashMap<>(accounts);
    }

    public synchronized List<Product> products() {
        return new ArrayList<>(products);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized List<JsonObject> complaints() {
        return new ArrayList<>(complaints);
    }

    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && path.startsWith("/webs/WebService.asmx/")) {
                JsonObject reply = asmx(path.substring("/webs/WebService.asmx/".length()), form(ex));
                if (reply == null) {
                    send(ex, 404, "text/plain", "Unknown web method".getBytes(StandardCharsets.UTF_8));
                } else {
                    String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">"
                            + escapeXml(gson.toJson(reply)) + "</string>";
                    send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
                }
            } else if ("POST".equals(method) && path.equals("/backstages/WebServices.ashx")) {
                JsonObject reply = updateSoftware(JsonParser.parseString(new String(body(ex), StandardCharsets.UTF_8)).getAsJsonObject());
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(method) && path.equals("/function/upload.ashx")) {
                send(ex, 200, "application/json; charset=utf-8", upload(ex).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method)) {
                download(ex, path.substring(1));
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    /** The form's one field, whatever its name, parsed as JSON. */
    private static JsonObject form(HttpExchange ex) throws IOException {
        String body = new String(body(ex), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            try {
                JsonElement json = JsonParser.parseString(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                if (json.isJsonObject()) return json.getAsJsonObject();
            } catch (RuntimeException notJson) {
                // another field
            }
        }
        return new JsonObject();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static String escapeXml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void download(HttpExchange ex, String rel) throws IOException {
        Path root = dataDir == null ? null : dataDir.resolve("files").normalize();
        Path file = root == null ? null : root.resolve(rel).normalize();
        if (file == null || !file.startsWith(root) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long size = Files.size(file);
        long start = 0;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            start = Long.parseLong(range.substring(6, range.length() - 1));
            if (start >= size) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (size - 1) + "/" + size);
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(code, size - start);
        try (RandomAccessFile in = new RandomAccessFile(file.toFile(), "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(start);
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }

    /** Multipart form: stores the Filedata part under the serial part. */
    private synchronized String upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        byte[] body = body(ex);
        if (b < 0) return "{\"status\":0}";
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String serial = null;
        Upload up = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(headers, "name");
            if ("serial".equals(name)) {
                serial = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            } else if ("Filedata".equals(name)) {
                up = new Upload();
                up.fileName = attr(headers, "filename");
                up.data = content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (serial == null || serial.isEmpty() || up == null || up.data.length == 0) return "{\"status\":0}";
        up.serial = serial;
        uploads.add(up);
        return "{\"status\":1}";
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---- web methods ------------------------------------------------------------------------

    private synchronized JsonObject asmx(String op, JsonObject in) {
        switch (op) {
            case "UserLogin": return userLogin(in);
            case "UserReg": return userReg(in, false);
            case "UserAndProductReg": return userReg(in, true);
            case "UserProductInformation": return userProducts(in);
            case "RegProduct": return regProduct(in);
            case "ChangeProductSecondLanguage": return secondLanguage(in);
            case "ProductUpdateInformation": return catalogue(in);
            case "PostBackServerFirst":
            case "PostBackServerNotFirst": return freePick(in);
            case "GetUserSeletedFreeSoftware": return listSoftware(in, false);
            case "GetPurchasedSoftware": return listSoftware(in, true);
            case "GenerateOrder": return generateOrder(in);
            case "GetOrderStatus": return orderStatus(in);
            case "AccountCancellation": return cancelAccount(in);
            case "DeleteSerialNumber": return deleteSerials(in);
            case "GetUserRegDateTime": return regDateTime(in);
            case "GetUserAccountBySerialNumber": return accountBySerial(in);
            case "UserComplaint": complaints.add(in); return base(1, "SUBMIT_SUCCESS");
            default: return null;
        }
    }

    private JsonObject userLogin(JsonObject in) {
        Account a = findAccount(str(in, "VidUserLoginName"));
        JsonObject r;
        if (a == null) r = base(0, "USER_NOT_EXIST");
        else if (!pwdOk(a, str(in, "VidUserPassWods"))) r = base(0, "PASSWORD_ERROR");
        else {
            r = base(1, "LOGIN_SUCCESS");
            r.addProperty("User_reName", a.login);
        }
        r.addProperty("is_right", r.get("MSG_CODE").getAsInt() == 1);
        return r;
    }

    /** UserReg, and UserAndProductReg which also binds serial_number (serial_pwd = MD5 of its code). */
    private JsonObject userReg(JsonObject in, boolean bindSerial) {
        String login = str(in, "login_name");
        String email = str(in, "email");
        String pwd = str(in, "pwd");
        if (login.isEmpty() || pwd.isEmpty()) return base(0, "USER_INFO_ERROR");
        if (accounts.containsKey(login.toLowerCase(Locale.ROOT))) return base(0, "USER_NAME_REG");
        for (Account a : accounts.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(a.email)) return base(0, "USER_EMAIL_REG");
        }
        Product p = null;
        if (bindSerial) {
            p = product(str(in, "serial_number"));
            if (p == null || !p.codeMd5.equalsIgnoreCase(str(in, "serial_pwd"))) return base(3, "SERIAL_NUMBER_ERROR");
            if (p.owner != null) return base(2, "SERIAL_NUMBER_REG");
        }
        Account a = addAccount(login, pwd.matches("[0-9a-fA-F]{32}") ? pwd.toLowerCase(Locale.ROOT) : md5(pwd), email);
        if (p != null) {
            bind(p, a.login);
            if (!str(in, "second_language").isEmpty()) p.secondLanguage = str(in, "second_language");
        }
        return base(1, "REG_SUCCESS");
    }

    private JsonObject userProducts(JsonObject in) {
        Account a = findAccount(str(in, "user_name"));
        if (a == null) return base(0, "USER_NOT_EXIST");
        JsonArray list = new JsonArray();
        for (Product p : products) {
            if (!a.login.equals(p.owner)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("serial_number", p.serial);
            o.addProperty("serial_id", p.id);
            o.addProperty("has_expried", maturity(p).compareTo(now()) < 0);
            o.addProperty("product_name", p.name);
            o.addProperty("limit_download", p.limitDownload);
            o.addProperty("price", p.price);
            o.addProperty("maturity_date", maturity(p));
            o.addProperty("registration_date", p.regDate);
            list.add(o);
        }
        if (list.size() == 0) return base(2, "NO_PRODUCT");
        JsonObject r = base(1, "SUCCESS");
        r.add("PRODUCT_INFO", list);
        return r;
    }

    /** RegProduct: binds each product to user_name. Result codes per serial: 2 already bound, 3 unknown serial or wrong code. */
    private JsonObject regProduct(JsonObject in) {
        Account a = findAccount(str(in, "user_name"));
        boolean userOk = a != null && pwdOk(a, str(in, "user_pwd"));
        JsonArray results = new JsonArray();
        boolean all = true;
        JsonArray list = in.has("products") && in.get("products").isJsonArray() ? in.getAsJsonArray("products") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject d = e.getAsJsonObject();
            Product p = product(str(d, "serial_number"));
            int code = 0;
            if (!userOk) code = -1;
            else if (p == null || !p.codeMd5.equalsIgnoreCase(str(d, "serial_pwd"))) code = 3;
            else if (p.owner != null && !p.owner.equals(a.login)) code = 2;
            else if (p.owner == null) bind(p, a.login);
            JsonObject o = new JsonObject();
            o.addProperty("serial_number", str(d, "serial_number"));
            o.addProperty("reg_result", code == 0);
            o.addProperty("code", code);
            results.add(o);
            all &= code == 0;
        }
        JsonObject r = a == null ? base(0, "USER_NOT_EXIST") : !userOk ? base(0, "PASSWORD_ERROR")
                : all ? base(1, "REG_SUCCESS") : base(0, "REG_FAILED");
        r.add("RESULT", results);
        return r;
    }

    private JsonObject secondLanguage(JsonObject in) {
        Account a = findAccount(str(in, "login_name"));
        if (a == null) return base(0, "USER_NOT_EXIST");
        if (!pwdOk(a, str(in, "login_pwd"))) return base(0, "PASSWORD_ERROR");
        Product p = product(str(in, "serial_number"));
        if (p == null || !p.codeMd5.equalsIgnoreCase(str(in, "serial_pwd"))) return base(3, "SERIAL_NUMBER_ERROR");
        if (!a.login.equals(p.owner)) return base(2, "SERIAL_NUMBER_NOT_BOUND");
        p.secondLanguage = str(in, "second_language");
        return base(1, "SUCCESS");
    }

    private JsonObject catalogue(JsonObject in) {
        Product p = owned(in, "serialid");
        if (p == null) return base(0, "SERIAL_NUMBER_ERROR");
        JsonArray list = new JsonArray();
        for (String[] c : catalogue(p)) {
            JsonObject o = new JsonObject();
            o.addProperty("software", c[1]);
            o.addProperty("version", c[2]);
            o.addProperty("language", c[3]);
            o.addProperty("release", c[4]);
            o.addProperty("is_update", Boolean.parseBoolean(c[5]) || containsIgnoreCase(p.picks, c[1]) || paid(p, c[1]));
            o.addProperty("file_path", c[6]);
            o.addProperty("sd_path", c[7]);
            o.addProperty("update_info", c.length > 9 ? c[9] : "");
            o.addProperty("price", c.length > 8 && !c[8].isEmpty() ? Double.parseDouble(c[8]) : 0d);
            list.add(o);
        }
        JsonObject r = base(1, "SUCCESS");
        r.add("UPGRADE", list);
        return r;
    }

    /** PostBackServerFirst / NotFirst: the serial's owner picks a catalogue software free, up to limit_download picks. */
    private JsonObject freePick(JsonObject in) {
        Product p = owned(in, "serialid");
        if (p == null) return base(0, "SERIAL_NUMBER_ERROR");
        String software = null;
        for (String[] c : catalogue(p)) {
            if (c[1].equalsIgnoreCase(str(in, "software"))) software = c[1];
        }
        if (software == null) return base(0, "SOFTWARE_NOT_EXIST");
        if (containsIgnoreCase(p.picks, software)) return base(1, "SUCCESS");
        if (p.picks.size() >= p.limitDownload) return base(0, "FREE_SOFTWARE_LIMIT");
        p.picks.add(software);
        return base(1, "SUCCESS");
    }

    /** GetUserSeletedFreeSoftware (free picks) or GetPurchasedSoftware (paid orders) of a serial. */
    private JsonObject listSoftware(JsonObject in, boolean purchased) {
        Account a = findAccount(str(in, "login_name"));
        if (a == null) return base(0, "USER_NOT_EXIST");
        if (!pwdOk(a, str(in, "login_pwd"))) return base(0, "PASSWORD_ERROR");
        Product p = owned(in, "serialid");
        if (p == null) return base(0, "SERIAL_NUMBER_ERROR");
        JsonArray list = new JsonArray();
        if (purchased) {
            for (Order o : orders.values()) {
                if (o.paid && o.serialId == p.id) list.add(o.software);
            }
        } else {
            for (String s : p.picks) list.add(s);
        }
        JsonObject r = base(1, null);
        r.add("MSG_INFO", list);
        return r;
    }

    private JsonObject generateOrder(JsonObject in) {
        Product p = owned(in, "serial_id");
        if (p == null) return base(0, "SERIAL_NUMBER_ERROR");
        String software = str(in, "software");
        boolean known = "Renew_License".equals(software);
        for (String[] c : catalogue(p)) known |= c[1].equalsIgnoreCase(software);
        if (!known) return base(0, "SOFTWARE_NOT_EXIST");
        Order o = new Order();
        o.id = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + String.format(Locale.US, "%04d", ++orderSeq);
        o.login = p.owner;
        o.serialId = p.id;
        o.software = software;
        o.renewals = in.has("Renewals") ? in.get("Renewals").getAsInt() : 0;
        orders.put(o.id, o);
        JsonObject r = base(1, "SUCCESS");
        JsonObject result = new JsonObject();
        result.addProperty("ORDER", o.id);
        r.add("RESULT", result);
        return r;
    }

    /** GetOrderStatus: the order number is read from the request's first key that names an order. */
    private JsonObject orderStatus(JsonObject in) {
        Order o = null;
        for (String key : in.keySet()) {
            if (key.toLowerCase(Locale.ROOT).contains("order")) o = orders.get(str(in, key));
        }
        if (o == null) return base(0, "ORDER_NOT_EXIST");
        JsonObject r = base(1, "SUCCESS");
        JsonObject result = new JsonObject();
        result.addProperty("STATUS", o.paid ? "FINISH" : "UNPAID");
        r.add("RESULT", result);
        return r;
    }

    private JsonObject cancelAccount(JsonObject in) {
        Account a = findAccount(str(in, "VidUserLoginName"));
        JsonObject r;
        if (a == null) r = base(0, "USER_NOT_EXIST");
        else if (!pwdOk(a, str(in, "VidUserPassWods"))) r = base(0, "PASSWORD_ERROR");
        else {
            accounts.remove(a.login.toLowerCase(Locale.ROOT));
            for (Product p : products) {
                if (a.login.equals(p.owner)) p.owner = null;
            }
            r = base(1, "ACCOUNT_CANCELLED");
        }
        r.addProperty("is_right", r.get("MSG_CODE").getAsInt() == 1);
        return r;
    }

    /** DeleteSerialNumber: unbinds each serial (serial_pwd = MD5 of its code) from login_name. */
    private JsonObject deleteSerials(JsonObject in) {
        Account a = findAccount(str(in, "login_name"));
        if (a == null) return base(0, "USER_NOT_EXIST");
        JsonArray list = in.has("serial_info") && in.get("serial_info").isJsonArray() ? in.getAsJsonArray("serial_info") : new JsonArray();
        List<Product> found = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject d = e.getAsJsonObject();
            Product p = product(str(d, "serial_number"));
            if (p == null || !p.codeMd5.equalsIgnoreCase(str(d, "serial_pwd"))) return base(3, "SERIAL_NUMBER_ERROR");
            if (!a.login.equals(p.owner)) return base(2, "SERIAL_NUMBER_NOT_BOUND");
            found.add(p);
        }
        for (Product p : found) p.owner = null;
        return base(1, "DELETE_SUCCESS");
    }

    private JsonObject regDateTime(JsonObject in) {
        Account a = findAccount(str(in, "login_name"));
        if (a == null) return base(0, "USER_NOT_EXIST");
        if (!pwdOk(a, str(in, "login_pwd"))) return base(0, "PASSWORD_ERROR");
        return base(1, a.regDate);
    }

    private JsonObject accountBySerial(JsonObject in) {
        Product p = product(str(in, "serial_number"));
        if (p == null || p.owner == null) {
            JsonObject r = new JsonObject();
            r.addProperty("MSG_CODE", 0);
            return r;
        }
        JsonObject r = new JsonObject();
        r.addProperty("MSG_CODE", 1);
        JsonObject info = new JsonObject();
        info.addProperty("user_name", p.owner);
        r.add("MSG_INFO", info);
        return r;
    }

    /**
     * backstages/WebServices.ashx: verify is the MD5 of
     * "user=..&user_verify=..&serial=..&serial_verify=..&software=..&Renewals=..", so the software is
     * found by trying the serial's catalogue. Succeeds only for a software with a paid order.
     */
    private synchronized JsonObject updateSoftware(JsonObject in) {
        JsonObject r = new JsonObject();
        Account a = findAccount(str(in, "user"));
        Product p = product(str(in, "serial"));
        String software = null;
        if (a != null && pwdOk(a, str(in, "user_verify")) && p != null && a.login.equals(p.owner)
                && p.codeMd5.equalsIgnoreCase(str(in, "serial_verify"))) {
            List<String> names = new ArrayList<>();
            names.add("Renew_License");
            for (String[] c : catalogue(p)) names.add(c[1]);
            for (String s : names) {
                String line = "user=" + str(in, "user") + "&user_verify=" + str(in, "user_verify") + "&serial=" + str(in, "serial")
                        + "&serial_verify=" + str(in, "serial_verify") + "&software=" + s + "&Renewals=" + str(in, "Renewals");
                if (md5(line).equalsIgnoreCase(str(in, "verify"))) software = s;
            }
        }
        boolean ok = software != null && paid(p, software);
        r.addProperty("success", ok);
        r.addProperty("message", ok ? "SUCCESS" : software == null ? "VERIFY_ERROR" : "ORDER_NOT_PAID");
        return r;
    }

    // ---- helpers ----------------------------------------------------------------------------

    private Account addAccount(String login, String pwdMd5, String email) {
        Account a = new Account();
        a.login = login;
        a.pwdMd5 = pwdMd5;
        a.email = email;
        a.regDate = now();
        accounts.put(login.toLowerCase(Locale.ROOT), a);
        return a;
    }

    private void bind(Product p, String login) {
        p.owner = login;
        p.regDate = now();
    }

    /** By login name or e-mail. */
    private Account findAccount(String name) {
        Account a = accounts.get(name.toLowerCase(Locale.ROOT));
        if (a != null) return a;
        for (Account each : accounts.values()) {
            if (!name.isEmpty() && name.equalsIgnoreCase(each.email)) return each;
        }
        return null;
    }

    private static boolean pwdOk(Account a, String given) {
        return a.pwdMd5.equalsIgnoreCase(given) || a.pwdMd5.equals(md5(given));
    }

    private Product product(String serial) {
        for (Product p : products) {
            if (p.serial.equalsIgnoreCase(serial)) return p;
        }
        return null;
    }

    private Product productById(int id) {
        return id >= 1 && id <= products.size() ? products.get(id - 1) : null;
    }

    /** The product whose serial id is in key, when it is bound to login_name. */
    private Product owned(JsonObject in, String key) {
        Product p;
        try {
            p = productById(Integer.parseInt(str(in, key).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        return p != null && p.owner != null && p.owner.equalsIgnoreCase(str(in, "login_name")) ? p : null;
    }

    private List<String[]> catalogue(Product p) {
        List<String[]> list = new ArrayList<>();
        for (String[] c : catalogue) {
            if (c.length >= 8 && (c[0].equals("*") || c[0].equals(p.name))) list.add(c);
        }
        return list;
    }

    private boolean paid(Product p, String software) {
        for (Order o : orders.values()) {
            if (o.paid && o.serialId == p.id && o.software.equalsIgnoreCase(software)) return true;
        }
        return false;
    }

    private static boolean containsIgnoreCase(Set<String> set, String s) {
        for (String each : set) {
            if (each.equalsIgnoreCase(s)) return true;
        }
        return false;
    }

    private static String maturity(Product p) {
        return p.maturity != null ? p.maturity : p.regDate == null ? now() : plusYear(p.regDate);
    }

    private static String plusYear(String date) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(DATE, Locale.US);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(date));
            c.add(Calendar.YEAR, 1);
            return f.format(c.getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat(DATE, Locale.US).format(new Date());
    }

    private static JsonObject base(int code, String info) {
        JsonObject r = new JsonObject();
        r.addProperty("MSG_CODE", code);
        if (info != null) r.addProperty("MSG_INFO", info);
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
