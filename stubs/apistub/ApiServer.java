/*
 * Stands in for the Golden Farm backend API that the app calls (R.string.api_base_url), for the update
 * service that com.elvetor.accessblocking.AccessChecker asks (R.string.access_check_url) and for the
 * store data file that StoreLocationActivity loads (R.string.store_data_url). One HTTP server on this
 * machine; its data lives in memory, seeded at start from stubs/apistub/data.json; the media it serves
 * are in stubs/apistub/media (pictures sent to /upload are kept in memory). Its log (stdout, and the
 * list `log`) is where the SMS codes and the mails it would send appear. Start: ApiServer.start(port),
 * or main (port 18080 unless given).
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long OTP_TRIES = 5;

    /** Every line the server logged, in order: requests, SMS codes, mails, records made. */
    public final List<String> log = new CopyOnWriteArrayList<>(); // tests read it while requests are logged
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Path dir;
    private final JsonObject db;
    private final Set<String> apiKeys = new HashSet<>();
    private final Map<String, JsonObject> otps = new HashMap<>();
    private final Map<String, JsonObject> recoverCodes = new HashMap<>();
    private final Map<String, Long> verifiedCvids = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private ServerSocket socket;
    private Thread acceptor;

    private ApiServer(Path dir) throws IOException {
        this.dir = dir;
        String text = new String(Files.readAllBytes(dir.resolve("data.json")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\\{(now|epoch)([+-]\\d+)d\\}").matcher(text);
        StringBuffer seeded = new StringBuffer();
        while (m.find()) {
            LocalDateTime at = LocalDateTime.now().plusDays(Long.parseLong(m.group(2)));
            m.appendReplacement(seeded, m.group(1).equals("now") ? at.format(DATE)
                    : String.valueOf(at.atZone(ZoneId.systemDefault()).toEpochSecond()));
        }
        db = gson.fromJson(m.appendTail(seeded).toString(), JsonObject.class);
    }

    /** Starts the server on 127.0.0.1:port; stop() ends it. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(Paths.get("stubs", "apistub"));
        server.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apistub");
            t.setDaemon(true);
            return t;
        });
        server.acceptor = new Thread(() -> {
            while (!server.socket.isClosed()) {
                try {
                    Socket client = server.socket.accept();
                    pool.execute(() -> server.serve(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "apistub-accept");
        server.acceptor.setDaemon(true);
        server.acceptor.start();
        server.say("API stand-in listening on http://127.0.0.1:" + port);
        return server;
    }

    /** Returns once the port is free: a socket closed while accept() waits is only released when that call ends. */
    public void stop() throws IOException {
        socket.close();
        try {
            acceptor.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Adds a copy of a record, with the given fields changed, to a table, as the backend's admin would. */
    public synchronized void add(String table, String copyOfId, String... fieldsAndValues) {
        JsonObject o = find(table, "id", copyOfId).deepCopy();
        for (int i = 0; i < fieldsAndValues.length; i += 2) o.addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
        db.getAsJsonArray(table).add(o);
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080).acceptor.join();
    }

    private void say(String line) {
        log.add(line);
        System.out.println("[apistub] " + line);
    }

    /**
     * One request per connection (HTTP/1.1, answered with Connection: close). A plain socket because
     * the app's queries hold characters, such as "|", that OkHttp sends as they are and that
     * com.sun.net.httpserver refuses.
     */
    private void serve(Socket client) {
        try (Socket s = client; InputStream in = new BufferedInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                headers.put(h.substring(0, Math.max(0, h.indexOf(':'))).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
            }
            // A request body is read only as far as its Content-Length header gives, and a missing
            // or unreadable length counts as 0. A body sent with Transfer-Encoding: chunked and no
            // length is therefore read as empty here, while HTTP/1.1 servers decode chunked
            // bodies. Its parameters are then lost.
            byte[] body = new byte[num(headers.get("content-length"), 0)];
            for (int n = 0, r; n < body.length && (r = in.read(body, n, body.length - n)) > 0; n += r) ;
            String target = request[1], path = target.split("\\?")[0];
            if (path.startsWith("/media/") || path.startsWith("/uploads/")) {
                byte[] file = file(path);
                send(out, file != null ? 200 : 404, type(path), file != null ? file : new byte[0]);
                return;
            }
            Map<String, String> p = new HashMap<>();
            parse(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "", p);
            String type = String.valueOf(headers.get("content-type"));
            if (!type.startsWith("multipart/")) parse(new String(body, StandardCharsets.UTF_8), p);
            JsonElement reply;
            synchronized (this) {
                reply = route(path, p, headers.get("apikey"), type, body);
            }
            String code = reply.isJsonObject() && reply.getAsJsonObject().has("status_code")
                    ? reply.getAsJsonObject().get("status_code").getAsString() : "200";
            say(request[0] + " " + target + " " + p + " -> " + code);
            String json = gson.toJson(reply).replace("{base}", "http://" + headers.get("host"));
            send(out, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            say("request failed: " + e);
        }
    }

    /** A file of stubs/apistub/media, or an uploaded picture. */
    private synchronized byte[] file(String path) throws IOException {
        if (path.startsWith("/uploads/")) return uploads.get(path.substring(9));
        Path file = dir.resolve("media").resolve(path.substring(7));
        return !path.substring(7).contains("/") && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private JsonElement route(String path, Map<String, String> p, String apiKey, String type, byte[] body) {
        switch (path) {
            case "/apikey": return apiKey();
            case "/accessblocking/check.php": return updateCheck(p);
            case "/store-data/state.json": return db.get("states");
        }
        if (apiKey == null || !apiKeys.contains(apiKey)) return error("401", "Invalid or missing API key.");
        switch (path) {
            case "/upload": return upload(type, body);
            case "/login": return login(p);
            case "/register": return register(p);
            case "/forgot": return forgot(p);
            case "/setforgot": return setForgot(p);
            case "/validation/get": return otpGet(p);
            case "/validation/check": return otpCheck(p);
            case "/customer/changepass": return changePassword(p);
            case "/banner": return page(filter("banners", p, "status"), p);
            case "/group": return page(sort(filter("groups", p, "status"), p.get("order")), p);
            case "/campaign": return campaigns(p);
            case "/shop/near": return nearShops(p);
            case "/shop/exist": return shopExist(p);
            case "/customer/shopbycvid": return shopsByCvid(p);
            case "/checkcvid": return checkCvid(p);
            case "/customer/shop": return setPin(p, true);
            case "/resetpin": return setPin(p, false);
            case "/loginbypin": return loginByPin(p);
            case "/redeem": return redeemCode(p);
            case "/redeem/postRedeemPromotion": return redeem(p);
            case "/redeem/history": return history(p);
            case "/redeem/sum": return redeemSum(p);
            case "/redeem/cvid": return redeemsOfShop(p);
            case "/report/getdate": return reportMonths(p);
            case "/report/cvid": return exportReport(p);
            case "/luckydraw/list": return luckyDraws(p);
            case "/luckydraw/register_transaction": return registerBarcode(p);
            case "/news": return news(p);
            case "/category-news": return page(filter("categories", p, "status"), p);
        }
        if (path.startsWith("/customer/point/")) return point(path.substring(16));
        if (path.startsWith("/customer/")) return customer(path.substring(10), p);
        if (path.startsWith("/product/")) return product(path.substring(9));
        if (path.startsWith("/activity/")) return activity(path.substring(10), p);
        return error("404", "Unknown endpoint " + path);
    }

    // ---- customers ----

    private JsonElement apiKey() {
        String key = code("0123456789abcdef", 32);
        apiKeys.add(key);
        JsonObject r = new JsonObject();
        r.addProperty("key", key);
        return ok(r);
    }

    private JsonElement login(Map<String, String> p) {
        String fbId = arg(p, "fb_id");
        JsonObject c = fbId.isEmpty() ? find("customers", "email", email(p)) : find("customers", "facebook_id", fbId);
        if (fbId.isEmpty() && c != null && (str(c, "password").isEmpty() || !str(c, "password").equals(arg(p, "password")))) c = null;
        if (c == null) return error("401", fbId.isEmpty() ? "Wrong email or password." : "This Facebook account is not registered.");
        return ok(profile(c));
    }

    private JsonElement register(Map<String, String> p) {
        String email = email(p), fbId = arg(p, "fb_id");
        if (!fbId.isEmpty() && find("customers", "facebook_id", fbId) != null) return error("409", "This Facebook account is already registered.");
        if (fbId.isEmpty() && (email.isEmpty() || arg(p, "password").isEmpty())) return error("400", "Email and password are required.");
        if (!email.isEmpty() && find("customers", "email", email) != null) return error("409", "This email is already registered.");
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("customers"));
        c.addProperty("email", email);
        c.addProperty("password", arg(p, "password"));
        c.addProperty("facebook_id", fbId);
        String member;
        do member = "1000" + code("0123456789", 12); while (find("customers", "member_code", member) != null);
        c.addProperty("member_code", member);
        for (String f : new String[]{"name", "surname", "birth_date", "phone", "address"}) c.addProperty(f, arg(p, f));
        c.addProperty("img", arg(p, "url"));
        c.addProperty("status", "active");
        c.addProperty("point", 0);
        c.addProperty("created_at", now());
        c.addProperty("updated_at", now());
        db.getAsJsonArray("customers").add(c);
        say("customer " + str(c, "id") + " registered: " + (fbId.isEmpty() ? email : "facebook " + fbId));
        return ok(profile(c));
    }

    /** GET reads the profile; fields sent (name, surname, email, birth_date, address, phone, url) are stored first. */
    private JsonElement customer(String id, Map<String, String> p) {
        JsonObject c = find("customers", "id", id);
        if (c == null) return error("404", "Customer not found.");
        if (p.containsKey("email") && !email(p).isEmpty()) {
            JsonObject other = find("customers", "email", email(p));
            if (other != null && other != c) return error("409", "This email is already registered.");
            p.put("email", email(p));
        }
        for (String f : new String[]{"name", "surname", "email", "birth_date", "address", "phone", "url"}) {
            if (p.containsKey(f)) {
                c.addProperty(f.equals("url") ? "img" : f, p.get(f));
                c.addProperty("updated_at", now());
            }
        }
        return ok(profile(c));
    }

    private JsonElement changePassword(Map<String, String> p) {
        JsonObject c = find("customers", "email", email(p));
        if (c == null || str(c, "password").isEmpty() || !str(c, "password").equals(arg(p, "old_pass"))) return error("401", "The old password is wrong.");
        if (arg(p, "new_pass").isEmpty()) return error("400", "The new password is empty.");
        c.addProperty("password", p.get("new_pass"));
        return ok(profile(c));
    }

    private JsonElement point(String id) {
        JsonObject c = find("customers", "id", id);
        if (c == null) return error("404", "Customer not found.");
        int point = c.get("point").getAsInt();
        String level = "";
        for (JsonElement l : db.getAsJsonArray("levels")) {
            if (point >= l.getAsJsonObject().get("min").getAsInt()) level = str(l.getAsJsonObject(), "name");
        }
        JsonObject d = new JsonObject();
        d.addProperty("point", String.valueOf(point));
        d.addProperty("level", level);
        return reply("200", "OK", d);
    }

    private JsonElement forgot(Map<String, String> p) {
        JsonObject c = find("customers", "email", email(p));
        if (c == null || str(c, "password").isEmpty()) return error("404", "No account with this email.");
        String code = code("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        JsonObject r = new JsonObject();
        r.addProperty("customer_id", str(c, "id"));
        r.addProperty("expires", System.currentTimeMillis() + 30 * 60_000L);
        recoverCodes.put(code, r);
        say("MAIL to " + str(c, "email") + ": your password recover code is " + code + " (valid 30 minutes)");
        JsonObject out = new JsonObject();
        out.addProperty("email", str(c, "email"));
        return ok(out);
    }

    private JsonElement setForgot(Map<String, String> p) {
        JsonObject r = recoverCodes.get(arg(p, "recover_code"));
        if (r == null || r.get("expires").getAsLong() < System.currentTimeMillis()) return error("400", "The recover code is wrong or has expired.");
        if (arg(p, "password").isEmpty()) return error("400", "The new password is empty.");
        JsonObject c = find("customers", "id", str(r, "customer_id"));
        c.addProperty("password", p.get("password"));
        recoverCodes.remove(p.get("recover_code"));
        return ok(profile(c));
    }

    /** type "6digit" makes a 6-digit code; expire is in minutes. The code goes out by SMS, i.e. the log. */
    private JsonElement otpGet(Map<String, String> p) {
        if (find("customers", "id", arg(p, "customer_id")) == null) return error("404", "Customer not found.");
        String phone = arg(p, "phone");
        if (!phone.matches("\\+?[0-9]{7,15}")) return error("400", "The phone number is not valid.");
        String code = code("0123456789", num(arg(p, "type").replaceAll("\\D", ""), 6));
        String ref = code("ABCDEFGHJKLMNPQRSTUVWXYZ", 4);
        int minutes = num(arg(p, "expire"), 5);
        JsonObject o = new JsonObject();
        o.addProperty("customer_id", p.get("customer_id"));
        o.addProperty("phone", phone);
        o.addProperty("code", code);
        o.addProperty("tries", 0);
        o.addProperty("expires", System.currentTimeMillis() + minutes * 60_000L);
        otps.put(ref, o);
        say("SMS to " + phone + ": Golden Farm code " + code + " (ref " + ref + "), valid " + minutes + " minutes");
        JsonObject r = new JsonObject();
        r.addProperty("phone", phone);
        r.addProperty("ref_code", ref);
        return ok(r);
    }

    private JsonElement otpCheck(Map<String, String> p) {
        JsonObject o = otps.get(arg(p, "ref_code"));
        if (o == null || !str(o, "customer_id").equals(arg(p, "customer_id"))) return error("400", "Unknown reference code.");
        if (o.get("expires").getAsLong() < System.currentTimeMillis()) return error("400", "The code has expired.");
        o.addProperty("tries", o.get("tries").getAsInt() + 1);
        if (!str(o, "code").equals(arg(p, "verification_code"))) {
            if (o.get("tries").getAsInt() >= OTP_TRIES) otps.remove(p.get("ref_code"));
            return error("400", "The code is wrong.");
        }
        otps.remove(p.get("ref_code"));
        JsonObject r = new JsonObject();
        r.addProperty("phone", str(o, "phone"));
        return ok(r);
    }

    private JsonElement activity(String topic, Map<String, String> p) {
        if ("user".equals(arg(p, "user_type")) && find("customers", "id", arg(p, "user_id")) == null) return error("404", "Customer not found.");
        JsonObject a = new JsonObject();
        a.addProperty("topic", topic);
        for (String f : new String[]{"user_id", "user_type", "field", "campaign_id"}) if (p.containsKey(f)) a.addProperty(f, p.get(f));
        a.addProperty("created_at", now());
        if (!db.has("activities")) db.add("activities", new JsonArray());
        db.getAsJsonArray("activities").add(a);
        return ok(a);
    }

    /** The multipart part "image" (a profile picture), kept in memory and served at /uploads/. */
    private JsonElement upload(String type, byte[] body) {
        String boundary = "\r\n--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"image\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part), end = start < 0 ? -1 : text.indexOf(boundary, start + 4);
        if (end < 0) return error("400", "No image was sent.");
        Matcher ext = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(text.substring(part, start));
        String file = (uploads.size() + 1) + (ext.find() && ext.group(1) != null ? ext.group(1) : "");
        uploads.put(file, Arrays.copyOfRange(body, start + 4, end));
        say("image uploaded: /uploads/" + file + " (" + (end - start - 4) + " bytes)");
        JsonObject d = new JsonObject();
        d.addProperty("url", "{base}/uploads/" + file);
        return reply("200", "OK", d);
    }

    // ---- catalogue ----

    private JsonElement product(String id) {
        JsonObject pr = find("products", "id", id);
        if (pr == null) return error("404", "Product not found.");
        JsonObject r = new JsonObject();
        r.add("data", pr);
        JsonObject d = new JsonObject();
        d.add("records", r);
        return reply("200", "OK", d);
    }

    /** type online|expire, and the campaigns of one shop by cvid or shopid. */
    private JsonElement campaigns(Map<String, String> p) {
        JsonObject shop = p.containsKey("cvid") ? find("shops", "cvid", p.get("cvid"))
                : p.containsKey("shopid") ? find("shops", "id", p.get("shopid")) : null;
        if ((p.containsKey("cvid") || p.containsKey("shopid")) && shop == null) return error("404", "Shop not found.");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : filter("campaigns", p, "status")) {
            boolean ended = str(c, "end_date").compareTo(now()) < 0;
            if ("online".equals(p.get("type")) && (ended || str(c, "start_date").compareTo(now()) > 0)) continue;
            if ("expire".equals(p.get("type")) && !ended) continue;
            if (shop == null || offers(c, shop)) list.add(campaignOut(c));
        }
        return page(sort(list, p.get("order")), p);
    }

    private JsonElement news(Map<String, String> p) {
        if (p.containsKey("id")) {
            JsonObject n = find("news", "id", p.get("id"));
            if (n == null) return error("404", "News not found.");
            JsonObject d = new JsonObject();
            d.add("pagination", pagination(1, 0, 1, 1));
            d.add("records", n);
            return reply("200", "OK", d);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : filter("news", p, "status", "category_en", "category_mm")) {
            if (!"y".equals(p.get("online")) || online(n)) list.add(n);
        }
        return page(sort(list, p.get("order")), p);
    }

    // ---- shops and businesses ----

    private JsonElement nearShops(Map<String, String> p) {
        double lat = Double.parseDouble(arg(p, "latitude")), lng = Double.parseDouble(arg(p, "longitude"));
        double km = p.containsKey("distance") ? Double.parseDouble(p.get("distance")) : 10;
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject s : all("shops")) {
            double d = distance(lat, lng, Double.parseDouble(str(s, "latitude")), Double.parseDouble(str(s, "longitude")));
            if (d > km) continue;
            JsonObject out = s.deepCopy();
            out.addProperty("distance", d);
            boolean campaign = false;
            for (JsonObject c : all("campaigns")) campaign |= online(c) && offers(c, s);
            out.addProperty("have_campagin", campaign);
            near.add(out);
        }
        near.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
        return ok(array(near));
    }

    private JsonElement shopExist(Map<String, String> p) {
        JsonObject b = find("businesses", "cvid", arg(p, "cvid"));
        if (b == null) return error("404", "This business id is not registered.");
        JsonObject r = new JsonObject();
        r.addProperty("cvid", str(b, "cvid"));
        r.addProperty("customer_id", str(b, "customer_id"));
        return ok(r);
    }

    private JsonElement shopsByCvid(Map<String, String> p) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : all("shops")) if (str(s, "business").equals(arg(p, "cvid"))) shops.add(s);
        return shops.isEmpty() ? error("404", "No shops for this business id.") : ok(array(shops));
    }

    /** The business's register number; a match allows setting or resetting its PIN for 10 minutes. */
    private JsonElement checkCvid(Map<String, String> p) {
        JsonObject b = find("businesses", "cvid", arg(p, "cvid"));
        if (b == null) return error("404", "This business id is not registered.");
        if (!str(b, "phone").equals(arg(p, "phone"))) return error("400", "The register number does not match this business id.");
        verifiedCvids.put(str(b, "cvid"), System.currentTimeMillis() + 10 * 60_000L);
        JsonObject r = new JsonObject();
        r.addProperty("cvid", str(b, "cvid"));
        r.addProperty("phone", str(b, "phone"));
        return ok(r);
    }

    private JsonElement setPin(Map<String, String> p, boolean activate) {
        JsonObject b = find("businesses", "cvid", arg(p, "cvid"));
        if (b == null) return error("404", "This business id is not registered.");
        Long until = verifiedCvids.get(str(b, "cvid"));
        if (until == null || until < System.currentTimeMillis()) return error("403", "Check the register number first.");
        if (find("customers", "id", arg(p, "customer_id")) == null) return error("404", "Customer not found.");
        if (activate && !str(b, "customer_id").isEmpty()) return error("409", "This business id is already activated.");
        if (!activate && !str(b, "customer_id").equals(p.get("customer_id"))) return error("403", "This account does not own this business id.");
        if (!arg(p, "pincode").matches("[0-9]{4,8}")) return error("400", "The PIN must be 4 to 8 digits.");
        b.addProperty("customer_id", p.get("customer_id"));
        b.addProperty("pin", p.get("pincode"));
        verifiedCvids.remove(str(b, "cvid"));
        say("business " + str(b, "cvid") + (activate ? " activated by customer " : " PIN reset by customer ") + p.get("customer_id"));
        JsonObject r = new JsonObject();
        r.addProperty("cvid", str(b, "cvid"));
        r.addProperty("customer_id", str(b, "customer_id"));
        return ok(r);
    }

    private JsonElement loginByPin(Map<String, String> p) {
        for (JsonObject b : all("businesses")) {
            if (!str(b, "customer_id").isEmpty() && str(b, "customer_id").equals(arg(p, "customer_id")) && str(b, "pin").equals(arg(p, "pincode"))) {
                JsonObject head = find("shops", "cvid", str(b, "cvid"));
                JsonObject r = new JsonObject();
                r.addProperty("id", str(b, "cvid"));
                r.addProperty("customer_id", str(b, "customer_id"));
                r.addProperty("shop_id", head == null ? "" : str(head, "id"));
                return ok(r);
            }
        }
        return error("404", "The PIN is wrong.");
    }

    // ---- redeeming ----

    /** Issues (or hands again) the unused code of this customer, campaign and shop. */
    private JsonElement redeemCode(Map<String, String> p) {
        JsonObject c = find("customers", "id", arg(p, "customer_id"));
        JsonObject camp = find("campaigns", "id", arg(p, "campaign_id"));
        JsonObject shop = find("shops", "cvid", arg(p, "cvid"));
        if (c == null) return error("404", "Customer not found.");
        if (camp == null || !online(camp)) return error("404", "This promotion is not available.");
        if (shop == null) return error("404", "Shop not found.");
        if (!offers(camp, shop)) return error("400", "This shop does not offer this promotion.");
        JsonObject limit = limitError(c, camp);
        if (limit != null) return limit;
        JsonObject r = null;
        for (JsonObject x : all("redeems")) {
            if (str(x, "used_date").isEmpty() && str(x, "customer_id").equals(str(c, "id"))
                    && str(x, "campaign_id").equals(str(camp, "id")) && str(x, "shop_id").equals(str(shop, "id"))) r = x;
        }
        if (r == null) {
            r = new JsonObject();
            r.addProperty("id", nextId("redeems"));
            r.addProperty("campaign_id", str(camp, "id"));
            r.addProperty("shop_id", str(shop, "id"));
            r.addProperty("customer_id", str(c, "id"));
            r.addProperty("campaign_name", str(camp, "name_en"));
            String code;
            do code = code("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 8); while (find("redeems", "redeem_code", code) != null);
            r.addProperty("redeem_code", code);
            r.addProperty("created_at", now());
            r.addProperty("updated_at", now());
            r.addProperty("used_date", "");
            db.getAsJsonArray("redeems").add(r);
        }
        JsonObject out = new JsonObject();
        out.addProperty("reward_code", str(r, "redeem_code"));
        out.add("campaign_detail", campaignOut(camp));
        return ok(out);
    }

    private JsonElement redeem(Map<String, String> p) {
        JsonObject r = find("redeems", "redeem_code", arg(p, "redeem_code"));
        if (r == null || !str(r, "customer_id").equals(arg(p, "customer_id")) || !str(r, "campaign_id").equals(arg(p, "campaign_id"))) {
            return error("404", "Unknown redeem code.");
        }
        if (!str(r, "used_date").isEmpty()) return error("409", "This code has already been redeemed.");
        JsonObject c = find("customers", "id", str(r, "customer_id")), camp = find("campaigns", "id", str(r, "campaign_id"));
        if (!online(camp)) return error("400", "This promotion has ended.");
        JsonObject limit = limitError(c, camp);
        if (limit != null) return limit;
        r.addProperty("used_date", now());
        r.addProperty("updated_at", now());
        c.addProperty("point", c.get("point").getAsInt() + num(str(camp, "point"), 0));
        say("code " + str(r, "redeem_code") + " redeemed: customer " + str(c, "id") + ", campaign " + str(camp, "id") + ", shop " + str(r, "shop_id"));
        JsonObject out = new JsonObject();
        out.addProperty("reward_code", str(r, "redeem_code"));
        out.add("campaign_detail", campaignOut(camp));
        out.addProperty("redeemed time", str(r, "used_date"));
        return ok(out);
    }

    private JsonObject limitError(JsonObject c, JsonObject camp) {
        int mine = 0, total = 0;
        for (JsonObject x : used(null, str(camp, "id"))) {
            total++;
            if (str(x, "customer_id").equals(str(c, "id"))) mine++;
        }
        int perPerson = num(str(camp, "limit_per_person"), 0), limit = num(str(camp, "total_redeem_limit"), 0);
        if (perPerson > 0 && mine >= perPerson) return error("400", "You have already used this promotion.");
        if (limit > 0 && total >= limit) return error("400", "This promotion has run out.");
        return null;
    }

    private JsonElement history(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : used(null, null)) if (str(r, "customer_id").equals(arg(p, "customer_id"))) list.add(redeemOut(r));
        if (list.isEmpty()) return error("404", "No redeem history.");
        return page(sort(list, "used_date|desc"), p);
    }

    private JsonElement redeemSum(Map<String, String> p) {
        JsonObject shop = find("shops", "cvid", arg(p, "cvid"));
        if (shop == null) return error("404", "Shop not found.");
        int campaigns = 0, redeems = 0, price = 0;
        for (JsonObject c : all("campaigns")) if (online(c) && offers(c, shop)) campaigns++;
        for (JsonObject r : used(shop, null)) {
            redeems++;
            price += price(find("campaigns", "id", str(r, "campaign_id")));
        }
        JsonObject r = new JsonObject();
        r.addProperty("total_campaign", campaigns);
        r.addProperty("total_redeem", redeems);
        r.addProperty("total_price", price);
        return ok(r);
    }

    /** Redeemed codes of one shop and campaign, used between start_date and end_date (yyyy-MM-dd, both included). */
    private JsonElement redeemsOfShop(Map<String, String> p) {
        JsonObject shop = find("shops", "cvid", arg(p, "cvid"));
        if (shop == null) return error("404", "Shop not found.");
        String from = day(arg(p, "start_date")), to = day(arg(p, "end_date"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : used(shop, arg(p, "campaign_id").isEmpty() ? null : p.get("campaign_id"))) {
            String on = day(str(r, "used_date"));
            if ((from.isEmpty() || on.compareTo(from) >= 0) && (to.isEmpty() || on.compareTo(to) <= 0)) list.add(redeemOut(r));
        }
        return page(sort(list, "used_date|desc"), p);
    }

    private JsonElement reportMonths(Map<String, String> p) {
        JsonObject shop = find("shops", "cvid", arg(p, "cvid"));
        if (shop == null) return error("404", "Shop not found.");
        TreeSet<String> months = new TreeSet<>(Collections.reverseOrder());
        for (JsonObject r : used(shop, arg(p, "campaign_id").isEmpty() ? null : p.get("campaign_id"))) months.add(str(r, "used_date").substring(0, 7));
        JsonArray a = new JsonArray();
        for (String m : months) a.add(m);
        return ok(a);
    }

    /** Sums the chosen months (yyyy-MM, joined by "|") and mails them: the mail is written to the log. */
    private JsonElement exportReport(Map<String, String> p) {
        JsonObject shop = find("shops", "cvid", arg(p, "cvid"));
        if (shop == null) return error("404", "Shop not found.");
        if (arg(p, "date").isEmpty()) return error("400", "Choose at least one month.");
        JsonObject to = find("customers", "id", arg(p, "customer_id"));
        JsonObject business = find("businesses", "cvid", str(shop, "business"));
        if (to == null && business != null) to = find("customers", "id", str(business, "customer_id"));
        if (to == null) return error("404", "No address to send the report to.");
        JsonObject camp = find("campaigns", "id", arg(p, "campaign_id"));
        JsonArray months = new JsonArray();
        StringBuilder mail = new StringBuilder("MAIL to " + str(to, "email") + ": redeem report of " + str(shop, "outlet_name")
                + " (" + str(shop, "cvid") + "), " + (camp == null ? "all campaigns" : str(camp, "name_en")));
        for (String m : p.get("date").split("\\|")) {
            int count = 0, total = 0;
            for (JsonObject r : used(shop, camp == null ? null : str(camp, "id"))) {
                if (str(r, "used_date").startsWith(m)) {
                    count++;
                    total += price(find("campaigns", "id", str(r, "campaign_id")));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("month", m);
            o.addProperty("redeem_count", count);
            o.addProperty("total_price", total);
            months.add(o);
            mail.append("; ").append(m).append(": ").append(count).append(" codes, ").append(total).append(" Ks");
        }
        say(mail.toString());
        return ok(months);
    }

    // ---- lucky draws ----

    private JsonElement luckyDraws(Map<String, String> p) {
        JsonObject out = new JsonObject();
        if (find("shops", "cvid", arg(p, "cvid")) == null) {
            out.addProperty("status", false);
            out.addProperty("status_code", 404);
            return out;
        }
        JsonArray draws = new JsonArray();
        for (JsonObject d : all("luckydraws")) {
            JsonObject o = d.deepCopy();
            int number = 0;
            for (JsonObject t : all("transactions")) if (str(t, "draw").equals(str(d, "id")) && str(t, "cv_id").equals(p.get("cvid"))) number++;
            o.addProperty("number", number);
            o.addProperty("isEndOfCampaign", d.get("endOfCampaign").getAsLong() < System.currentTimeMillis() / 1000);
            draws.add(o);
        }
        out.addProperty("status", true);
        out.addProperty("status_code", 200);
        out.add("data", draws);
        return out;
    }

    /** One barcode counts once, in the draw that is running now. */
    private JsonElement registerBarcode(Map<String, String> p) {
        String barcode = arg(p, "barcode"), problem = null;
        long now = System.currentTimeMillis() / 1000;
        JsonObject running = null;
        for (JsonObject d : all("luckydraws")) {
            if (d.get("startOfCampaign").getAsLong() <= now && now <= d.get("endOfCampaign").getAsLong()) running = d;
        }
        if (find("transactions", "barcode", barcode) != null) problem = "transaction_registered";
        else if (find("shops", "cvid", arg(p, "cv_id")) == null) problem = "shop_not_found";
        else if (running == null) problem = "transaction_expried";
        JsonObject out = new JsonObject();
        JsonArray errors = new JsonArray();
        if (problem == null) {
            JsonObject t = new JsonObject();
            t.addProperty("draw", str(running, "id"));
            t.addProperty("cv_id", p.get("cv_id"));
            t.addProperty("barcode", barcode);
            t.addProperty("created_at", now());
            db.getAsJsonArray("transactions").add(t);
            say("lucky draw " + str(running, "id") + ": " + barcode + " registered by " + p.get("cv_id"));
        } else {
            JsonObject e = new JsonObject();
            e.addProperty("message", problem);
            errors.add(e);
        }
        out.addProperty("status", problem == null);
        out.addProperty("status_code", problem == null ? 200 : 400);
        out.add("errors", errors);
        return out;
    }

    // ---- update check ----

    /** forceUpdate: "yes" below the lowest allowed version, "optional" below the latest, else "no". */
    private JsonElement updateCheck(Map<String, String> p) {
        JsonObject out = new JsonObject();
        JsonObject app = db.getAsJsonObject("updates").getAsJsonObject(arg(p, "id"));
        if (app == null) {
            out.addProperty("statusCode", 404);
            out.addProperty("statusDescription", "Unknown package " + arg(p, "id"));
            return out;
        }
        String version = arg(p, "version");
        out.addProperty("statusCode", 200);
        out.addProperty("statusDescription", "OK");
        out.addProperty("forceUpdate", compareVersions(version, str(app, "lowest")) < 0 ? "yes"
                : compareVersions(version, str(app, "latest")) < 0 ? "optional" : "no");
        out.addProperty("softwareVersion", str(app, "latest"));
        out.addProperty("recentChange", str(app, "recentChange"));
        out.addProperty("datePublished", str(app, "datePublished"));
        out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        return out;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i].replaceAll("\\D", ""), 0) : 0, i < y.length ? num(y[i].replaceAll("\\D", ""), 0) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // ---- records ----

    private List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject find(String table, String field, String value) {
        for (JsonObject o : all(table)) if (value != null && value.equals(str(o, field))) return o;
        return null;
    }

    /** The records whose given fields equal the request's values (fields not sent don't filter). */
    private List<JsonObject> filter(String table, Map<String, String> p, String... fields) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(table)) {
            boolean match = true;
            for (String f : fields) match &= arg(p, f).isEmpty() || arg(p, f).equals(str(o, f));
            if (match) list.add(o);
        }
        return list;
    }

    /** order is "field" or "field|asc" / "field|desc"; numbers compare as numbers. */
    private static List<JsonObject> sort(List<JsonObject> list, String order) {
        if (order == null || order.isEmpty()) return list;
        String[] o = order.split("\\|");
        Comparator<JsonObject> by = (a, b) -> {
            String x = str(a, o[0]), y = str(b, o[0]);
            return x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
        };
        list.sort(o.length > 1 && o[1].equals("desc") ? by.reversed() : by);
        return list;
    }

    /** The page that offset and limit (or perpage) cut, with the counts the app reads. */
    private static JsonObject page(List<JsonObject> list, Map<String, String> p) {
        int offset = Math.max(0, num(arg(p, "offset"), 0));
        int limit = num(p.containsKey("limit") ? p.get("limit") : arg(p, "perpage"), 0);
        if (limit <= 0) limit = Math.max(1, list.size());
        List<JsonObject> cut = list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size()));
        JsonObject d = new JsonObject();
        d.add("pagination", pagination(offset / limit + 1, offset, limit, list.size()));
        d.get("pagination").getAsJsonObject().addProperty("total_result", cut.size());
        d.add("records", array(cut));
        return reply("200", "OK", d);
    }

    private static JsonObject pagination(int page, int offset, int limit, int total) {
        JsonObject g = new JsonObject();
        g.addProperty("page", page);
        g.addProperty("perpage", limit);
        g.addProperty("totalpage", Math.max(1, (total + limit - 1) / limit));
        g.addProperty("offset", offset);
        g.addProperty("limit", limit);
        g.addProperty("total_result", total);
        g.addProperty("summary_count", total);
        g.addProperty("records", total);
        return g;
    }

    private List<JsonObject> used(JsonObject shop, String campaignId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : all("redeems")) {
            if (!str(r, "used_date").isEmpty() && (shop == null || str(r, "shop_id").equals(str(shop, "id")))
                    && (campaignId == null || str(r, "campaign_id").equals(campaignId))) list.add(r);
        }
        return list;
    }

    private JsonObject redeemOut(JsonObject r) {
        JsonObject o = r.deepCopy();
        o.add("campaign", campaignOut(find("campaigns", "id", str(r, "campaign_id"))));
        JsonObject c = find("customers", "id", str(r, "customer_id"));
        o.addProperty("customer_code", c == null ? "" : str(c, "member_code"));
        JsonArray shop = new JsonArray();
        shop.add(find("shops", "id", str(r, "shop_id")));
        o.add("shop", shop);
        return o;
    }

    private JsonObject campaignOut(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("shops");
        o.addProperty("redeem_count", String.valueOf(used(null, str(c, "id")).size()));
        return o;
    }

    private static JsonObject profile(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("password");
        o.remove("point");
        return o;
    }

    private static boolean offers(JsonObject campaign, JsonObject shop) {
        JsonArray shops = campaign.getAsJsonArray("shops");
        return shops == null || shops.size() == 0 || shops.contains(shop.get("id"));
    }

    private static boolean online(JsonObject o) {
        return str(o, "start_date").compareTo(now()) <= 0 && now().compareTo(str(o, "end_date")) <= 0;
    }

    private static int price(JsonObject campaign) {
        return campaign == null ? 0 : (int) Double.parseDouble(str(campaign, "price"));
    }

    private String nextId(String table) {
        int max = 0;
        for (JsonObject o : all(table)) max = Math.max(max, num(str(o, "id"), 0));
        return String.valueOf(max + 1);
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- replies ----

    private static JsonObject ok(JsonElement records) {
        JsonObject d = new JsonObject();
        d.add("records", records);
        return reply("200", "OK", d);
    }

    private static JsonObject reply(String code, String text, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("status_txt", text);
        o.add("data", data);
        return o;
    }

    /** The shape obj.ErrorRespond reads; the stand-in has its messages in English only. */
    private static JsonObject error(String code, String message) {
        JsonObject d = new JsonObject();
        d.addProperty("msgError", message);
        d.addProperty("msgError_en", message);
        d.addProperty("msgError_mm", message);
        return reply(code, message, d);
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    // ---- small helpers ----

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String arg(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    private static String email(Map<String, String> p) {
        return arg(p, "email").toLowerCase();
    }

    private static String day(String date) {
        return date.length() >= 10 ? date.substring(0, 10) : date;
    }

    private static int num(String s, int otherwise) {
        try {
            return (int) Double.parseDouble(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    private String code(String alphabet, int length) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return b.toString();
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) if (c != '\r') b.append((char) c);
        return b.toString();
    }

    private static String type(String path) {
        return path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".png") ? "image/png"
                : path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
    }

    private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }
}
