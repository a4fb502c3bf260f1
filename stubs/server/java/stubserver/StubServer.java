package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had: a small working server (JDK HttpServer and
 * gson) that answers every call of AppApi and CommonLibApi, and nothing else, from state kept in
 * memory and seeded from /seed.json (stubs/server/resources). It also serves the files its answers
 * point at: images, uploaded files and the update APK. SMS codes are printed to System.out, as an
 * SMS gateway would deliver them. The app reaches it through -Dapi.host=http://127.0.0.1:port.
 */
public class StubServer {
    /** createTime pattern, the one the app parses with DateUtils.fullPattern5 (2018-11-29T08:00:00.000+0800). */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    private static final String OK = "K-000000", SESSION_EXPIRED = "K-000005", NO_PERMISSION = "K-999998", FAILED = "K-000001";
    /** Function codes the app knows: confirm receipt, refuse, deliver. */
    private static final String F_RECEIVE = "fOrderList003", F_REFUSE = "fOrderRefused", F_DELIVER = "fOrderDetail002";
    /** Indexed by order state: 1 awaiting payment, 2 awaiting delivery, 3 delivering, 4 completed, 5 void. */
    private static final String[] STATE_NAMES = {"", "待付款", "待发货", "配送中", "已完成", "已作废"};
    private static final String[] FLOW_STATES = {"", "INIT", "AUDIT", "DELIVERED", "COMPLETED", "VOID"};
    /** An order still undelivered this long after it was placed is shown as overdue. */
    private static final long DELIVER_WITHIN_HOURS = 24;
    private static final long SMS_VALID_MS = 5 * 60 * 1000;
    private static final List<String> OPEN = List.of("POST employee/login", "GET customer/*/supplier", "POST password/sms/*",
            "POST password/sms/*/*", "POST password/*/*/*", "POST bapp/v1/version/checkAppVersionInfo",
            "GET img/*", "GET files/*", "GET download/*");
    private static final List<String> ROUTES = new ArrayList<>(OPEN);
    static {
        ROUTES.addAll(List.of("POST trade", "GET trade/*", "GET tradeQuery/deliveryNoteInfo/*", "GET trade/refused/*",
                "GET trade/confirm/*", "PUT trade/deliver/*", "POST trade/remark/*", "GET store/storeInfo",
                "GET employee/store/state", "POST feedback/submitFeedback", "GET roleMenuFunc/functions",
                "POST feedback/getUploadUrl", "GET worker/commodity/fetch/detail/*", "GET worker/commodity/fetch/share/app/*",
                "GET baseConfig"));
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final Seed data;
    private final Map<String, Sku> skus = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /** phone -> issued code and the time it runs out */
    private final Map<String, Object[]> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        LocalDateTime now = LocalDateTime.now();
        for (Sku s : data.skus) skus.put(s.skuId, s);
        for (Order o : data.orders) o.created = now.minusMinutes(o.minutesAgo).withNano(0);
        for (Store s : data.stores) s.expireDate = now.toLocalDate().plusDays(s.expireInDays);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The feedback bodies stored by feedback/submitFeedback, oldest first (for tests). */
    public List<JsonObject> feedbacks() {
        return feedbacks;
    }

    /** The SMS code last sent to this phone (as printed to the log), or null; for tests. */
    public String smsCode(String phone) {
        Object[] issued = smsCodes.get(phone);
        return issued == null ? null : (String) issued[0];
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server: " + s.baseUrl() + "  (run the app with -Dapi.host=" + s.baseUrl() + ")");
        for (Account a : s.data.accounts) {
            System.out.println("  account " + a.phone + " / " + a.password + "  store " + a.storeId + " " + s.store(a).storeName);
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            resp = route(new Req(ex));
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = new Resp(500, "text/plain;charset=utf-8", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private Resp route(Req r) {
        for (String route : ROUTES) {
            String[] mp = route.split(" ");
            if (!r.at(mp[0], mp[1])) continue;
            Account a = tokens.get(r.token());
            if (a == null && !OPEN.contains(route)) {
                // The upload answer is plain text, so an unknown token there is an HTTP 401.
                return route.endsWith("getUploadUrl") ? text(401, "Unauthorized") : fail(SESSION_EXPIRED, "登录已失效，请重新登录");
            }
            switch (route) {
                case "POST employee/login": return login(r.json(), r.base);
                case "GET customer/*/supplier": return supplier(r.arg(0));
                case "POST password/sms/*": return sendSms(r.arg(0));
                case "POST password/sms/*/*": return codeValid(r.arg(0), r.arg(1)) ? ok(null) : fail(FAILED, "验证码错误或已过期");
                case "POST password/*/*/*": return resetPassword(r.arg(0), r.arg(1), r.arg(2));
                case "POST bapp/v1/version/checkAppVersionInfo": return version(r.form(), r.base);
                case "GET img/*": return image(r.arg(0));
                case "GET files/*": return file(r.arg(0));
                case "GET download/*": return apk(r.arg(0));
                case "POST trade": return trades(a, gson.fromJson(r.text(), OrderQuery.class), r.base);
                case "GET trade/*": return orderDetails(a, r.arg(0), r.base);
                case "GET tradeQuery/deliveryNoteInfo/*": return deliveryNote(a, r.arg(0));
                case "GET trade/refused/*": return refuse(a, r.arg(0));
                case "GET trade/confirm/*": return confirm(a, r.arg(0));
                case "PUT trade/deliver/*": return deliver(a, r.arg(0), r.json());
                case "POST trade/remark/*": return remark(a, r.arg(0), r.json());
                case "GET store/storeInfo": return storeInfo(store(a));
                case "GET employee/store/state": return storeState(store(a), r.base);
                case "POST feedback/submitFeedback": return feedback(a, r.json());
                case "GET roleMenuFunc/functions":
                    return a.functions.isEmpty() ? fail(NO_PERMISSION, "没有权限") : ok(a.functions);
                case "POST feedback/getUploadUrl": return upload(r);
                case "GET worker/commodity/fetch/detail/*": return commodity(r.arg(0), r.base, false);
                case "GET worker/commodity/fetch/share/app/*": return commodity(r.arg(0), r.base, true);
                case "GET baseConfig":
                    tokens.remove(r.token());
                    return ok(null);
                default: break;
            }
        }
        return text(404, "Not Found");
    }

    private Resp ok(Object context) {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        o.addProperty("message", "操作成功");
        if (context != null) o.add("context", gson.toJsonTree(context));
        return new Resp(200, "application/json;charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private Resp fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return new Resp(200, "application/json;charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Resp text(int status, String s) {
        return new Resp(status, "text/plain;charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    // ---- accounts, SMS and passwords ----

    private Account account(String phone) {
        return data.accounts.stream().filter(a -> a.phone.equals(phone)).findFirst().orElse(null);
    }

    private Store store(Account a) {
        return data.stores.stream().filter(s -> s.storeId == a.storeId).findFirst().orElseThrow();
    }

    private Resp login(JsonObject body, String base) {
        Account a = account(unbase64(str(body, "account")));
        if (a == null || !a.password.equals(unbase64(str(body, "password")))) return fail(FAILED, "账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        Store s = store(a);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("token", token);
        u.put("accountName", a.phone);
        u.put("companyInfoId", s.storeId);
        u.put("storeId", s.storeId);
        u.put("storeName", s.storeName);
        u.put("storeLogo", url(base, s.storeLogo));
        u.put("employeeId", a.employeeId);
        u.put("employeeName", a.employeeName);
        u.put("supplierName", s.supplierName);
        u.put("auditState", s.auditState);
        u.put("mobile", a.phone);
        u.put("isEmployee", a.isMasterAccount == 1 ? 0 : 1);
        u.put("isMasterAccount", a.isMasterAccount);
        return ok(u);
    }

    private Resp supplier(String phone) {
        Account a = account(phone);
        if (a == null) return fail(FAILED, "该手机号未注册");
        Store s = store(a);
        return ok(Map.of("supplierCode", s.supplierCode, "supplierName", s.supplierName, "storeName", s.storeName));
    }

    private Resp sendSms(String phone) {
        if (account(phone) == null) return fail(FAILED, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new Object[]{code, System.currentTimeMillis() + SMS_VALID_MS});
        System.out.println("[SMS to " + phone + "] 您的验证码是 " + code + "，5分钟内有效。");
        return ok(null);
    }

    private boolean codeValid(String phone, String code) {
        Object[] issued = smsCodes.get(phone);
        return issued != null && issued[0].equals(code) && System.currentTimeMillis() < (Long) issued[1];
    }

    private Resp resetPassword(String phone, String password, String code) {
        Account a = account(phone);
        if (a == null) return fail(FAILED, "该手机号未注册");
        if (!codeValid(phone, code)) return fail(FAILED, "验证码错误或已过期");
        if (password.length() < 8 || password.length() > 16) return fail(FAILED, "密码不符合规范");
        a.password = password;
        smsCodes.remove(phone);
        return ok(null);
    }

    // ---- store ----

    private Resp storeInfo(Store s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("storeId", String.valueOf(s.storeId));
        m.put("storeName", s.storeName);
        m.put("supplierCode", s.supplierCode);
        m.put("supplierName", s.supplierName);
        m.put("auditState", s.auditState);
        m.put("auditReason", s.auditReason);
        m.put("accountState", s.accountState);
        m.put("accountName", s.accountName);
        m.put("addressDetail", s.addressDetail);
        m.put("contactMobile", s.contactMobile);
        return ok(m);
    }

    private Resp storeState(Store s, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("storeState", s.closed ? 1 : 0);
        m.put("storeClosedReason", s.closedReason);
        m.put("overDueDay", ChronoUnit.DAYS.between(LocalDate.now(), s.expireDate));
        m.put("storeLogo", url(base, s.storeLogo));
        return ok(m);
    }

    // ---- orders ----

    private Resp trades(Account a, OrderQuery q, String base) {
        if (a.functions.isEmpty()) return fail(NO_PERMISSION, "没有权限");
        List<Order> found = data.orders.stream()
                .filter(o -> o.storeId == a.storeId && (q.orderState == 0 || o.state == q.orderState))
                .filter(o -> has(o.buyer, q.buyerAccount) && has(o.consignee.phone, q.consigneePhone)
                        && has(o.consignee.name, q.consigneeName) && has(o.id, q.id)
                        && (empty(q.skuName) || o.items.keySet().stream().anyMatch(id -> has(skus.get(id).skuName, q.skuName))))
                .sorted(Comparator.comparing((Order o) -> o.created).reversed())
                .collect(Collectors.toList());
        int size = Math.max(1, q.pageSize), from = Math.min(found.size(), Math.max(0, q.pageNum) * size);
        List<Map<String, Object>> content = new ArrayList<>();
        for (Order o : found.subList(from, Math.min(found.size(), from + size))) content.add(orderJson(o, base, false));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("content", content);
        page.put("total", found.size());
        page.put("totalPages", (found.size() + size - 1) / size);
        page.put("size", size);
        page.put("number", q.pageNum);
        return ok(page);
    }

    private Map<String, Object> orderJson(Order o, String base, boolean details) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("orderStateCode", o.state);
        m.put("consignee", o.consignee);
        m.put("tradeItems", goods(o.items, base, false));
        m.put("gifts", goods(o.gifts, base, true));
        m.put("tradePrice", prices(o));
        m.put("deliveryNoteSimpleInfo", o.delivery);
        if (details) {
            m.put("tradeState", Map.of("createTime", time(o.created), "flowState", FLOW_STATES[o.state]));
            m.put("buyer", Map.of("phone", o.buyer));
            m.put("buyerRemark", o.buyerRemark);
            m.put("sellerRemark", o.sellerRemark);
            m.put("encloses", o.encloses.stream().map(p -> url(base, p)).collect(Collectors.joining(",")));
            m.put("tradeMarketings", o.marketing == null ? List.of() : List.of(o.marketing));
        } else {
            m.put("tradeState", Map.of("createTime", time(o.created)));
            m.put("orderState", STATE_NAMES[o.state]);
            m.put("orderSource", o.source);
            LocalDateTime deadline = o.created.plusHours(DELIVER_WITHIN_HOURS);
            if (o.state == 2 && LocalDateTime.now().isAfter(deadline)) m.put("operationTimeout", time(deadline));
        }
        return m;
    }

    private List<Map<String, Object>> goods(Map<String, Integer> lines, String base, boolean gift) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> line : lines.entrySet()) {
            Sku s = skus.get(line.getKey());
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("skuId", s.skuId);
            g.put("skuNo", s.skuNo);
            g.put("skuName", s.skuName);
            g.put("num", line.getValue());
            g.put("price", gift ? "0.00" : s.price);
            g.put("pic", url(base, s.pic));
            g.put("unit", s.unit);
            g.put("specDetails", s.specDetails);
            list.add(g);
        }
        return list;
    }

    /** Goods total from the lines; total = goods + delivery - coupon - marketing discount. */
    private Map<String, String> prices(Order o) {
        BigDecimal goods = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> line : o.items.entrySet()) {
            goods = goods.add(new BigDecimal(skus.get(line.getKey()).price).multiply(BigDecimal.valueOf(line.getValue())));
        }
        BigDecimal coupon = new BigDecimal(o.couponPrice), delivery = new BigDecimal(o.deliveryPrice);
        BigDecimal discount = o.marketing == null ? BigDecimal.ZERO : new BigDecimal(o.marketing.discountsAmount);
        BigDecimal total = goods.add(delivery).subtract(coupon).subtract(discount).max(BigDecimal.ZERO);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("goodsPrice", goods.setScale(2).toPlainString());
        m.put("couponPrice", coupon.setScale(2).toPlainString());
        m.put("deliveryPrice", delivery.setScale(2).toPlainString());
        m.put("totalPrice", total.setScale(2).toPlainString());
        return m;
    }

    private Order order(Account a, String tid) {
        return data.orders.stream().filter(o -> o.id.equals(tid) && o.storeId == a.storeId).findFirst().orElse(null);
    }

    private Resp orderDetails(Account a, String tid, String base) {
        Order o = order(a, tid);
        return o == null ? fail(FAILED, "订单不存在") : ok(orderJson(o, base, true));
    }

    private Resp deliveryNote(Account a, String tid) {
        Order o = order(a, tid);
        return o == null ? fail(FAILED, "订单不存在") : ok(o.delivery);
    }

    /** Common checks of an order action; null when it may go ahead. */
    private Resp check(Account a, Order o, String function, int... fromStates) {
        if (!a.functions.contains(function)) return fail(NO_PERMISSION, "没有权限");
        if (o == null) return fail(FAILED, "订单不存在");
        for (int s : fromStates) if (o.state == s) return null;
        return fail(FAILED, "订单状态已变更，请刷新后重试");
    }

    private Resp deliver(Account a, String tid, JsonObject body) {
        Order o = order(a, tid);
        Resp no = check(a, o, F_DELIVER, 2);
        if (no != null) return no;
        int type = body.has("deliverType") ? body.get("deliverType").getAsInt() : 0;
        if (type != 1 && type != 2) return fail(FAILED, "配送方式有误");
        Note n = o.delivery;
        n.deliveryType = type;
        n.deliveryOrderId = "D" + o.id.substring(1);
        if (type == 1) {
            // The store delivers itself: its own deliverer is under way at once.
            n.deliveryerName = str(body, "deliveryName");
            n.deliveryerPhone = str(body, "deliveryContactInfo");
            n.deliveryStatus = 4;
        } else {
            n.deliveryStatus = 1;
        }
        o.state = 3;
        return ok(null);
    }

    private Resp confirm(Account a, String tid) {
        Order o = order(a, tid);
        Resp no = check(a, o, F_RECEIVE, 3);
        if (no != null) return no;
        o.state = 4;
        o.delivery.deliveryStatus = 6;
        return ok(null);
    }

    private Resp refuse(Account a, String tid) {
        Order o = order(a, tid);
        Resp no = check(a, o, F_REFUSE, 2, 3);
        if (no != null) return no;
        o.state = 5;
        if (o.delivery.deliveryStatus != 0) o.delivery.deliveryStatus = 5;
        return ok(null);
    }

    private Resp remark(Account a, String tid, JsonObject body) {
        Order o = order(a, tid);
        if (o == null) return fail(FAILED, "订单不存在");
        o.sellerRemark = str(body, "sellerRemark");
        return ok(null);
    }

    // ---- feedback, files, version, commodities ----

    private Resp feedback(Account a, JsonObject body) {
        if (empty(str(body, "fbType")) || empty(str(body, "fbContent"))) return fail(FAILED, "请填写反馈类型和内容");
        body.addProperty("phone", a.phone);
        body.addProperty("createTime", time(LocalDateTime.now()));
        feedbacks.add(body);
        return ok(feedbacks.size());
    }

    /** Keeps the multipart part "uploadFile" and answers its URL as plain text. */
    private Resp upload(Req r) {
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return text(400, "multipart body expected");
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"uploadFile\"")) continue;
            String headers = part.substring(0, head);
            int fn = headers.indexOf("filename=\"");
            String name = fn < 0 ? "" : headers.substring(fn + 10, headers.indexOf('"', fn + 10));
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
            String content = part.substring(head + 4, part.length() - 2);
            String key = (files.size() + 1) + ext;
            files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
            return text(200, r.base + "/files/" + key);
        }
        return text(400, "uploadFile part missing");
    }

    private Resp file(String key) {
        byte[] bytes = files.get(key);
        if (bytes == null) return text(404, "Not Found");
        String type = key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") || key.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        return new Resp(200, type, bytes);
    }

    private Resp version(Map<String, String> form, String base) {
        Version v = data.version;
        if (!v.appPlatformInt.equals(form.get("appPlatformInt")) || !v.appType.equals(form.get("appType"))) {
            return fail("404", "未找到该应用");
        }
        JsonObject info = new JsonObject();
        info.addProperty("internalVersionNo", v.internalVersionNo);
        info.addProperty("updateDesc", v.updateDesc);
        info.addProperty("updateUrl", base + v.apk);
        info.addProperty("forceUpdateFlag", v.forceUpdateFlag);
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("message", "");
        o.add("data", info);
        return new Resp(200, "application/json;charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The download is apkSize pseudo-random bytes, seeded by internalVersionNo so that every
     * request gives the same bytes. Only the first two bytes are set like a zip header, so Android
     * cannot install it, unlike a real update package.
     */
    private Resp apk(String name) {
        if (!data.version.apk.endsWith("/" + name)) return text(404, "Not Found");
        byte[] bytes = new byte[data.version.apkSize];
        new java.util.Random(data.version.internalVersionNo).nextBytes(bytes);
        bytes[0] = 'P';
        bytes[1] = 'K';
        return new Resp(200, "application/vnd.android.package-archive", bytes);
    }

    private Resp commodity(String skuId, String base, boolean share) {
        Sku s = skus.get(skuId);
        if (s == null) return fail(FAILED, "商品不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("skuId", s.skuId);
        if (share) {
            m.put("title", s.skuName + " ￥" + s.price);
            m.put("content", s.skuName + (empty(s.specDetails) ? "" : " " + s.specDetails) + "，好物推荐给你");
            m.put("imageUrl", url(base, s.pic));
        } else {
            m.put("skuNo", s.skuNo);
            m.put("skuName", s.skuName);
            m.put("price", s.price);
            m.put("unit", s.unit);
            m.put("specDetails", s.specDetails);
            m.put("pic", url(base, s.pic));
        }
        return ok(m);
    }

    /** A picture that the state names (store logo, SKU picture, order attachment); 404 for any other. */
    private Resp image(String name) {
        String path = "/img/" + name;
        boolean named = data.stores.stream().anyMatch(s -> path.equals(s.storeLogo))
                || skus.values().stream().anyMatch(s -> path.equals(s.pic))
                || data.orders.stream().anyMatch(o -> o.encloses.contains(path));
        return named ? new Resp(200, "image/png", png(name)) : text(404, "Not Found");
    }

    /** A small square PNG whose colour follows the name, so different pictures look different. */
    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- small helpers ----

    private static String time(LocalDateTime t) {
        return TIME.format(t.atZone(ZoneId.systemDefault()));
    }

    private static String url(String base, String path) {
        return empty(path) ? "" : base + path;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** True when no filter is given or the value contains it. */
    private static boolean has(String value, String filter) {
        return empty(filter) || (value != null && value.contains(filter));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String unbase64(String s) {
        try {
            return s == null ? null : new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** One request: method, decoded path segments, body and the URL the client reached us by. */
    private static class Req {
        final HttpExchange ex;
        final String method;
        final String[] path;
        final byte[] body;
        final String base;
        final List<String> args = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            String[] segs = raw.split("/");
            for (int i = 0; i < segs.length; i++) segs[i] = decode(segs[i]);
            path = segs;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        }

        boolean at(String m, String pattern) {
            String[] p = pattern.split("/");
            if (!m.equals(method) || p.length != path.length) return false;
            args.clear();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) args.add(path[i]);
                else if (!p[i].equals(path[i])) return false;
            }
            return true;
        }

        String arg(int i) {
            return args.get(i);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            JsonElement e = body.length == 0 ? null : JsonParser.parseString(text());
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** Form fields of a url-encoded body. */
        Map<String, String> form() {
            Map<String, String> m = new HashMap<>();
            for (String pair : text().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return m;
        }

        String token() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            return h != null && h.startsWith("Bearer ") ? h.substring(7) : "";
        }
    }

    private static class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    // ---- state, as read from seed.json ----

    private static class Seed {
        Version version;
        List<Store> stores;
        List<Account> accounts;
        List<Sku> skus;
        List<Order> orders;
    }

    private static class Version {
        String appPlatformInt, appType, updateDesc, apk;
        int internalVersionNo, forceUpdateFlag, apkSize;
    }

    private static class Store {
        int storeId, auditState, accountState, expireInDays;
        String supplierCode, supplierName, storeName, storeLogo, auditReason, accountName, addressDetail, contactMobile;
        boolean closed;
        String closedReason;
        transient LocalDate expireDate;
    }

    private static class Account {
        String phone, password, employeeId, employeeName;
        int storeId, isMasterAccount;
        List<String> functions = Collections.emptyList();
    }

    private static class Sku {
        String skuId, skuNo, skuName, price, unit, specDetails, pic;
    }

    private static class Order {
        String id, source, buyer, buyerRemark, sellerRemark, deliveryPrice = "0", couponPrice = "0";
        int storeId, state, minutesAgo;
        Consignee consignee;
        Map<String, Integer> items = new LinkedHashMap<>(), gifts = new LinkedHashMap<>();
        Marketing marketing;
        List<String> encloses = new ArrayList<>();
        Note delivery = new Note();
        transient LocalDateTime created;
    }

    private static class Consignee {
        String name, phone, detailAddress;
    }

    private static class Marketing {
        String id, discountsAmount;
        int marketingType;
    }

    /** Delivery note, in the shape the app reads (DeliveryNoteSimpleInfoBean). */
    private static class Note {
        String deliveryOrderId, deliveryerName, deliveryerPhone;
        int deliveryStatus, deliveryType;
    }

    /** The order query the app posts (OrderReq). */
    private static class OrderQuery {
        String buyerAccount, consigneePhone, consigneeName, skuName, id;
        int pageNum, pageSize = 10, orderState;
    }
}
