/*
 * StubServer: a small stand-in for the app's server, for development and testing only.
 * It is NOT the real server: there is no database, no SMS gateway and no push; everything lives in
 * memory and is lost when the process ends.
 *
 * Run (Java 17 single-file launcher, Gson on the classpath):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar \
 *        stubs/server/StubServer.java 8089 stubs/server/data.json
 * It listens on 127.0.0.1 only and prints one line when ready.
 *
 * What it keeps:
 *   - the catalogue read from the data file (brands with their models, the four services,
 *     banners, offers with coupon codes); "img/<name>" image paths are answered as
 *     http://127.0.0.1:PORT/img/<name> and served (GET) from the img/ folder beside the data file;
 *   - users (by mobile number, numeric m_id), the last OTP sent to each number, push tokens
 *     (per user id and type), vehicles, bookings with their service-side details, and comments.
 *
 * App calls: POST /motofitmobile/api/v2/<name>, application/x-www-form-urlencoded fields in,
 * JSON out; every reply carries "error" (false, or true with a "message"). Unknown paths get 404.
 * The OTP is returned in the sendOTP reply itself (no SMS); the app compares it on the device.
 *
 * Service side (the app never calls this): POST /service/booking with book_id and any of
 *   book_status       Booked | Confirmed | InProcess | Completed | Cancelled | CustomerCancelled
 *   agent_id, agent_name, agent_mobile   the assigned agent (shown in the booking details)
 *   bd_estimate, bd_confimed, bd_comments, bd_agentcomments, bd_extraservice   amounts and notes
 *   bd_ispaid         "1" paid / "0" not paid
 *   bd_invoice        "1" makes the invoice available (Completed does that too)
 *   agent_message     added to the booking's conversation as a comment from the agent (sender "2")
 * e.g. curl --data-urlencode book_id=1 --data-urlencode book_status=Completed \
 *           --data-urlencode bd_confimed=650 http://127.0.0.1:8089/service/booking
 * GET /invoice/<book_id> serves the booking's invoice as a small HTML page once it is available.
 */

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String API = "/motofitmobile/api/v2/";

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: java -cp gson.jar StubServer.java <port> <data file>");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Path data = Paths.get(args[1]).toAbsolutePath();
        Store store = new Store(new JsonParser().parse(Files.readString(data)).getAsJsonObject(),
                "http://127.0.0.1:" + port + "/");
        Path imgDir = data.getParent().resolve("img");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex, store, imgDir);
            } catch (Exception e) {
                send(ex, 500, "application/json", json(err("Server error: " + e)));
            } finally {
                ex.close();
            }
        });
        server.start();
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/");
    }

    static void handle(HttpExchange ex, Store store, Path imgDir) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        if (method.equals("GET") && path.matches("/img/[A-Za-z0-9_.-]+\\.png") && Files.isRegularFile(imgDir.resolve(path.substring(5)))) {
            send(ex, 200, "image/png", Files.readAllBytes(imgDir.resolve(path.substring(5))));
            return;
        }
        if (method.equals("GET") && path.startsWith("/invoice/")) {
            String html;
            synchronized (store) { html = store.invoiceHtml(path.substring(9)); }
            if (html != null) send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            else send(ex, 404, "text/plain; charset=utf-8", "No invoice for this booking\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.startsWith(API) ? path.substring(API.length()) : path.equals("/service/booking") ? "service/booking" : null;
        Map<String, Object> reply = null;
        if (name != null && method.equals("POST")) {
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (store) { reply = store.call(name, form); }
        }
        if (reply == null) send(ex, 404, "application/json", json(err("Unknown call: " + method + " " + path)));
        else send(ex, 200, "application/json", json(reply));
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    static byte[] json(Object o) { return GSON.toJson(o).getBytes(StandardCharsets.UTF_8); }

    static Map<String, Object> ok(String message) { return obj("error", false, "message", message); }

    static Map<String, Object> err(String message) { return obj("error", true, "message", message); }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}

/** All state; every method is called with the Store's lock held. */
class Store {
    final String base;
    final List<Map<String, Object>> brands = new ArrayList<>(), services = new ArrayList<>(),
            banners = new ArrayList<>(), offers = new ArrayList<>();
    final Map<String, Map<String, Object>> usersByMobile = new HashMap<>();
    final Map<String, String> otps = new HashMap<>(), tokens = new HashMap<>();
    final List<Map<String, Object>> vehicles = new ArrayList<>(), comments = new ArrayList<>();
    final Map<String, Map<String, Object>> bookings = new LinkedHashMap<>();
    final Random random = new Random();
    int nextUser = 1, nextVehicle = 1, nextBooking = 1, nextComment = 1;
    static final String[] USER_FIELDS = {"m_firstname", "m_lastname", "m_add1", "m_add2", "m_city", "m_area",
            "m_current_lat", "m_current_long", "m_email", "m_mobile1"};
    static final String[] BOOKING_FIELDS = {"book_userid", "book_brandid", "book_modelid", "book_vehicleid",
            "book_vehicleno", "book_serviceid", "book_problems", "book_date", "book_time", "book_location_lat",
            "book_location_long", "book_address", "book_problem_desc", "book_offerid"};
    static final List<String> STATUSES = List.of("Booked", "Confirmed", "InProcess", "Completed", "Cancelled", "CustomerCancelled");
    static final String[] SERVICE_FIELDS = {"agent_id", "agent_name", "agent_mobile", "bd_estimate", "bd_confimed",
            "bd_comments", "bd_agentcomments", "bd_extraservice", "bd_ispaid"};

    Store(JsonObject data, String base) {
        this.base = base;
        for (String key : List.of("brands", "services", "banners", "offers"))
            for (JsonElement e : data.getAsJsonArray(key)) list(key).add(plain(e.getAsJsonObject()));
    }

    List<Map<String, Object>> list(String key) {
        return switch (key) { case "brands" -> brands; case "services" -> services; case "banners" -> banners; default -> offers; };
    }

    /** JSON object to a map: numbers become Integers, everything else Strings (or nested maps/lists). */
    static Map<String, Object> plain(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            Object x;
            if (v.isJsonArray()) {
                List<Object> l = new ArrayList<>();
                for (JsonElement i : v.getAsJsonArray()) l.add(plain(i.getAsJsonObject()));
                x = l;
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) x = v.getAsInt();
            else x = v.isJsonNull() ? "" : v.getAsString();
            m.put(e.getKey(), x);
        }
        return m;
    }

    Map<String, Object> call(String name, Map<String, String> f) {
        switch (name) {
            case "sendOTP": {
                String mobile = f.getOrDefault("m_mobile1", "").trim();
                if (!mobile.matches("\\+?[0-9]{6,15}")) return StubServer.err("Enter a valid mobile number");
                String otp = String.format("%04d", random.nextInt(10000));
                otps.put(mobile, otp);
                Map<String, Object> user = usersByMobile.get(mobile);
                Map<String, Object> r = StubServer.obj("error", false, "message", "OTP sent to " + mobile,
                        "OTP", otp, "OTPMSG", "Your OTP is " + otp, "userflag", user == null ? "new" : "old");
                if (user != null) r.put("userdetails", List.of(user));
                return r;
            }
            case "userSignup": {
                String mobile = f.getOrDefault("m_mobile1", "").trim(), otp = otps.get(mobile);
                if (otp == null || !otp.equals(f.get("m_otpverified"))) return StubServer.err("OTP not verified, request a new OTP");
                Map<String, Object> user = usersByMobile.get(mobile);
                if (user != null) return userReply("Welcome back old user", user);
                user = new LinkedHashMap<>();
                user.put("m_id", nextUser++);
                for (String k : USER_FIELDS) user.put(k, f.getOrDefault(k, ""));
                user.put("m_mobile1", mobile);
                usersByMobile.put(mobile, user);
                return userReply("Registered new user", user);
            }
            case "updateUserInfo": {
                Map<String, Object> user = user(f.get("m_id"));
                if (user == null) return StubServer.err("Unknown user");
                String mobile = f.getOrDefault("m_mobile1", "").trim();
                if (!mobile.isEmpty() && !mobile.equals(user.get("m_mobile1"))) {
                    if (usersByMobile.containsKey(mobile)) return StubServer.err("Mobile number already registered");
                    usersByMobile.remove(user.get("m_mobile1"));
                    usersByMobile.put(mobile, user);
                }
                for (String k : USER_FIELDS) if (f.containsKey(k) && !(k.equals("m_mobile1") && mobile.isEmpty())) user.put(k, f.get(k).trim());
                return userReply("Profile updated", user);
            }
            case "UpdateTokenUserMaster": {
                if (user(f.get("n_userid")) == null) return StubServer.err("Unknown user");
                String key = f.get("n_userid") + "/" + f.getOrDefault("n_type", ""), token = f.getOrDefault("n_token", "");
                if (token.isEmpty()) tokens.remove(key); else tokens.put(key, token);
                return StubServer.ok(token.isEmpty() ? "Token cleared" : "Token updated");
            }
            case "getBrands": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> b : brands)
                    out.add(StubServer.obj("bb_id", b.get("bb_id"), "bb_name", b.get("bb_name"), "bb_description",
                            b.get("bb_description"), "bb_logo", img(b.get("bb_logo")), "bb_isactive", b.get("bb_isactive")));
                return with("result", out);
            }
            case "getManufacturing": {
                Map<String, Object> b = find(brands, "bb_id", f.get("manu_brandid"));
                if (b == null) return StubServer.err("Unknown brand");
                List<Object> out = new ArrayList<>();
                for (Object o : (List<?>) b.get("models")) {
                    Map<?, ?> m = (Map<?, ?>) o;
                    out.add(StubServer.obj("manu_id", m.get("manu_id"), "manu_name", m.get("manu_name"), "manu_brandid",
                            b.get("bb_id"), "manu_isactive", m.get("manu_isactive"), "manu_logo", img(m.get("manu_logo"))));
                }
                return with("result", out);
            }
            case "getServices":
                return with("result", services);
            case "listBanners": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> b : banners)
                    if (!"1".equals(f.get("isactive")) || "1".equals(b.get("isactive")))
                        out.add(StubServer.obj("id", b.get("id"), "image", img(b.get("image")), "isactive", b.get("isactive")));
                return with("banners", out);
            }
            case "MyOffers": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> o : offers)
                    if (!"1".equals(f.get("o_isactive")) || "1".equals(o.get("o_isactive")))
                        out.add(StubServer.obj("o_id", o.get("o_id"), "o_title", o.get("o_title"), "o_description",
                                o.get("o_description"), "o_photo", img(o.get("o_photo")), "o_couponcode", o.get("o_couponcode")));
                return with("offers", out);
            }
            case "addVehicles":
            case "updateVehicles": {
                String userId = f.getOrDefault("v_userid", ""), reg = f.getOrDefault("v_reg_no", "").trim();
                if (user(userId) == null) return StubServer.err("Unknown user");
                if (brandName(f.get("v_brand")) == null || modelName(f.get("v_brand"), f.get("v_manf")) == null)
                    return StubServer.err("Choose a brand and model");
                if (reg.isEmpty()) return StubServer.err("Enter the registration number");
                Map<String, Object> v;
                if (name.equals("addVehicles")) {
                    v = new LinkedHashMap<>();
                    v.put("v_id", String.valueOf(nextVehicle++));
                    vehicles.add(0, v);
                } else {
                    v = find(vehicles, "v_id", f.get("v_id"));
                    if (v == null || !userId.equals(v.get("v_userid"))) return StubServer.err("Unknown vehicle");
                }
                for (String k : List.of("v_brand", "v_manf", "v_purchase_year", "v_userid")) v.put(k, f.getOrDefault(k, ""));
                v.put("v_reg_no", reg);
                return StubServer.ok(name.equals("addVehicles") ? "Vehicle added" : "Vehicle updated");
            }
            case "listVehicles": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> v : vehicles)
                    if (v.get("v_userid").equals(f.get("v_userid"))) {
                        Map<String, Object> m = new LinkedHashMap<>(v);
                        m.put("bb_name", nz(brandName(v.get("v_brand"))));
                        m.put("manu_name", nz(modelName(v.get("v_brand"), v.get("v_manf"))));
                        out.add(m);
                    }
                return with("vehicles", out);
            }
            case "registerRegularService":
            case "registerBreakDownService": {
                Map<String, Object> user = user(f.get("book_userid"));
                if (user == null) return StubServer.err("Unknown user");
                String sid = f.getOrDefault("book_serviceid", "");
                if (find(services, "s_id", sid) == null) return StubServer.err("Unknown service");
                if (name.equals("registerBreakDownService") != sid.equals("2"))
                    return StubServer.err(sid.equals("2") ? "Book a breakdown service through registerBreakDownService"
                            : "registerBreakDownService only takes the breakdown service (id 2)");
                Map<String, Object> b = new LinkedHashMap<>();
                int id = nextBooking++;
                b.put("book_id", id);
                for (String k : BOOKING_FIELDS) b.put(k, f.getOrDefault(k, "").trim());
                if (((String) b.get("book_offerid")).isEmpty()) b.put("book_offerid", "NONE");
                b.put("book_status", "Booked");
                b.put("book_isactive", "1");
                b.put("book_createddate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                for (String k : SERVICE_FIELDS) b.put(k, "");
                b.put("bd_ispaid", "0");
                b.put("bd_invoice", "0");
                b.put("cancel_reason", "");
                bookings.put(String.valueOf(id), b);
                return StubServer.ok("Successfully Booked, your booking id is #" + id);
            }
            case "MyBookings": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> b : bookings.values())
                    if (b.get("book_userid").equals(f.get("book_userid"))) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        for (String k : List.of("book_id", "book_userid", "book_brandid", "book_modelid", "book_serviceid",
                                "book_problems", "book_status", "book_date", "book_time", "book_location_lat",
                                "book_location_long", "book_address", "book_problem_desc", "book_createddate", "agent_id"))
                            m.put(k, b.get(k));
                        names(m, b);
                        out.add(0, m);
                    }
                return with("bookings", out);
            }
            case "MyBookingsDetails": {
                Map<String, Object> b = bookings.get(f.getOrDefault("bd_bookingid", ""));
                if (b == null || !b.get("book_userid").equals(f.get("book_userid"))) return StubServer.err("Booking not found");
                Map<String, Object> user = user((String) b.get("book_userid")), m = new LinkedHashMap<>();
                for (String k : List.of("book_id", "book_userid", "book_brandid", "book_problems", "book_status", "book_date",
                        "book_time", "book_location_lat", "book_location_long", "book_address", "book_problem_desc",
                        "book_vehicleno", "book_offerid"))
                    m.put(k, b.get(k));
                names(m, b);
                String agent = ((String) b.get("agent_name")).trim();
                int sp = agent.indexOf(' ');
                m.put("m_firstname", sp < 0 ? agent : agent.substring(0, sp));
                m.put("m_lastname", sp < 0 ? "" : agent.substring(sp + 1).trim());
                m.put("m_mobile1", b.get("agent_mobile"));
                m.put("moto_fullname", agent);
                m.put("ref_status", b.get("book_status"));
                m.put("bd_vehicleno", b.get("book_vehicleno"));
                m.put("bd_customername", (user.get("m_firstname") + " " + user.get("m_lastname")).trim());
                m.put("bd_customerno", user.get("m_mobile1"));
                m.put("bd_address", b.get("book_address"));
                m.put("bd_commonproblem", b.get("book_problems"));
                for (String k : List.of("bd_agentcomments", "bd_extraservice", "bd_estimate", "bd_confimed", "bd_comments"))
                    m.put(k, b.get(k));
                m.put("bd_downloadinvoice", hasInvoice(b) ? base + "invoice/" + b.get("book_id") : "");
                m.put("bd_ispaid", b.get("bd_ispaid"));
                m.put("bd_status", b.get("book_status"));
                return with("bookings", List.of(m));
            }
            case "CancelBookingRequest": {
                Map<String, Object> b = bookings.get(f.getOrDefault("book_id", ""));
                if (b == null) return StubServer.err("Booking not found");
                if (!List.of("Booked", "Confirmed").contains(b.get("book_status")))
                    return StubServer.err("A booking that is " + b.get("book_status") + " cannot be cancelled");
                b.put("book_status", "CustomerCancelled");
                b.put("book_isactive", f.getOrDefault("book_isactive", "0"));
                b.put("cancel_reason", f.getOrDefault("reson_forcancellation", ""));
                return StubServer.ok("Booking #" + b.get("book_id") + " cancelled");
            }
            case "CheckCoupon": {
                Map<String, Object> o = null;
                for (Map<String, Object> x : offers)
                    if ("1".equals(x.get("o_isactive")) && ((String) x.get("o_couponcode")).equalsIgnoreCase(f.getOrDefault("couponcode", "").trim())) o = x;
                if (o == null) return StubServer.err("Invalid Coupon Code");
                Map<String, Object> r = StubServer.ok("Coupon applied: " + o.get("o_title"));
                r.put("o_id", String.valueOf(o.get("o_id")));
                return r;
            }
            case "DownloadInvoice": {
                Map<String, Object> b = bookings.get(f.getOrDefault("bd_bookingid", ""));
                if (b == null) return StubServer.err("Booking not found");
                if (!hasInvoice(b)) return StubServer.err("Invoice not available yet");
                return with("InvoiceURL", List.of(StubServer.obj("bd_downloadinvoice", base + "invoice/" + b.get("book_id"))));
            }
            case "listCommentsBooking": {
                String bid = f.getOrDefault("comment_bookingid", "");
                if (!bookings.containsKey(bid)) return StubServer.err("Booking not found");
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> c : comments) if (c.get("comment_bookingid").equals(bid)) out.add(c);
                return with("comments", out);
            }
            case "addCommentsBooking": {
                Map<String, Object> b = bookings.get(f.getOrDefault("comment_bookingid", ""));
                if (b == null) return StubServer.err("Booking not found");
                String msg = f.getOrDefault("comment_message", "").trim(), sender = f.getOrDefault("comment_sender", "1");
                if (msg.isEmpty()) return StubServer.err("Empty message");
                comment(b, sender.equals("2") ? "2" : "1", msg, f.getOrDefault("comment_extra", ""));
                return StubServer.ok("Message sent");
            }
            case "service/booking": {
                Map<String, Object> b = bookings.get(f.getOrDefault("book_id", ""));
                if (b == null) return StubServer.err("Booking not found");
                String status = f.get("book_status");
                if (status != null && !STATUSES.contains(status)) return StubServer.err("book_status must be one of " + STATUSES);
                if (status != null) b.put("book_status", status);
                for (String k : SERVICE_FIELDS) if (f.containsKey(k)) b.put(k, f.get(k).trim());
                if (f.containsKey("bd_invoice")) b.put("bd_invoice", f.get("bd_invoice").trim());
                if (!f.getOrDefault("agent_message", "").trim().isEmpty()) comment(b, "2", f.get("agent_message").trim(), "");
                Map<String, Object> r = StubServer.ok("Booking #" + b.get("book_id") + " updated");
                r.put("booking", b);
                return r;
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    static Map<String, Object> with(String key, Object list) {
        Map<String, Object> r = StubServer.obj("error", false, "message", "OK");
        r.put(key, list);
        return r;
    }

    static Map<String, Object> userReply(String message, Map<String, Object> user) {
        Map<String, Object> r = StubServer.ok(message);
        for (String k : List.of("m_id", "m_firstname", "m_lastname", "m_email", "m_mobile1", "m_add1", "m_add2", "m_area", "m_city"))
            r.put(k, user.get(k));
        return r;
    }

    Map<String, Object> user(String id) {
        for (Map<String, Object> u : usersByMobile.values()) if (String.valueOf(u.get("m_id")).equals(id)) return u;
        return null;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
        for (Map<String, Object> m : list) if (String.valueOf(m.get(key)).equals(String.valueOf(value))) return m;
        return null;
    }

    String brandName(Object brandId) {
        Map<String, Object> b = find(brands, "bb_id", brandId);
        return b == null ? null : (String) b.get("bb_name");
    }

    @SuppressWarnings("unchecked")
    String modelName(Object brandId, Object modelId) {
        Map<String, Object> b = find(brands, "bb_id", brandId);
        Map<String, Object> m = b == null ? null : find((List<Map<String, Object>>) b.get("models"), "manu_id", modelId);
        return m == null ? null : (String) m.get("manu_name");
    }

    void names(Map<String, Object> m, Map<String, Object> b) {
        m.put("bb_name", nz(brandName(b.get("book_brandid"))));
        m.put("manu_name", nz(modelName(b.get("book_brandid"), b.get("book_modelid"))));
        Map<String, Object> s = find(services, "s_id", b.get("book_serviceid"));
        m.put("s_name", s == null ? "" : s.get("s_name"));
    }

    static String nz(String s) { return s == null ? "" : s; }

    String img(Object path) {
        String p = String.valueOf(path);
        return p.isEmpty() || p.startsWith("http") ? p : base + p;
    }

    static boolean hasInvoice(Map<String, Object> b) {
        return "1".equals(b.get("bd_invoice")) || "Completed".equals(b.get("book_status"));
    }

    void comment(Map<String, Object> b, String sender, String msg, String extra) {
        comments.add(StubServer.obj("comment_id", nextComment++, "comment_agentid", b.get("agent_id"),
                "comment_userid", b.get("book_userid"), "comment_bookingid", String.valueOf(b.get("book_id")),
                "comment_message", msg, "comment_sender", sender, "comment_extra", extra));
    }

    String invoiceHtml(String id) {
        Map<String, Object> b = bookings.get(id);
        if (b == null || !hasInvoice(b)) return null;
        Map<String, Object> u = user((String) b.get("book_userid")), s = find(services, "s_id", b.get("book_serviceid"));
        Map<String, Object> names = new LinkedHashMap<>();
        names(names, b);
        String[][] rows = {
                {"Booking", "#" + id + " (" + b.get("book_status") + ")"},
                {"Date", b.get("book_date") + " " + b.get("book_time")},
                {"Customer", (u.get("m_firstname") + " " + u.get("m_lastname")).trim() + ", " + u.get("m_mobile1")},
                {"Vehicle", names.get("bb_name") + " " + names.get("manu_name") + " " + b.get("book_vehicleno")},
                {"Service", String.valueOf(names.get("s_name"))},
                {"Problems", String.valueOf(b.get("book_problems"))},
                {"Coupon offer", String.valueOf(b.get("book_offerid"))},
                {"List price", s == null ? "" : "Rs " + s.get("s_price")},
                {"Offer price", s == null ? "" : "Rs " + s.get("s_offerprice")},
                {"Estimate", String.valueOf(b.get("bd_estimate"))},
                {"Confirmed amount", String.valueOf(b.get("bd_confimed"))},
                {"Extra service", String.valueOf(b.get("bd_extraservice"))},
                {"Paid", "1".equals(b.get("bd_ispaid")) ? "Yes" : "No"}};
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Invoice #" + id
                + "</title></head><body><h1>Service invoice #" + id + "</h1><p>(stub server, not a real invoice)</p><table border=\"1\">");
        for (String[] r : rows) h.append("<tr><th align=\"left\">").append(esc(r[0])).append("</th><td>").append(esc(r[1])).append("</td></tr>");
        return h.append("</table></body></html>\n").toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
