// Stand-in for the app's server (the real one can't be reached): answers on loopback the endpoints the app calls
// (app.city.ApiService, network.ApiClient, the trace upload of app.navi.dispatch.TraceUploader) from the data in
// stubs/server/data.json, which it loads at start and keeps in memory. Envelope {"code":200,"msg":"ok","data":...}.
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.AbstractMap.SimpleEntry;
import java.util.function.Predicate;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String[] PROFILE = {"username", "age", "emergency_contact", "emergency_contact_phone", "bank_name", "bank_card", "vehicle_no"};
    static final List<String> IMAGES = Arrays.asList("head_pic", "id_card_img_front", "id_card_img_back", "vehicle_license_img_front",
            "vehicle_license_img_back", "driver_license_img", "network_carIssue_img");
    final JsonObject db;
    final HttpServer http;
    final Path files;
    final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>(); // phone -> SMS code, token -> phone
    final Map<String, JsonObject> prepays = new HashMap<>();                    // prepayId -> what it pays
    final SecureRandom random = new SecureRandom();
    int seq = 9000;

    static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: form, query and multipart text fields in p, multipart files in files, a JSON body in json. */
    static class Req {
        String method, path, token;
        Map<String, String> p = new HashMap<>();
        Map<String, SimpleEntry<String, byte[]>> files = new HashMap<>();
        JsonElement json;
        HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            token = ex.getRequestHeaders().getFirst("authorization");
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().get("Content-Type"));
            Matcher b = Pattern.compile("boundary=\"?([^\";,\\]]+)").matcher(type);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.contains("multipart") && b.find()) multipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            else if (text.startsWith("{") || text.startsWith("[")) json = JsonParser.parseString(text);
            else form(text);
        }

        void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            }
        }

        void multipart(byte[] body, byte[] sep) {
            for (int pos = indexOf(body, sep, 0); pos >= 0 && pos + sep.length + 2 <= body.length && body[pos + sep.length] != '-'; ) {
                int head = pos + sep.length + 2, data = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head) + 4;
                int next = indexOf(body, sep, data);
                String h = new String(body, head, data - head, StandardCharsets.UTF_8);
                Matcher n = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(h), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
                byte[] bytes = Arrays.copyOfRange(body, data, next - 2);
                if (n.find()) {
                    if (f.find()) files.put(n.group(1), new SimpleEntry<>(f.group(1), bytes));
                    else p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        String p(String k) { return p.getOrDefault(k, ""); }
        int i(String k, int def) { try { return Integer.parseInt(p(k).trim()); } catch (NumberFormatException e) { return def; } }
        double d(String k) { try { return Double.parseDouble(p(k).trim()); } catch (NumberFormatException e) { return 0; } }
        JsonObject body() { if (json == null || !json.isJsonObject()) throw new ApiError(10002, "请求参数错误"); return json.getAsJsonObject(); }
    }

    public static StubServer start(int port) throws IOException { return new StubServer(port); }

    StubServer(int port) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String t : new String[]{"feedback", "attachments", "vehicle_points", "order_points"}) db.add(t, new JsonArray());
        files = Files.createTempDirectory("stub-server-files");
        JsonObject app = db.getAsJsonObject("app"); // the package the update job downloads: a zip that names its version
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(files.resolve(s(app, "file"))))) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(s(app, "version_number").getBytes(StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    /** The SMS code the user with this phone would receive (null before sendcode). */
    public synchronized String codeFor(String phone) { return codes.get(phone); }

    /** The payment service's word that the prepay record went through: the order or bill it was for is paid. */
    public synchronized boolean confirmPayment(String prepayId) {
        JsonObject pay = prepays.remove(prepayId);
        if (pay == null) return false;
        long now = System.currentTimeMillis();
        if (s(pay, "kind").equals("order")) {
            JsonObject o = find("orders", "id", s(pay, "id"));
            o.addProperty("payStatus", 1); o.addProperty("orderStatus", 2); o.addProperty("orderStatusDesc", "已支付"); o.addProperty("payTime", now);
        } else {
            JsonObject b = find("bills", "id", s(pay, "id"));
            b.addProperty("paymentFact", i(b, "paymentFact") + i(pay, "amount"));
            t("payments").add(obj("id", t("payments").size() + 1, "billId", s(b, "id"), "amount", i(pay, "amount"), "opName", s(b, "custName"),
                    "payTime", now, "payTypeDesc", i(pay, "payType") == 1 ? "支付宝" : "微信支付", "remark", s(pay, "payId")));
            if (due(b) <= 0) { b.addProperty("billStatus", 1); b.addProperty("payTime", now); }
        }
        return true;
    }

    /** The prepay id the payment service handed WeChat for this order or bill id (null if none is pending), as the paying phone would see it. */
    public synchronized String prepayFor(String id) {
        return prepays.entrySet().stream().filter(e -> s(e.getValue(), "id").equals(id)).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    /** What the trace endpoints stored: type "vehicles" (/v1/data/vehicle) or "orders" (/v1/data/order). */
    public synchronized List<JsonObject> tracePoints(String type) { return rows(type.equals("orders") ? "order_points" : "vehicle_points", x -> true); }

    /** Read access to any in-memory table (e.g. "comments", "feedback", "orders", "bills", "inspections", "attachments"). */
    public synchronized JsonArray table(String name) { return t(name).deepCopy(); }

    public void stop() throws IOException {
        http.stop(0);
        try (Stream<Path> all = Files.list(files)) { for (Path f : all.collect(Collectors.toList())) Files.delete(f); }
        Files.delete(files);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server for the app: " + s.baseUrl() + "  (start the app with -Drunningdriver.baseUrl=" + s.baseUrl() + ")");
    }

    void exchange(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json;charset=UTF-8";
        try {
            Req r = new Req(ex);
            if (r.method.equals("GET") && r.path.startsWith("/files/")) {
                Path f = files.resolve(r.path.substring(7).replace("/", ""));
                if (!Files.isRegularFile(f)) throw new ApiError(404, "文件不存在");
                out = Files.readAllBytes(f);
                type = f.toString().endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            } else if (r.path.startsWith("/v1/data/")) {
                out = GSON.toJson(trace(r)).getBytes(StandardCharsets.UTF_8);
            } else {
                out = envelope(200, "ok", route(r));
            }
        } catch (ApiError e) {
            status = e.code == 404 ? 404 : 200;
            out = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            out = envelope(500, e.toString(), null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static byte[] envelope(int code, String msg, Object data) {
        JsonObject env = obj("code", code, "msg", msg);
        env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    /** AMap trace upload: stores each point with the batch's key and message id; answers in the trace service's form. */
    synchronized JsonObject trace(Req r) {
        String tag = r.path.endsWith("/order") ? "orders" : "vehicles";
        JsonObject b = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        String key = r.p("key").isEmpty() ? s(b, "key") : r.p("key");
        JsonArray pts = b.has("data") && b.getAsJsonObject("data").has(tag) ? b.getAsJsonObject("data").getAsJsonArray(tag) : null;
        if (key.isEmpty()) return obj("errcode", 10001, "errmsg", "INVALID_USER_KEY", "errdetail", "key is missing");
        if (!r.method.equals("POST") || pts == null) return obj("errcode", 20001, "errmsg", "INVALID_PARAMS", "errdetail", "data." + tag + " is missing");
        for (JsonElement e : pts) {
            JsonObject pt = e.getAsJsonObject().deepCopy();
            pt.addProperty("key", key); pt.addProperty("msgid", s(b, "msgid")); pt.addProperty("received", System.currentTimeMillis());
            t(tag.equals("orders") ? "order_points" : "vehicle_points").add(pt);
        }
        return obj("errcode", 10000, "errmsg", "OK", "errdetail", "", "data", obj("count", pts.size()));
    }

    synchronized Object route(Req r) {
        String key = r.method + " " + r.path;
        if (key.equals("POST /v1/user/sendcode")) {
            if (!r.p("phone").matches("1\\d{10}")) throw new ApiError(10002, "手机号格式不正确");
            codes.put(r.p("phone"), String.format("%06d", random.nextInt(1000000)));
            System.out.println("[stand-in server] SMS code for " + r.p("phone") + ": " + codes.get(r.p("phone")));
            return "";
        }
        if (key.equals("POST /v1/user/login")) return login(r);
        if (r.token == null || r.token.isEmpty()) throw new ApiError(401, "请先登录");
        if (!tokens.containsKey(r.token)) throw new ApiError(401, "登录已失效，请重新登录");
        JsonObject u = find("users", "phone", tokens.get(r.token));
        int uid = i(u, "user_id");
        String phone = s(u, "phone");
        JsonObject set = db.getAsJsonObject("settings");
        switch (key) {
            case "POST /v1/user/logout": tokens.remove(r.token); return new JsonObject();
            case "POST /v1/release/getapp": {
                JsonObject a = db.getAsJsonObject("app");
                return obj("version_number", s(a, "version_number"), "version_code", i(a, "version_code"), "message", s(a, "message"),
                        "is_force", older(r.p("version_number"), s(a, "force_below")) ? "1" : "0", "download_address", baseUrl() + "files/" + s(a, "file"));
            }
            case "POST /v1/banner/list": return db.get("banners");
            case "POST /v1/user/updateinfo":
                if (!r.p("age").matches("\\d{0,3}")) throw new ApiError(10003, "年龄格式不正确");
                for (String k : PROFILE) if (r.p.containsKey(k)) u.add(k, GSON.toJsonTree(k.equals("age") ? (Object) r.i(k, 0) : r.p(k)));
                return "";
            case "POST /v1/user/add":
                for (String k : new String[]{"car_type", "operate_type", "certificate_type", "network_car_proof_time"}) u.addProperty(k, r.i(k, 0));
                u.addProperty("is_perfect", 1);
                return "";
            case "POST /v1/user/getinfo": {
                JsonObject info = pick(u, PROFILE);
                for (String k : IMAGES) info.add(k, u.get(k));
                info.addProperty("uid", uid);
                return info;
            }
            case "POST /v1/user/uploadfile": {
                String field = r.files.keySet().stream().filter(IMAGES::contains).findFirst().orElseThrow(() -> new ApiError(10002, "不支持的图片类型"));
                u.addProperty(field, save(r.files.get(field)).get("url").getAsString());
                return obj("file_url", s(u, field));
            }
            case "POST /v1/user/location":
                u.addProperty("lat", r.d("lat")); u.addProperty("lon", r.d("lon")); u.addProperty("location_name", r.p("name"));
                return new JsonObject();
            case "POST /v1/personal/redpacket": {
                List<JsonObject> mine = rows("rewards", x -> i(x, "user_id") == uid);
                mine.sort(Comparator.comparing((JsonObject x) -> s(x, "created_at")).reversed());
                double total = mine.stream().mapToDouble(x -> Double.parseDouble(s(x, "amount"))).sum();
                return obj("items", page(mine, r.i("page", 1), r.i("page_size", 20)),
                        "other", obj("tel", s(set, "customer_service_phone"), "total_amount", total, "is_complete", i(u, "is_perfect") == 1));
            }
            case "POST /v1/about/me": {
                List<JsonObject> bills = rows("bills", x -> s(x, "phone").equals(phone) && i(x, "billStatus") != 1), insp = mine("inspections", phone, "inspectDate");
                List<JsonObject> contracts = mine("contracts", phone, "startDate"), orders = mine("orders", phone, "createDate");
                return obj("paodan", obj("comment", obj("total_comment_num", rows("comments", x -> i(x, "user_id") == uid).size()),
                                "red_packet", obj("total_amount", (int) rows("rewards", x -> i(x, "user_id") == uid).stream().mapToDouble(x -> Double.parseDouble(s(x, "amount"))).sum())),
                        "saas_list", obj("audit", obj("confirmStatusDesc", insp.isEmpty() ? "未提交" : s(insp.get(0), "auditStatusDesc")),
                                "bill", obj("price", String.format("%.2f", bills.stream().mapToInt(StubServer::due).sum() / 100.0)),
                                "contract", obj("contractStatusDesc", contracts.isEmpty() ? "暂无合同" : s(contracts.get(0), "contractStatusDesc")),
                                "order", obj("orderStatusDesc", orders.isEmpty() ? "暂无订单" : s(orders.get(0), "orderStatusDesc")),
                                "rules", obj("rules_no_num", rows("violations", x -> s(x, "phone").equals(phone) && s(x, "violationStatus").equals("12501")).size())),
                        "user_info", obj("head_pic", s(u, "head_pic"), "username", s(u, "username")),
                        "invitation", obj("desc", s(set, "invitation")), "customer_service_phone", s(set, "customer_service_phone"));
            }
            case "POST /v1/feedback/create":
                if (r.p("content").trim().isEmpty()) throw new ApiError(10002, "反馈内容不能为空");
                t("feedback").add(obj("id", t("feedback").size() + 1, "user_id", uid, "content", r.p("content"), "create_time", System.currentTimeMillis()));
                return "";
            case "POST /v1/region/exist": {
                JsonObject reg = find("regions", "adcode", r.p("adcode"));
                if (reg == null && r.p("adcode").isEmpty())
                    reg = rows("regions", x -> dist(r.d("lat"), r.d("lon"), x) < 30000).stream().min(Comparator.comparingDouble(x -> dist(r.d("lat"), r.d("lon"), x))).orElse(null);
                boolean served = reg != null && reg.get("served").getAsBoolean();
                return obj("adcode", reg == null ? r.p("adcode") : s(reg, "adcode"), "status", served ? 1 : 0,
                        "info", served ? s(reg, "city") + s(reg, "name") + "已开通服务" : "当前区域暂未开通服务，敬请期待");
            }
            case "POST /v1/poi/detail": {
                JsonObject p = place(r.p("poi_id"));
                int hint = r.i("time_int", -1); // the app passes the distance it already knows, -1 when it has none
                return poi(p, hint >= 0 ? hint : u.has("lat") ? dist(u.get("lat").getAsDouble(), u.get("lon").getAsDouble(), p) : 0);
            }
            case "POST /v1/poi/nearby": {
                int radius = r.i("radius", 0) > 0 ? r.i("radius", 0) : i(set, "nearby_radius");
                List<JsonObject> all = places(r, x -> true), in = new ArrayList<>(all), more = new ArrayList<>(all);
                in.removeIf(x -> x.get("eta_distance").getAsDouble() > radius);
                more.removeAll(in);
                return obj("poi_list", in, "more_list", more.subList(0, Math.min(10, more.size())));
            }
            case "POST /v1/poi/nearbylist": {
                int radius = r.i("radius", 0) > 0 ? r.i("radius", 0) : i(set, "list_radius"), size = r.i("page_size", 20);
                List<JsonObject> in = places(r, x -> true);
                in.removeIf(x -> x.get("eta_distance").getAsDouble() > radius);
                return obj("pages", pages(r.i("page", 1), in.size(), size), "poi_list", page(in, r.i("page", 1), size));
            }
            case "POST /v1/poi/findfilter": {
                JsonArray cats = categories(rows("places", x -> inArea(x, cityCode(r.p("adcode")))));
                return obj("city_category", cats, "radius", db.get("radius"), "star_level", db.get("star_level"), "selectDate", System.currentTimeMillis());
            }
            case "POST /v1/poi/hotrecommend": {
                List<JsonObject> l = rows("hot_areas", x -> inArea(place(s(x, "poi_id")), r.p("area_id")));
                return l.isEmpty() ? rows("hot_areas", x -> inArea(place(s(x, "poi_id")), cityCode(r.p("area_id")))) : l;
            }
            case "POST /v1/poi/nocomment": {
                int cat = r.i("city_category_id", 0);
                List<JsonObject> l = places(r, x -> inArea(x, r.p("adcode")) && !commented(x, uid) && (cat == 0 || i(x, "category") == cat));
                return obj("list", page(l, r.i("page", 1), r.i("page_size", 20)), "pages", pages(r.i("page", 1), l.size(), r.i("page_size", 20)));
            }
            case "POST /v1/poi/nocommentfilter": {
                List<JsonObject> addr = rows("regions", x -> x.get("served").getAsBoolean() && inArea(x, cityCode(r.p("adcode"))));
                JsonArray cats = categories(rows("places", x -> inArea(x, cityCode(r.p("adcode"))) && !commented(x, uid)));
                return obj("addr_list", addr.stream().map(x -> obj("addrid", s(x, "adcode"), "name", s(x, "name"))).collect(Collectors.toList()), "city_category_list", cats);
            }
            case "POST /v1/poi/nocommentcount":
                return !places(r, x -> !commented(x, uid) && dist(r.d("lat"), r.d("lon"), x) <= i(set, "nearby_radius")).isEmpty();
            case "POST /v1/comment/getlist": {
                List<JsonObject> l = approved(r.p("poi_id"));
                l.sort(Comparator.comparing((JsonObject x) -> i(x, "top")).thenComparing(x -> x.get("create_time").getAsLong()).reversed());
                int size = r.i("page_size", 20);
                return obj("items", page(l, r.i("page", 1), size).stream().map(x -> comment(x, uid)).collect(Collectors.toList()), "pages", pages(r.i("page", 1), l.size(), size));
            }
            case "POST /v1/comment/getmycomment": {
                List<JsonObject> l = rows("comments", x -> i(x, "user_id") == uid);
                l.sort(Comparator.comparing((JsonObject x) -> x.get("create_time").getAsLong()).reversed());
                return page(l, r.i("page", 1), r.i("page_size", 20)).stream().map(x -> comment(x, uid)).collect(Collectors.toList());
            }
            case "POST /v1/comment/getfind": {
                String type = r.p("poi_type");
                List<JsonObject> l = rows("comments", x -> i(x, "status") == 3 && inArea(place(s(x, "poi_id")), r.p("area_id"))
                        && (type.isEmpty() || type.equals("0") || type.equals(s(place(s(x, "poi_id")), "category"))));
                l.sort(Comparator.comparing((JsonObject x) -> r.i("sort", 0) == 1 ? i(x, "step") : x.get("create_time").getAsLong()).reversed());
                return page(l, r.i("page", 1), r.i("page_size", 20)).stream().map(x -> comment(x, uid)).collect(Collectors.toList());
            }
            case "POST /v1/comment/getoption": {
                JsonArray types = new JsonArray();
                for (JsonElement c : categories(rows("places", x -> true))) types.add(obj("id", s(c.getAsJsonObject(), "id"), "name", s(c.getAsJsonObject(), "name")));
                List<JsonObject> areas = rows("regions", x -> x.get("served").getAsBoolean() && inArea(x, cityCode(r.p("area_id"))));
                return obj("city_category", areas.stream().map(x -> obj("id", s(x, "adcode"), "name", s(x, "name"))).collect(Collectors.toList()), "sort", db.get("find_sort"), "type", types);
            }
            case "POST /v1/comment/getfield": return db.get("review_fields");
            case "POST /v1/comment/create": {
                JsonObject p = place(r.p("poi_id"));
                SimpleEntry<String, byte[]> voice = r.files.get("voice_file");
                if (voice == null && r.p("content").trim().isEmpty()) throw new ApiError(10002, "评论内容不能为空");
                int reward = 0;
                if (i(p, "red_packets_num") > 0 && !commented(p, uid)) { // the first comment on a place with red packets left earns one
                    reward = i(set, "comment_reward");
                    p.addProperty("red_packets_num", i(p, "red_packets_num") - 1);
                    t("rewards").add(obj("id", t("rewards").size() + 1, "user_id", uid, "amount", String.format("%.2f", (double) reward), "content", "评论奖励",
                            "created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "poi_name", s(p, "name"), "status", 1, "type", 1));
                }
                JsonObject c = obj("comment_id", ++seq, "poi_id", s(p, "poi_id"), "user_id", uid, "type", voice == null ? 1 : 2, "content", r.p("content"),
                        "voice_file", voice == null ? "" : s(save(voice), "url"), "voice_time", r.i("voice_time", 0), "create_time", System.currentTimeMillis() / 1000,
                        "step", 0, "top", 0, "essence", 0, "reward", reward > 0 ? 1 : 0, "status", 1 /* awaiting review */, "score", r.p("score"), "stars", stars(r.p("score")), "praised_by", new JsonArray());
                t("comments").add(c);
                return s(c, "comment_id");
            }
            case "POST /v1/comment/praise": {
                JsonObject c = find("comments", "comment_id", r.p("comment_id"));
                if (c == null || !s(c, "poi_id").equals(r.p("poi_id"))) throw new ApiError(10004, "评论不存在");
                JsonArray by = c.getAsJsonArray("praised_by");
                boolean has = by.contains(GSON.toJsonTree(uid)), add = r.i("operation", 1) == 1;
                if (has == add) throw new ApiError(10007, add ? "已经赞过了" : "尚未点赞");
                if (add) by.add(uid); else by.remove(GSON.toJsonTree(uid));
                c.addProperty("step", i(c, "step") + (add ? 1 : -1));
                return new JsonObject();
            }
            case "GET /saas/api/v1/crmapp/city/list": return rows("cities", x -> true).stream().map(x -> pick(x, "address", "cityId", "cityName", "latitude", "longitude")).collect(Collectors.toList());
            case "POST /saas/api/v1/crmapp/Location/city": {
                JsonObject b = r.body();
                return rows("cities", x -> true).stream().min(Comparator.comparingDouble(x -> dist(b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble(),
                        Double.parseDouble(s(x, "latitude").trim()), Double.parseDouble(s(x, "longitude").trim())))).map(x -> pick(x, "address", "cityId", "cityName", "latitude", "longitude")).orElse(null);
            }
            case "GET /saas/api/v1/crmapp/product/frontmoney": return String.valueOf(i(city(r), "front_money"));
            case "GET /saas/api/v1/crmapp/product/list": {
                List<JsonObject> l = rows("products", x -> s(x, "cityId").equals(s(city(r), "cityId")));
                int pageNow = Math.max(1, r.i("pageIndex", 1)), size = r.i("pageSize", 20) > 0 ? r.i("pageSize", 20) : 20;
                List<JsonObject> items = page(l, pageNow, size).stream().map(x -> {
                    JsonObject item = x.deepCopy();
                    item.remove("rentList");
                    item.addProperty("minimumRent", rows(x.getAsJsonArray("rentList"), y -> true).stream().mapToInt(y -> i(y, "unitPrice") + i(y, "floatPrice")).min().orElse(0)); // the lowest monthly rent, "from ... a month"
                    return item;
                }).collect(Collectors.toList());
                return obj("count", l.size(), "list", items, "offset", (pageNow - 1) * size, "pageCount", (l.size() + size - 1) / size, "pageNow", pageNow, "pageSize", size);
            }
            case "GET /saas/api/v1/crmapp/intentionOrder/list": return page(mine("orders", phone, "createDate"), r.i("pageIndex", 1), r.i("pageSize", 20));
            case "POST /saas/api/v1/crmapp/intentionOrder/create": return createOrder(r.body(), u);
            case "GET /saas/api/v1/crmapp/cust/contractbill": {
                List<JsonObject> open = rows("bills", x -> s(x, "phone").equals(phone) && i(x, "billStatus") != 1);
                if (open.isEmpty()) return null;
                open.sort(Comparator.comparing(x -> i(x, "period")));
                JsonObject b = open.get(0).deepCopy();
                b.addProperty("accountPeriodId", i(b, "id")); b.addProperty("billStatusDesc", i(b, "billStatus") == 3 ? "已逾期" : "待支付");
                b.addProperty("code", i(b, "billStatus")); b.addProperty("unpaid", open.stream().mapToInt(StubServer::due).sum()); b.addProperty("status", true);
                return b;
            }
            case "POST /saas/api/v1/app/bill/pay": {
                JsonObject req = r.body(), b = owned("bills", s(req, "periodId"), phone);
                if (i(b, "billStatus") == 1) throw new ApiError(10007, "账单已结清");
                if (i(req, "price") <= 0 || i(req, "price") > due(b)) throw new ApiError(10008, "付款金额不正确，待付 " + due(b) / 100.0 + " 元");
                return prepay("bill", s(b, "id"), i(req, "price"), i(req, "payType"), r);
            }
            case "GET /saas/api/v1/app/contract/mine": return page(mine("contracts", phone, "startDate"), r.i("pageIndex", 1), r.i("pageSize", 20)).stream().map(this::contractItem).collect(Collectors.toList());
            case "GET /saas/api/v1/crm/rules/summary": {
                List<JsonObject> v = rows("violations", x -> s(x, "phone").equals(phone));
                return obj("violationCount", v.size(), "violationWaitCount", v.stream().filter(x -> s(x, "violationStatus").equals("12501")).count(),
                        "violationIntegral", v.stream().mapToInt(x -> i(x, "violationIntegral")).sum(), "violationPenalty", v.stream().mapToInt(x -> i(x, "violationPenalty")).sum());
            }
            case "GET /saas/api/v1/crm/rules/list":
                return page(rows("violations", x -> s(x, "phone").equals(phone) && (r.p("status").isEmpty() || s(x, "violationStatus").equals(r.p("status")))).stream()
                        .sorted(Comparator.comparing((JsonObject x) -> x.get("violationTime").getAsLong()).reversed()).collect(Collectors.toList()), r.i("pageIndex", 1), r.i("pageSize", 20));
            case "GET /saas/api/v1/app/inspect/operate/list": {
                List<JsonObject> l = mine("inspections", phone, "inspectDate");
                JsonObject passed = l.stream().filter(x -> i(x, "auditStatus") == 14202).findFirst().orElse(null);
                return obj("list", l, "preAnnualInspect", passed == null ? null : obj("plate", s(passed, "plate"), "validDate", passed.get("validDate").getAsLong(),
                        "intervalDay", (passed.get("validDate").getAsLong() - System.currentTimeMillis()) / 86400000L));
            }
            case "GET /saas/api/v1/app/inspect/info": {
                List<JsonObject> cs = mine("contracts", phone, "startDate"), passed = rows("inspections", x -> s(x, "phone").equals(phone) && i(x, "auditStatus") == 14202);
                if (cs.isEmpty()) throw new ApiError(10004, "暂无在租车辆");
                JsonObject c = cs.get(0);
                long valid = passed.stream().mapToLong(x -> x.get("validDate").getAsLong()).max().orElse(c.get("startDate").getAsLong() + 365L * 86400000L);
                return obj("contractId", i(c, "contractId"), "orderType", s(c, "orderType"), "orderTypeDesc", s(c, "orderTypeStr"), "plate", s(c, "plate"), "validDate", valid);
            }
            case "POST /saas/api/v1/app/inspect/save": {
                JsonObject b = r.body(), c = owned("contracts", s(b, "contractId"), phone);
                JsonObject in = obj("id", t("inspections").size() + 1, "phone", phone, "contractId", i(c, "contractId"), "auditStatus", 14201, "auditStatusDesc", "审核中",
                        "behalf", b.has("behalf") && b.get("behalf").getAsBoolean(), "fee", i(b, "fee") * 100, "inspectDate", date(s(b, "inspectDate")),
                        "inspectOffice", s(b, "inspectOffice"), "plate", s(c, "plate"), "validDate", date(s(b, "validDate")), "reasonForRejection", null,
                        "remark", s(b, "remark"), "attachments", new JsonArray());
                t("inspections").add(in);
                return i(in, "id");
            }
            case "POST /saas/api/v1/app/attachment": {
                JsonObject b = r.body(), in = owned("inspections", s(b, "refId"), phone);
                for (JsonElement a : b.getAsJsonArray("attachments")) {
                    JsonObject at = a.getAsJsonObject();
                    at.addProperty("refId", i(b, "refId")); at.addProperty("refType", s(b, "refType"));
                    t("attachments").add(at);
                    in.getAsJsonArray("attachments").add(at);
                }
                return "";
            }
            case "POST /saas/api/v1/app/attachment/uploadNew":
                if (!r.files.containsKey("file")) throw new ApiError(10002, "请选择文件");
                return save(r.files.get("file"));
        }
        String[] m;
        if ((m = match(key, "GET /saas/api/v1/crmapp/product/detail/([^/]+)")) != null) {
            JsonObject p = find("products", "id", m[0]);
            if (p == null) throw new ApiError(10004, "产品不存在");
            return p;
        }
        if ((m = match(key, "GET /saas/api/v1/crmapp/intentionOrder/app/pay/([^/]+)/(\\d+)")) != null) {
            JsonObject o = owned("orders", m[0], phone);
            if (i(o, "payStatus") == 1 || i(o, "orderStatus") == 3) throw new ApiError(10007, i(o, "payStatus") == 1 ? "订单已支付" : "订单已取消");
            return prepay("order", s(o, "id"), i(o, "earnestMoney"), Integer.parseInt(m[1]), r);
        }
        if ((m = match(key, "GET /saas/api/v1/crmapp/intentionOrder/(\\d+)")) != null) return owned("orders", m[0], phone);
        if ((m = match(key, "GET /saas/api/v1/crmapp/contract/period/list/(\\d+)")) != null) {
            int type = Integer.parseInt(m[0]);
            return rows("bills", x -> s(x, "phone").equals(phone) && (type > 3 || i(x, "billStatus") == type)
                    && (r.p("contractId").isEmpty() || s(x, "contractId").equals(r.p("contractId")))).stream().sorted(Comparator.comparing(x -> i(x, "period"))).collect(Collectors.toList());
        }
        if ((m = match(key, "GET /saas/api/v1/crmapp/contract/period/([^/]+)/detail")) != null) {
            JsonObject b = owned("bills", m[0], phone).deepCopy();
            b.addProperty("allowPayment", i(b, "billStatus") != 1);
            return b;
        }
        if ((m = match(key, "GET /saas/api/v1/crmapp/contract/period/([^/]+)/payment/detail")) != null) { // the app passes the bill id here
            String billId = owned("bills", m[0], phone).get("id").getAsString();
            return rows("payments", x -> s(x, "billId").equals(billId));
        }
        if ((m = match(key, "GET /saas/api/v1/app/contract/detail/([^/]+)")) != null) {
            JsonObject c = owned("contracts", m[0], phone).deepCopy();
            c.remove("logs");
            return c;
        }
        if ((m = match(key, "GET /saas/api/v1/app/contract/log/([^/]+)")) != null) return owned("contracts", m[0], phone).get("logs");
        throw new ApiError(404, "接口不存在: " + key);
    }

    JsonObject login(Req r) {
        String phone = r.p("phone"), code = codes.get(phone);
        if (code == null || !code.equals(r.p("code"))) throw new ApiError(10001, "验证码错误");
        codes.remove(phone);
        JsonObject u = find("users", "phone", phone);
        if (u == null) {
            u = db.getAsJsonObject("new_user").deepCopy();
            u.addProperty("user_id", rows("users", x -> true).stream().mapToInt(x -> i(x, "user_id")).max().orElse(1000) + 1);
            u.addProperty("phone", phone);
            u.addProperty("username", "司机" + phone.substring(7));
            t("users").add(u);
        }
        u.addProperty("adcode", r.p("adcode"));
        String token = new BigInteger(128, random).toString(16);
        tokens.put(token, phone);
        return obj("user_id", i(u, "user_id"), "is_saas_user", i(u, "is_saas_user"), "access_token", token, "name", s(u, "username"),
                "head_portrait", s(u, "head_pic"), "login_type", 1, "phone", phone, "is_perfect", i(u, "is_perfect"));
    }

    /** Intention order from the product and rent period chosen: monthly price x months, deposit and fees from the product. */
    String createOrder(JsonObject b, JsonObject u) {
        JsonObject p = rows("products", x -> s(x, "id").equals(s(b, "productListId")) || s(x, "productId").equals(s(b, "productId"))).stream().findFirst()
                .orElseThrow(() -> new ApiError(10004, "产品不存在"));
        if (!s(p, "cityId").equals(s(b, "cityId"))) throw new ApiError(10005, "当前城市没有该产品");
        JsonObject rent = rows(p.getAsJsonArray("rentList"), x -> s(x, "rentId").equals(s(b, "rentId"))).stream().findFirst().orElseThrow(() -> new ApiError(10006, "请选择租期"));
        if (s(b, "custName").trim().isEmpty() || !s(b, "mobile").matches("1\\d{10}")) throw new ApiError(10002, "请填写正确的姓名和手机号");
        int unit = i(rent, "unitPrice") + i(rent, "floatPrice"), months = i(rent, "tenancy"), id = ++seq;
        t("orders").add(obj("id", id, "phone", s(u, "phone"), "orderNo", "IO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id, "cancelDate", 0,
                "contact", s(p, "contact"), "contactTelephone", s(p, "contactTelephone"), "createDate", System.currentTimeMillis(), "custId", i(u, "user_id"),
                "custName", s(b, "custName"), "deliveryTime", i(p, "deliveryTime"), "deposit", i(p, "deposit"), "earnestMoney", i(city(s(p, "cityId")), "front_money"),
                "firstPayment", i(p, "deposit") + unit, "tailPayment", unit * (months - 1), "manageFees", i(p, "manageFee") * months, "service", i(p, "service"),
                "hasDidiAccount", s(b, "drip").equals("13802"), "idNo", s(b, "idNo"), "introduceMobile", s(b, "introduceMobile"),
                "introduceName", s(b, "introduceName"), "mobile", s(b, "mobile"), "modelName", s(p, "model"), "networkCarLic", false, "orderStatus", 1,
                "orderStatusDesc", "待支付", "payStatus", 0, "payTime", 0, "personalCertificate", s(b, "personalCertificate"), "productId", i(p, "productId"),
                "productName", s(p, "model"), "productType", s(p, "type"), "productTypeDesc", s(p, "typeDesc"), "remarks", s(b, "remarks"), "residencePermit", false,
                "tenancy", months, "unitPrice", unit, "rentId", s(rent, "rentId"), "vehicleImage", s(p, "image")));
        return String.valueOf(id);
    }

    /** A prepay record for the amount due; it pays only when confirmPayment(prepayId) is called. */
    JsonObject prepay(String kind, String id, int amount, int payType, Req r) {
        String prepayId = "wx" + hex(14), nonce = hex(16), ts = String.valueOf(System.currentTimeMillis() / 1000), payId = "PAY" + (++seq);
        String sign = md5("appid=" + r.ex.getRequestHeaders().getFirst("app-id") + "&noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + prepayId + "&timestamp=" + ts);
        prepays.put(prepayId, obj("kind", kind, "id", id, "amount", amount, "payType", payType, "payId", payId));
        return obj("nonceStr", nonce, "payId", payId, "paySign", sign, "prepayId", prepayId, "signType", "MD5", "timeStamp", ts);
    }

    JsonObject contractItem(JsonObject c) {
        JsonObject it = c.deepCopy();
        it.remove("logs");
        List<JsonObject> bills = rows("bills", x -> s(x, "contractId").equals(s(c, "contractId")));
        JsonObject cur = bills.stream().filter(x -> i(x, "billStatus") != 1).min(Comparator.comparing(x -> i(x, "period"))).orElse(null);
        it.addProperty("id", s(c, "contractId")); it.addProperty("contractNO", s(c, "contractNo")); it.addProperty("price", i(c, "unitPrice"));
        it.addProperty("stratDate", c.get("startDate").getAsLong()); it.addProperty("activityId", 0); it.addProperty("service", 0); it.addProperty("number", bills.size());
        it.addProperty("currentPeriod", cur == null ? bills.size() : i(cur, "period"));
        it.addProperty("billStatus", cur == null ? 1 : i(cur, "billStatus")); it.addProperty("billStatusDesc", cur == null ? "已结清" : i(cur, "billStatus") == 3 ? "已逾期" : "待支付");
        it.addProperty("unpaymentCount", bills.stream().filter(x -> i(x, "billStatus") != 1).count());
        it.addProperty("overdueCount", bills.stream().filter(x -> i(x, "billStatus") == 3).count());
        it.addProperty("paymentPlan", bills.stream().mapToInt(x -> i(x, "paymentPlan")).sum()); it.addProperty("paymentFact", bills.stream().mapToInt(x -> i(x, "paymentFact")).sum());
        return it;
    }

    /** A place as PoiItemBean / ReviewListsBean (one object carries the fields of both). */
    JsonObject poi(JsonObject p, double distance) {
        JsonObject b = pick(p, "poi_id", "name", "address", "image", "lat", "lon", "stars", "tags", "red_packets_num");
        JsonObject cat = find("categories", "id", s(p, "category"));
        JsonArray open = p.getAsJsonArray("open");
        b.addProperty("poi_name", s(p, "name")); b.addProperty("star", i(p, "stars"));
        b.addProperty("poi_category_id", i(p, "category")); b.addProperty("poi_category_name", s(cat, "name")); b.addProperty("poi_category_alias", s(cat, "alias"));
        b.addProperty("eta_distance", (float) distance); b.addProperty("distance", (int) distance); b.addProperty("eta_duration", (float) (distance / 8.33)); // 30 km/h
        b.addProperty("hot_comment_num", approved(s(p, "poi_id")).size());
        b.addProperty("times_str", open.get(1).getAsInt() - open.get(0).getAsInt() >= 24 ? "24小时营业" : String.format("营业时间 %02d:00-%02d:00", open.get(0).getAsInt(), open.get(1).getAsInt()));
        return b;
    }

    /** Places passing the request's filters (city_category, star_level, time_int as the hour), nearest first, with the distance from lat/lon. */
    List<JsonObject> places(Req r, Predicate<JsonObject> also) {
        int cat = r.i("city_category", 0), star = r.i("star_level", 0), hour = r.i("time_int", -1);
        return rows("places", x -> also.test(x) && (cat <= 0 || i(x, "category") == cat) && i(x, "stars") >= star && (hour < 0 || openAt(x, hour))).stream()
                .map(x -> poi(x, dist(r.d("lat"), r.d("lon"), x))).sorted(Comparator.comparingDouble(x -> x.get("eta_distance").getAsDouble())).collect(Collectors.toList());
    }

    /** A comment as CommentBean / FindCommentItemBean / ReviewListBean (one object carries the fields of all three). */
    JsonObject comment(JsonObject c, int uid) {
        JsonObject v = pick(c, "comment_id", "content", "create_time", "essence", "reward", "step", "top", "type", "voice_file", "voice_time", "status", "stars", "poi_id");
        JsonObject author = find("users", "user_id", s(c, "user_id")), p = place(s(c, "poi_id")), cat = find("categories", "id", s(p, "category"));
        int related = c.getAsJsonArray("praised_by").contains(GSON.toJsonTree(uid)) ? 1 : 0;
        long ago = (System.currentTimeMillis() / 1000 - c.get("create_time").getAsLong()) / 60;
        v.addProperty("comment_type", i(c, "type")); v.addProperty("comment_poi_id", i(c, "comment_id")); v.addProperty("related", related); v.addProperty("is_related", related);
        v.addProperty("user_name", s(author, "username")); v.addProperty("nickname", s(author, "username"));
        v.addProperty("user_pic", s(author, "head_pic")); v.addProperty("head_pic", s(author, "head_pic"));
        v.addProperty("poi_name", s(p, "name")); v.addProperty("poi_category_id", s(p, "category")); v.addProperty("poi_category_name", s(cat, "name"));
        v.addProperty("poi_category_alias", s(cat, "alias")); v.addProperty("comment_total", String.valueOf(approved(s(p, "poi_id")).size()));
        v.addProperty("times_str", ago < 1 ? "刚刚" : ago < 60 ? ago + "分钟前" : ago < 1440 ? ago / 60 + "小时前" : ago / 1440 + "天前");
        return v;
    }

    JsonArray categories(List<JsonObject> places) {
        JsonArray a = new JsonArray();
        a.add(obj("id", 0, "name", "全部"));
        for (JsonObject c : rows("categories", x -> places.stream().anyMatch(p -> i(p, "category") == i(x, "id")))) a.add(pick(c, "id", "name"));
        return a;
    }

    JsonObject place(String id) {
        JsonObject p = find("places", "poi_id", id);
        if (p == null) throw new ApiError(10004, "地点不存在");
        return p;
    }

    JsonObject city(Req r) {
        JsonObject c = city(r.p("city"));
        if (c == null) throw new ApiError(10005, "当前城市暂未开通");
        return c;
    }

    JsonObject city(String id) { return find("cities", "cityId", id); }

    /** A row of a per-customer table by id, only if it belongs to this phone. */
    JsonObject owned(String table, String id, String phone) {
        JsonObject row = find(table, table.equals("contracts") ? "contractId" : "id", id);
        if (row == null || !s(row, "phone").equals(phone)) throw new ApiError(10004, "记录不存在");
        return row;
    }

    List<JsonObject> mine(String table, String phone, String newestBy) {
        List<JsonObject> l = rows(table, x -> s(x, "phone").equals(phone));
        l.sort(Comparator.comparing((JsonObject x) -> x.get(newestBy).getAsLong()).reversed());
        return l;
    }

    /** A place's approved comments (status 3), the only ones its list and counts show. */
    List<JsonObject> approved(String poiId) { return rows("comments", x -> s(x, "poi_id").equals(poiId) && i(x, "status") == 3); }

    boolean commented(JsonObject place, int uid) { return !rows("comments", x -> i(x, "user_id") == uid && s(x, "poi_id").equals(s(place, "poi_id"))).isEmpty(); }

    /** Keeps an uploaded file in the temp folder; answers its name and URL on this server. */
    JsonObject save(SimpleEntry<String, byte[]> part) {
        String name = System.currentTimeMillis() + "_" + hex(4) + part.getKey().replaceAll("^.*?(\\.[A-Za-z0-9]+)?$", "$1");
        try { Files.write(files.resolve(name), part.getValue()); } catch (IOException e) { throw new ApiError(500, "文件保存失败"); }
        return obj("name", name, "url", baseUrl() + "files/" + name);
    }

    JsonArray t(String table) { return db.getAsJsonArray(table); }

    List<JsonObject> rows(String table, Predicate<JsonObject> f) { return rows(t(table), f); }

    static List<JsonObject> rows(JsonArray a, Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) if (f.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String table, String key, String value) { return rows(table, x -> s(x, key).equals(value)).stream().findFirst().orElse(null); }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * Math.max(size, 1);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + Math.max(size, 1)));
    }

    static JsonObject pages(int page, int total, int size) { return obj("page", Math.max(page, 1), "total", total, "total_page", (total + Math.max(size, 1) - 1) / Math.max(size, 1)); }

    static int due(JsonObject bill) { return i(bill, "paymentPlan") + i(bill, "overdue") - i(bill, "deduction") - i(bill, "paymentFact"); }

    /** "310101" matches itself; a city code ("310100") matches its districts; "" matches all. */
    static boolean inArea(JsonObject placeOrRegion, String area) {
        String ad = s(placeOrRegion, "adcode");
        return area.isEmpty() || ad.equals(area) || area.length() == 6 && area.endsWith("00") && ad.startsWith(area.substring(0, 4));
    }

    static String cityCode(String adcode) { return adcode.length() == 6 ? adcode.substring(0, 4) + "00" : adcode; }

    static boolean openAt(JsonObject p, int hour) {
        int a = p.getAsJsonArray("open").get(0).getAsInt(), b = p.getAsJsonArray("open").get(1).getAsInt();
        return a <= b ? hour >= a && hour < b : hour >= a || hour < b;
    }

    static double dist(double lat, double lon, JsonObject p) { return dist(lat, lon, p.get("lat").getAsDouble(), p.get("lon").getAsDouble()); }

    /** Haversine distance in metres. */
    static double dist(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Average of the ratings in the score the app sends (a JSON object of field id -> rating, or one number). */
    static int stars(String score) {
        try {
            JsonElement e = JsonParser.parseString(score);
            if (e.isJsonObject()) return (int) Math.round(e.getAsJsonObject().entrySet().stream().mapToDouble(x -> x.getValue().getAsDouble()).average().orElse(0));
            return (int) Math.round(e.getAsDouble());
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static boolean older(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int k = 0; k < Math.max(a.length, b.length); k++) {
            int x = k < a.length && a[k].matches("\\d+") ? Integer.parseInt(a[k]) : 0, y = k < b.length && b[k].matches("\\d+") ? Integer.parseInt(b[k]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    static long date(String s) {
        for (String f : new String[]{"yyyy-MM-dd", "yyyy-MM"}) {
            try { return new SimpleDateFormat(f).parse(s).getTime(); } catch (ParseException ignored) { }
        }
        throw new ApiError(10002, "日期格式不正确: " + s);
    }

    String hex(int bytes) { byte[] b = new byte[bytes]; random.nextBytes(b); return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b)); }

    static String md5(String s) {
        try { return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String[] match(String key, String regex) {
        Matcher m = Pattern.compile(regex).matcher(key);
        if (!m.matches()) return null;
        String[] g = new String[m.groupCount()];
        for (int k = 0; k < g.length; k++) g[k] = m.group(k + 1);
        return g;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k) : JsonNull.INSTANCE);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    static String s(JsonObject o, String k) { return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString(); }

    static int i(JsonObject o, String k) { try { return Integer.parseInt(s(o, k).trim()); } catch (NumberFormatException e) { return 0; } }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int k = Math.max(from, 0); k <= a.length - b.length; k++) {
            for (int j = 0; j < b.length; j++) if (a[k + j] != b[j]) continue outer;
            return k;
        }
        return -1;
    }
}
