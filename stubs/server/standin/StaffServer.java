// Stands in for the app's backend: a small JDK HTTP server on 127.0.0.1 that answers each API the app
// posts to (the path names it; the form's "data" holds a JSON object and "TOKEN" the login token) with
// {"error", "message", "data"}, error "0" on success. Its state lives in memory, seeded from seed.json
// ("@-3d", "@+1h", "@-90s", "@-5m" there mean that long before/after the load time and become unix
// seconds).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StaffServer {
    private static final Path SEED = Paths.get("stubs", "server", "standin", "seed.json");
    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern REL = Pattern.compile("@([+-]\\d+)([smhd]?)");
    private static final Map<String, String> LABELS = new HashMap<>();
    private static final Map<String, String> KINDS = new HashMap<>();
    private static final String[] ORDER_FIELDS = {"order_id", "type", "from", "order_status", "staff_id", "dateline",
        "time", "o_time", "intro", "contact", "mobile", "addr", "house", "lat", "lng", "o_contact", "o_mobile",
        "o_addr", "o_house", "o_lat", "o_lng", "juli_qidian", "juli_zhongdian", "paotui_amount", "reward_amount",
        "total_price", "finish_time", "reason"};
    private static final List<String> WORK = Arrays.asList("1", "2", "3", "4");
    private static final byte[] APK = new byte[32 * 1024];
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static final Map<String, long[]> TROUBLE = new ConcurrentHashMap<>();
    private static JsonObject st;
    private static String base;

    static {
        String[] labels = {"0", "待接单", "1", "已接单", "2", "已到达", "3", "配送中", "4", "待设定总额",
            "5", "待付款", "8", "已完成", "-1", "已取消"};
        for (int i = 0; i < labels.length; i += 2) {
            LABELS.put(labels[i], labels[i + 1]);
        }
        String[] kinds = {"buy", "帮我买", "song", "帮我送", "waimai", "外卖", "paidui", "帮我排队"};
        for (int i = 0; i < kinds.length; i += 2) {
            KINDS.put(kinds[i], kinds[i + 1]);
        }
        APK[0] = 'P';
        APK[1] = 'K';
        for (int i = 2; i < APK.length; i++) {
            APK[i] = (byte) (i * 31 + 7);
        }
    }

    private StaffServer() {
    }

    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Fail fail(String message) {
        return new Fail("1", message);
    }

    // ---- control API ----

    public static synchronized String start() {
        if (base != null) {
            return base;
        }
        try {
            reset();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StaffServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }));
            // started from a daemon thread so that the dispatcher thread is a daemon too
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("staff.base_url", base);
            return base;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public static synchronized void reset() {
        String text;
        try {
            text = new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED.toAbsolutePath(), e);
        }
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        resolveTimes(seed, now());
        for (JsonObject o : all(seed.getAsJsonArray("orders"))) {
            for (String f : ORDER_FIELDS) {
                if (!o.has(f)) {
                    o.addProperty(f, "");
                }
            }
            fill(o, "from", "paotui");
            fill(o, "reward_amount", "0.00");
            fill(o, "total_price", "0.00");
            fill(o, "finish_time", "0");
            fill(o, "o_lat", s(o, "lat"));
            fill(o, "o_lng", s(o, "lng"));
            fill(o, "type_name", KINDS.getOrDefault(s(o, "type"), s(o, "type")));
            o.addProperty("order_status_label", LABELS.get(s(o, "order_status")));
            if (!o.has("photos")) {
                o.add("photos", new JsonArray());
            }
            if (!o.has("voice_info")) {
                o.add("voice_info", obj("voice", "", "voice_time", "0"));
            }
        }
        seed.addProperty("token", "");
        seed.addProperty("login", "");
        seed.add("codes", new JsonObject());
        seed.add("sms", new JsonObject());
        seed.add("files", new JsonObject());
        synchronized (LOCK) {
            st = seed;
            FILES.clear();
        }
        TROUBLE.clear();
    }

    /**
     * Test control until the next reset: after delayMillis, answers a post to api ("*": to any api) with
     * this HTTP status and no JSON, as a broken server does; 0 drops the connection unanswered, as a
     * broken network does; 200 answers as usual, only late.
     */
    public static void trouble(String api, int status, long delayMillis) {
        TROUBLE.put(api, new long[]{status, delayMillis});
    }

    public static String lastCode(String mobile) {
        synchronized (LOCK) {
            return st == null || !st.getAsJsonObject("sms").has(mobile) ? null : s(st.getAsJsonObject("sms"), mobile);
        }
    }

    public static JsonObject state() {
        synchronized (LOCK) {
            return st;
        }
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] bytes;
                synchronized (LOCK) {
                    bytes = path.equals("download/staff.apk") ? APK : FILES.get(path);
                }
                if (bytes == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : "application/octet-stream", bytes);
                }
                return;
            }
            long[] trouble = TROUBLE.getOrDefault(path, TROUBLE.get("*"));
            if (trouble != null) {
                try {
                    Thread.sleep(trouble[1]);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (trouble[0] == 0) {
                    ex.close();
                    return;
                }
                if (trouble[0] != 200) {
                    send(ex, (int) trouble[0], "text/plain", "trouble".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Map<String, String> form = new HashMap<>();
            byte[][] file = new byte[1][];
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, form, file);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            JsonObject out;
            synchronized (LOCK) {
                out = answer(path, form, file[0]);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String body, Map<String, String> form) throws IOException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> form, byte[][] file) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!m.find()) {
            return;
        }
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern namePattern = Pattern.compile(";\\s*name=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher nm = namePattern.matcher(headers);
            if (nm.find()) {
                if (nm.group(1).equals("file")) {
                    file[0] = content;
                } else {
                    form.put(nm.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- dispatch ----

    private static JsonObject answer(String api, Map<String, String> form, byte[] file) {
        JsonObject d = new JsonObject();
        String data = form.getOrDefault("data", "").trim();
        JsonObject out = new JsonObject();
        try {
            if (!data.isEmpty()) {
                JsonElement e;
                try {
                    e = new JsonParser().parse(data);
                } catch (JsonParseException bad) {
                    throw fail("数据格式错误");
                }
                if (e.isJsonObject()) {
                    d = e.getAsJsonObject();
                }
            }
            if (api.startsWith("staff/") && !api.equals("staff/passport/login")) {
                String token = form.getOrDefault("TOKEN", "");
                if (token.isEmpty() || !token.equals(s(st, "token"))) {
                    throw new Fail("101", "请先登录");
                }
            }
            JsonObject result = route(api, d, file);
            out.addProperty("error", "0");
            out.addProperty("message", "成功");
            out.add("data", result);
        } catch (Fail f) {
            out.addProperty("error", f.code);
            out.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            out.addProperty("error", "500");
            out.addProperty("message", "服务器错误：" + e);
        }
        return out;
    }

    private static JsonObject route(String api, JsonObject d, byte[] file) {
        for (String kind : new String[]{"paotui", "waimai"}) {
            String prefix = "staff/" + kind + "/order/";
            if (api.startsWith(prefix)) {
                return orderAction(kind, api.substring(prefix.length()), d);
            }
        }
        switch (api) {
            case "staff/passport/login": return login(d);
            case "magic/sendsms": return sendSms(d);
            case "client/app/checkupgrade": return obj("staff_version", "1.1", "staff_download", base + "download/staff.apk");
            case "staff/paotui/order": return orderList("paotui", d);
            case "staff/house/order": return orderList("house", d);
            case "staff/weixiu/order": return orderList("weixiu", d);
            case "staff/entry/position": return position(d);
            case "staff/account/index": return account(me());
            case "staff/account/sex": return choose(d, "sex", "请选择性别", "1", "2");
            case "staff/account/update_face": return setField("face", store("face", file));
            case "staff/account/update_name": return setField("name", need(d, "name", "姓名不能为空"));
            case "staff/account/update_intro": return setField("intro", need(d, "intro", "简介不能为空"));
            case "staff/account/update_mobile": return updateMobile(d);
            case "staff/account/update_passwd": return updatePasswd(d);
            case "staff/account/verify": return verify(d, file);
            case "staff/account/account_set": return accountSet(d);
            case "staff/account/set_status": return choose(d, "status", "状态不正确", "0", "1");
            case "staff/comment/items": return page(mine("comments"), "comment_id", d, StaffServer::comment);
            case "staff/comment/detail": return comment(findComment(d));
            case "staff/comment/reply": return reply(d);
            case "staff/mesg/items": return page(mine("messages"), "msg_id", d, JsonObject::deepCopy);
            case "staff/mesg/read": return readMessages(d);
            case "staff/money/capital": return capital();
            case "staff/money/log": return page(mine("incomes"), "log_id", d, JsonObject::deepCopy);
            case "staff/money/tixian": return tixianInfo();
            case "staff/money/sure_tixian": return sureTixian(d);
            case "staff/money/txlog": return page(mine("withdrawals"), "tixian_id", d, JsonObject::deepCopy);
            case "staff/tongji/order": return tongjiOrder();
            case "staff/tongji/amount": return tongjiAmount();
            default: throw new Fail("404", "接口不存在：" + api);
        }
    }

    // ---- account ----

    private static JsonObject login(JsonObject d) {
        String mobile = need(d, "mobile", "请输入手机号");
        String passwd = need(d, "passwd", "请输入密码");
        for (JsonObject u : all(st.getAsJsonArray("staff"))) {
            if (s(u, "mobile").equals(mobile) && s(u, "passwd").equals(passwd)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                st.addProperty("token", token);
                st.addProperty("login", s(u, "id"));
                JsonObject out = account(u);
                out.addProperty("token", token);
                return out;
            }
        }
        throw fail("账号或密码错误");
    }

    private static JsonObject account(JsonObject u) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "name", "mobile", "face", "sex", "intro", "from", "status", "lat", "lng"}) {
            out.addProperty(k, s(u, k));
        }
        out.add("verify", u.get("verify").deepCopy());
        out.add("account_info", u.get("account_info").deepCopy());
        return out;
    }

    private static JsonObject me() {
        String id = s(st, "login");
        for (JsonObject u : all(st.getAsJsonArray("staff"))) {
            if (s(u, "id").equals(id)) {
                return u;
            }
        }
        throw new Fail("101", "请先登录");
    }

    private static JsonObject setField(String key, String value) {
        me().addProperty(key, value);
        return obj(key, value);
    }

    private static JsonObject choose(JsonObject d, String key, String message, String... allowed) {
        if (!Arrays.asList(allowed).contains(s(d, key))) {
            throw fail(message);
        }
        return setField(key, s(d, key));
    }

    private static String store(String dir, byte[] file) {
        if (file == null || file.length == 0) {
            throw fail("请选择图片");
        }
        JsonObject files = st.getAsJsonObject("files");
        String path = dir + "/" + (files.size() + 1) + ".jpg";
        files.addProperty(path, String.valueOf(file.length));
        FILES.put(path, file);
        return path;
    }

    private static JsonObject verify(JsonObject d, byte[] file) {
        String name = need(d, "id_name", "请填写真实姓名");
        String number = need(d, "id_number", "请填写身份证号");
        JsonObject v = obj("verify", "0", "id_name", name, "id_number", number, "id_photo", store("photo", file));
        me().add("verify", v);
        JsonObject out = new JsonObject();
        out.add("verify", v.deepCopy());
        return out;
    }

    private static JsonObject accountSet(JsonObject d) {
        if (!d.has("account_number")) {
            JsonObject out = new JsonObject();
            out.add("items", st.get("banks").deepCopy());
            return out;
        }
        JsonObject info = obj("account_title", need(d, "account_type", "请选择银行"),
            "account_name", need(d, "account_name", "请填写持卡人姓名"),
            "account_number", need(d, "account_number", "请填写卡号"));
        me().add("account_info", info);
        return info.deepCopy();
    }

    private static JsonObject sendSms(JsonObject d) {
        String mobile = s(d, "mobile");
        if (!mobile.matches("\\d{11}")) {
            throw fail("手机号不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.getAsJsonObject("codes").addProperty(mobile, code);
        st.getAsJsonObject("sms").addProperty(mobile, code);
        System.out.println("[standin] 验证码 " + mobile + ": " + code);
        return obj("mobile", mobile);
    }

    private static void checkCode(String mobile, JsonObject d) {
        String code = need(d, "sms_code", "请输入验证码");
        JsonObject codes = st.getAsJsonObject("codes");
        if (!codes.has(mobile) || !s(codes, mobile).equals(code)) {
            throw fail("验证码错误");
        }
    }

    private static JsonObject updateMobile(JsonObject d) {
        String mobile = s(d, "mobile");
        if (!mobile.matches("\\d{11}")) {
            throw fail("手机号不正确");
        }
        checkCode(mobile, d);
        JsonObject u = me();
        for (JsonObject other : all(st.getAsJsonArray("staff"))) {
            if (other != u && s(other, "mobile").equals(mobile)) {
                throw fail("该手机号已被使用");
            }
        }
        st.getAsJsonObject("codes").remove(mobile);
        return setField("mobile", mobile);
    }

    private static JsonObject updatePasswd(JsonObject d) {
        String mobile = need(d, "mobile", "请输入手机号");
        String passwd = need(d, "passwd", "请输入新密码");
        if (!mobile.equals(s(me(), "mobile"))) {
            throw fail("手机号与账号不符");
        }
        checkCode(mobile, d);
        st.getAsJsonObject("codes").remove(mobile);
        me().addProperty("passwd", passwd);
        return new JsonObject();
    }

    // ---- orders ----

    private static JsonObject orderList(String from, JsonObject d) {
        String status = s(d, "status").isEmpty() ? "1" : s(d, "status");
        String id = s(me(), "id");
        List<String> states;
        boolean open = false;
        switch (status) {
            case "1": states = Arrays.asList("0"); open = true; break;
            case "2": states = WORK; break;
            case "3": states = Arrays.asList("5", "8", "-1"); break;
            default: throw fail("参数错误");
        }
        final boolean openList = open;
        List<JsonObject> list = filter(st.getAsJsonArray("orders"), o -> s(o, "from").equals(from)
            && states.contains(s(o, "order_status")) && (openList || s(o, "staff_id").equals(id)));
        long wait = filter(st.getAsJsonArray("orders"), o -> s(o, "from").equals(from)
            && s(o, "staff_id").equals(id) && WORK.contains(s(o, "order_status"))).size();
        JsonObject out = page(list, "order_id", d, StaffServer::render);
        out.addProperty("wait_count", String.valueOf(wait));
        return out;
    }

    private static JsonObject render(JsonObject o) {
        JsonObject r = o.deepCopy();
        JsonObject c = find("comments", "order_id", s(o, "order_id"));
        if (c == null) {
            JsonObject none = obj("comment_id", "0");
            none.add("photos", new JsonArray());
            r.add("comment_info", none);
        } else {
            r.add("comment_info", comment(c));
        }
        return r;
    }

    private static JsonObject orderAction(String kind, String action, JsonObject d) {
        String id = need(d, "order_id", "订单号不能为空");
        JsonObject o = find("orders", "order_id", id);
        if (o == null) {
            throw fail("订单不存在");
        }
        String status = s(o, "order_status");
        String staff = s(me(), "id");
        boolean takeout = s(o, "type").equals("waimai");
        switch (action) {
            case "detail":
                if (takeout != kind.equals("waimai")) {
                    throw fail(takeout ? "外卖订单请在外卖详情查看" : "不是外卖订单");
                }
                return render(o);
            case "qiang":
                if (!status.equals("0") || !s(o, "staff_id").isEmpty()) {
                    throw fail("订单已被抢或已取消");
                }
                o.addProperty("staff_id", staff);
                move(o, "1");
                return render(o);
            case "startwork": case "finshed": case "setprice": case "cancel":
                break;
            default:
                throw new Fail("404", "接口不存在：staff/" + kind + "/order/" + action);
        }
        if (!s(o, "staff_id").equals(staff)) {
            throw fail("这不是您的订单");
        }
        switch (action) {
            case "startwork":
                expect(status, "1", "2");
                move(o, "3");
                break;
            case "finshed":
                expect(status, "3");
                move(o, s(o, "type").equals("buy") ? "4" : "8");
                break;
            case "setprice":
                expect(status, "4");
                BigDecimal price = amount(s(d, "jiesuan_price"));
                if (price == null || price.signum() <= 0) {
                    throw fail("请输入正确的金额");
                }
                o.addProperty("total_price", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
                move(o, "5");
                break;
            default:
                expect(status, "1", "2", "3");
                o.addProperty("reason", need(d, "reason", "请填写取消原因"));
                move(o, "-1");
        }
        return render(o);
    }

    private static void expect(String status, String... allowed) {
        if (!Arrays.asList(allowed).contains(status)) {
            throw fail("订单状态不正确，当前为" + LABELS.get(status));
        }
    }

    private static void move(JsonObject o, String status) {
        o.addProperty("order_status", status);
        o.addProperty("order_status_label", LABELS.get(status));
        if (status.equals("5") || status.equals("8")) {
            String now = String.valueOf(now());
            o.addProperty("finish_time", now);
            BigDecimal money = amount(s(o, "paotui_amount")).add(orZero(amount(s(o, "reward_amount"))));
            JsonArray incomes = st.getAsJsonArray("incomes");
            incomes.add(obj("log_id", nextId(incomes, "log_id"), "staff_id", s(o, "staff_id"),
                "order_id", s(o, "order_id"), "intro", "订单" + s(o, "order_id") + "收入",
                "money", fmt(money), "dateline", now));
        }
    }

    private static JsonObject position(JsonObject d) {
        JsonObject u = me();
        u.addProperty("lat", need(d, "lat", "缺少位置"));
        u.addProperty("lng", need(d, "lng", "缺少位置"));
        BigDecimal since = amount(s(d, "dateline"));
        long after = since == null ? Long.MIN_VALUE : since.longValue();
        long count = 0;
        long newest = 0;
        for (JsonObject o : all(st.getAsJsonArray("orders"))) {
            if (s(o, "order_status").equals("0") && s(o, "from").equals(s(u, "from"))) {
                long t = Long.parseLong(s(o, "dateline"));
                newest = Math.max(newest, t);
                if (t > after) {
                    count++;
                }
            }
        }
        return obj("new_order", String.valueOf(count), "dateline", String.valueOf(newest));
    }

    // ---- comments and messages ----

    private static JsonObject comment(JsonObject c) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"comment_id", "order_id", "staff_id", "member_name", "member_face", "score",
            "content", "dateline", "reply", "reply_time"}) {
            r.addProperty(k, s(c, k));
        }
        r.add("photos", c.has("photos") ? c.get("photos").deepCopy() : new JsonArray());
        return r;
    }

    private static JsonObject findComment(JsonObject d) {
        String id = need(d, "comment_id", "评论不存在");
        JsonObject c = find("comments", "comment_id", id);
        if (c == null || !s(c, "staff_id").equals(s(me(), "id"))) {
            throw fail("评论不存在");
        }
        return c;
    }

    private static JsonObject reply(JsonObject d) {
        JsonObject c = findComment(d);
        c.addProperty("reply", need(d, "reply", "回复内容不能为空"));
        c.addProperty("reply_time", String.valueOf(now()));
        return comment(c);
    }

    private static JsonObject readMessages(JsonObject d) {
        List<String> ids = new ArrayList<>();
        for (String id : s(d, "msg_id").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            throw fail("没有未读消息");
        }
        int n = 0;
        for (JsonObject m : mine("messages")) {
            if (ids.contains(s(m, "msg_id"))) {
                m.addProperty("is_read", "1");
                n++;
            }
        }
        if (n == 0) {
            throw fail("消息不存在");
        }
        return obj("count", String.valueOf(n));
    }

    // ---- money ----

    private static BigDecimal sum(List<JsonObject> rows) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject r : rows) {
            total = total.add(orZero(amount(s(r, "money"))));
        }
        return total;
    }

    private static BigDecimal[] balance() {
        BigDecimal paid = sum(filter(mine("withdrawals"), w -> s(w, "status").equals("1")));
        BigDecimal waiting = sum(filter(mine("withdrawals"), w -> s(w, "status").equals("0")));
        BigDecimal money = sum(mine("incomes")).subtract(paid);
        return new BigDecimal[]{money, waiting, money.subtract(waiting)};
    }

    private static JsonObject capital() {
        BigDecimal[] b = balance();
        return obj("money", fmt(b[0]), "total_wait_money", fmt(b[1]), "tixian", fmt(b[2]));
    }

    private static JsonObject tixianInfo() {
        JsonObject info = me().getAsJsonObject("account_info");
        return obj("accountMoney", fmt(balance()[2]), "account_type", s(info, "account_title"),
            "account_name", s(info, "account_name"), "account_number", s(info, "account_number"));
    }

    private static JsonObject sureTixian(JsonObject d) {
        JsonObject u = me();
        if (!s(d, "password").equals(s(u, "passwd"))) {
            throw fail("密码错误");
        }
        BigDecimal money = amount(s(d, "money"));
        if (money == null || money.signum() <= 0 || money.compareTo(balance()[2]) > 0) {
            throw fail("提现金额不正确");
        }
        JsonObject info = u.getAsJsonObject("account_info");
        if (s(info, "account_number").isEmpty()) {
            throw fail("请先设置提现账户");
        }
        JsonArray list = st.getAsJsonArray("withdrawals");
        JsonObject w = obj("tixian_id", nextId(list, "tixian_id"), "staff_id", s(u, "id"), "status", "0",
            "reason", "", "dateline", String.valueOf(now()),
            "account_info", s(info, "account_title") + "(" + s(info, "account_name") + s(info, "account_number") + ")",
            "money", fmt(money));
        list.add(w);
        return obj("tixian_id", s(w, "tixian_id"), "money", s(w, "money"));
    }

    // ---- statistics ----

    private static JsonObject tongjiOrder() {
        List<long[]> points = new ArrayList<>();
        for (JsonObject o : mine("orders")) {
            String status = s(o, "order_status");
            if (status.equals("5") || status.equals("8")) {
                points.add(new long[]{Long.parseLong(s(o, "finish_time")), 1});
            }
        }
        return stats(points, false, "today_orders", "week_orders", "month_orders", "total_orders", "week_arr", "month_arr");
    }

    private static JsonObject tongjiAmount() {
        List<long[]> points = new ArrayList<>();
        for (JsonObject i : mine("incomes")) {
            points.add(new long[]{Long.parseLong(s(i, "dateline")),
                orZero(amount(s(i, "money"))).movePointRight(2).longValue()});
        }
        return stats(points, true, "today_save", "week_save", "month_save", "total_save", "week_detail", "month_detail");
    }

    private static JsonObject stats(List<long[]> points, boolean money, String... keys) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        long[] days = new long[30];
        long week = 0;
        long month = 0;
        long total = 0;
        for (long[] p : points) {
            long age = ChronoUnit.DAYS.between(Instant.ofEpochSecond(p[0]).atZone(zone).toLocalDate(), today);
            total += p[1];
            if (age >= 0 && age < 30) {
                days[(int) age] += p[1];
                month += p[1];
                week += age < 7 ? p[1] : 0;
            }
        }
        JsonObject out = obj(keys[0], num(days[0], money), keys[1], num(week, money), keys[2], num(month, money),
            keys[3], num(total, money));
        for (int n : new int[]{7, 30}) {
            JsonArray key = new JsonArray();
            JsonArray value = new JsonArray();
            for (int age = n - 1; age >= 0; age--) {
                key.add(today.minusDays(age).toString());
                value.add(num(days[age], money));
            }
            JsonObject series = new JsonObject();
            series.add("key", key);
            series.add("value", value);
            out.add(n == 7 ? keys[4] : keys[5], series);
        }
        return out;
    }

    private static String num(long v, boolean cents) {
        return cents ? fmt(BigDecimal.valueOf(v, 2)) : String.valueOf(v);
    }

    // ---- helpers ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonElement resolveTimes(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(resolveTimes(en.getValue(), now));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveTimes(a.get(i), now));
            }
        } else if (e.isJsonPrimitive()) {
            Matcher m = REL.matcher(e.getAsString());
            if (m.matches()) {
                String u = m.group(2);
                long unit = u.equals("d") ? 86400 : u.equals("h") ? 3600 : u.equals("m") ? 60 : 1;
                return new JsonPrimitive(String.valueOf(now + Long.parseLong(m.group(1)) * unit));
            }
        }
        return e;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static String need(JsonObject d, String key, String message) {
        String v = s(d, key);
        if (v.isEmpty()) {
            throw fail(message);
        }
        return v;
    }

    private static void fill(JsonObject o, String key, String value) {
        if (s(o, key).isEmpty()) {
            o.addProperty(key, value);
        }
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal orZero(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    private static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static List<JsonObject> all(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> filter(Iterable<?> rows, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (Object r : rows) {
            JsonObject o = (JsonObject) r;
            if (keep.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> mine(String collection) {
        String id = s(me(), "id");
        return filter(st.getAsJsonArray(collection), o -> s(o, "staff_id").equals(id));
    }

    private static JsonObject find(String collection, String key, String id) {
        for (JsonObject o : all(st.getAsJsonArray(collection))) {
            if (s(o, key).equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static String nextId(JsonArray rows, String key) {
        long max = 0;
        for (JsonObject o : all(rows)) {
            BigDecimal id = amount(s(o, key));
            max = Math.max(max, id == null ? 0 : id.longValue());
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject page(List<JsonObject> rows, String idKey, JsonObject d, UnaryOperator<JsonObject> view) {
        rows.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(s(o, "dateline")))
            .thenComparingLong(o -> orZero(amount(s(o, idKey))).longValue()).reversed());
        BigDecimal p = amount(s(d, "page"));
        int page = p == null ? 1 : Math.max(1, p.intValue());
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(rows.size(), page * 10); i++) {
            items.add(view.apply(rows.get(i)));
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("total_count", String.valueOf(rows.size()));
        return out;
    }
}
