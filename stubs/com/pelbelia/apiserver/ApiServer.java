/*
 * Serves each request through handle, which holds the server's lock while it builds the reply, so
 * the in-memory orders, cash records, order counter and user balances change one request at a time
 * and are never written back to the data file. API calls pass through api, which resets the
 * message, runs service and turns a thrown Fail into its code and message with an empty info list.
 * service first requires a known uid, failing with 700, then picks its case by service name.
 * Record dates are set once at startup from each day offset, while period reads the clock per
 * call.
 */
package com.pelbelia.apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the app's API backend, which can't be had: a small HTTP server on this machine that
 * answers GET /api/public/?service=Class.method&k=v... from a data file (users, bills, calls,
 * invites, invite bills, videos, coin packages, pay methods, cash rules) with
 * {"ret":200,"data":{"code":N,"msg":"...","info":[...]}}, and serves the web pages and the files
 * under upload/ beside the data file. Records carry "day", the number of days before today, and
 * "time" (HH:mm). Start: ApiServer PORT DATA_FILE.
 */
public class ApiServer {

    private static final int PAGE_SIZE = 10;
    private static final String DAY = "yyyy-MM-dd";

    private final JSONObject mData;
    private final File mUploadDir;
    private final Map<String, JSONObject> mOrders = new LinkedHashMap<>();
    private final List<JSONObject> mCashRecords = new ArrayList<>();
    private final HttpServer mServer;
    private int mOrderSeq;
    private String mMsg;

    private ApiServer(int port, File dataFile) throws IOException {
        mData = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        mUploadDir = new File(dataFile.getAbsoluteFile().getParentFile(), "upload");
        for (String key : new String[]{"bills", "calls", "invite_bills", "users"}) {
            for (JSONObject record : filter(key, r -> true)) {
                record.put("date", day(record.getIntValue("day")));
            }
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
    }

    public static ApiServer start(int port, String dataFile) throws IOException {
        ApiServer server = new ApiServer(port, new File(dataFile));
        server.mServer.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("API server stand-in on http://127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        byte[] body;
        String type = "text/html; charset=utf-8";
        int status = 200;
        synchronized (this) {
            if (path.startsWith("/api/public")) {
                type = "application/json; charset=utf-8";
                body = api(q, host).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/upload/") && new File(mUploadDir, path.substring(8)).isFile()) {
                type = "image/png";
                body = Files.readAllBytes(new File(mUploadDir, path.substring(8)).toPath());
            } else if (path.equals("/portal/page/index") && mData.getJSONObject("pages").containsKey(q.get("id"))) {
                body = mData.getJSONObject("pages").getString(q.get("id")).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/appapi/cash/index")) {
                StringBuilder sb = new StringBuilder("<html><body><h3>提现记录</h3><ul>");
                for (JSONObject r : mCashRecords) {
                    if (r.getString("uid").equals(q.get("uid"))) {
                        sb.append("<li>").append(r.getString("addtime")).append(" ￥").append(r.getString("money"))
                                .append(" -").append(r.getString("votes")).append("</li>");
                    }
                }
                body = sb.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private String api(Map<String, String> q, String host) {
        JSONObject data = new JSONObject(true);
        try {
            mMsg = null;
            JSONArray info = service(need(q, "service"), q, host);
            data.put("code", 0);
            data.put("msg", mMsg != null ? mMsg : info.isEmpty() ? "暂无数据" : "");
            data.put("info", info);
        } catch (Fail e) {
            data.put("code", e.code);
            data.put("msg", e.getMessage());
            data.put("info", new JSONArray());
        }
        JSONObject out = new JSONObject(true);
        out.put("ret", 200);
        out.put("data", data);
        out.put("msg", "");
        // files under upload/ are named from the server's root in the data file
        return out.toJSONString().replace("\"/upload/", "\"" + host + "/upload/");
    }

    private JSONArray service(String service, Map<String, String> q, String host) {
        JSONObject user = find("users", need(q, "uid"), 700, "用户不存在，请重新登录");
        String uid = user.getString("id");
        JSONObject config = mData.getJSONObject("config");
        int page = Math.max(1, toInt(q.get("p")));
        JSONArray info = new JSONArray();
        JSONObject obj = new JSONObject(true);
        switch (service) {
            case "User.getBillDetailPageInfo":
                obj.put("votes", user.getString("votes"));
                obj.put("votestotal", sum(filter("bills", b -> own(b, uid) && b.getIntValue("type") == 1), "total"));
                obj.put("coin", user.getString("coin"));
                obj.put("consumption", sum(filter("bills", b -> own(b, uid) && b.getIntValue("type") == 2), "total"));
                info.add(obj);
                break;
            case "User.getBillDetail": {
                int type = toInt(need(q, "type"));
                for (JSONObject b : page(filter("bills", b -> own(b, uid) && b.getIntValue("type") == type
                        && inRange(b, q.get("start"), q.get("end"))), page)) {
                    info.add(billRow(b));
                }
                break;
            }
            case "User.getProfitSummary": {
                String[] range = period(need(q, "type"));
                Map<String, BigDecimal> sums = new LinkedHashMap<>();
                for (JSONObject b : filter("bills", b -> own(b, uid) && b.getIntValue("type") == 1 && inRange(b, range[0], range[1]))) {
                    sums.merge(b.getString("action"), b.getBigDecimal("total"), BigDecimal::add);
                }
                for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
                    info.add(row("name", e.getKey(), "total", e.getValue().toPlainString()));
                }
                break;
            }
            case "User.getCallRecord":
                for (JSONObject c : page(filter("calls", c -> own(c, uid)), page)) {
                    info.add(callRow(c, config));
                }
                break;
            case "User.getUserHome": {
                info.add(userInfo(find("users", need(q, "touid"), 1002, "用户不存在")));
                break;
            }
            case "Agent.getInviteUserList": {
                String touid = q.get("touid");
                for (JSONObject u : page(filter("users", u -> uid.equals(u.getString("agent"))
                        && inRange(u, q.get("start"), q.get("end")) && matches(u.getString("id"), touid)), page)) {
                    JSONObject r = new JSONObject(true);
                    r.put("user_info", userInfo(u));
                    r.put("time", u.getString("date"));
                    r.put("recharge_contribute", contribution("充值贡献", uid, u.getString("id"), "recharge"));
                    r.put("live_contribute", contribution("直播贡献", uid, u.getString("id"), "live"));
                    info.add(r);
                }
                break;
            }
            case "Agent.getInviteBillDetail": {
                String touid = q.get("touid");
                for (JSONObject b : page(filter("invite_bills", b -> own(b, uid) && inRange(b, q.get("start"), q.get("end"))
                        && matches(b.getString("touid"), touid)), page)) {
                    info.add(billRow(b));
                }
                break;
            }
            case "Agent.getInviteBillSummary": {
                String[] range = period(need(q, "type"));
                obj.put("invite_people_num", filter("users", u -> uid.equals(u.getString("agent")) && inRange(u, range[0], range[1])).size());
                obj.put("invite_first_recharge_num", filter("users", u -> uid.equals(u.getString("agent")) && u.containsKey("first_recharge_day")
                        && between(day(u.getIntValue("first_recharge_day")), range[0], range[1])).size());
                Map<String, BigDecimal> sums = new LinkedHashMap<>();
                for (JSONObject b : filter("invite_bills", b -> own(b, uid) && inRange(b, range[0], range[1]))) {
                    sums.merge(b.getString("touid"), b.getBigDecimal("total"), BigDecimal::add);
                }
                List<JSONObject> rows = new ArrayList<>();
                for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
                    rows.add(row("userId", e.getKey(), "user_nicename", user(e.getKey()).getString("user_nicename"),
                            "total", e.getValue().toPlainString()));
                }
                obj.put("list", page(rows, page));
                info.add(obj);
                break;
            }
            case "Video.getHomeVideo": {
                String touid = need(q, "touid");
                for (JSONObject v : page(filter("videos", v -> v.getString("uid").equals(touid)), page)) {
                    info.add(row("title", v.getString("title"), "thumb", v.getString("thumb"), "href", v.getString("href")));
                }
                break;
            }
            case "User.getBalance":
                obj.put("coin", user.getString("coin"));
                obj.put("rules", mData.getJSONArray("coin_rules"));
                obj.put("paylist", mData.getJSONArray("paylist"));
                info.add(obj);
                break;
            case "Cash.getProfit":
                obj.put("votes", user.getString("votes"));
                obj.put("ifauth", user.getIntValue("auth") == 2 ? "1" : "0");
                obj.put("tips", config.getString("cash_tips"));
                obj.put("list", mData.getJSONArray("cash_rules"));
                info.add(obj);
                break;
            case "Cash.setCash": {
                JSONObject rule = find("cash_rules", need(q, "ruleid"), 1002, "提现规则不存在");
                BigDecimal votes = user.getBigDecimal("votes");
                BigDecimal cost = rule.getBigDecimal("profit");
                if (votes.compareTo(cost) < 0) {
                    throw new Fail(1003, "余额不足");
                }
                user.put("votes", votes.subtract(cost).toPlainString());
                JSONObject record = row("uid", uid, "money", rule.getString("money"), "votes", cost.toPlainString());
                record.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                mCashRecords.add(record);
                mMsg = "提现成功";
                break;
            }
            case "Charge.getAliOrderV2":
            case "Charge.getWxOrder":
            case "Charge.getAliOrderh5":
            case "Charge.getJxOrder":
            case "Charge.getPaypalOrder": {
                JSONObject rule = find("coin_rules", need(q, "changeid"), 1002, "充值规则有误");
                if (!rule.getString("money").equals(need(q, "money"))) {
                    throw new Fail(1002, "充值规则有误");
                }
                JSONObject order = row("orderid", uid + "_" + (++mOrderSeq), "uid", uid, "money", rule.getString("money"));
                order.put("coin", rule.getString("coin"));
                order.put("service", service);
                order.put("paid", false);
                mOrders.put(order.getString("orderid"), order);
                obj.put("orderid", order.getString("orderid"));
                obj.put("money", order.getString("money"));
                if (service.equals("Charge.getWxOrder")) {
                    obj.put("appid", config.getString("wx_appid"));
                    obj.put("partnerid", config.getString("wx_partnerid"));
                    obj.put("prepayid", "wx" + order.getString("orderid"));
                } else if (service.equals("Charge.getAliOrderh5")) {
                    obj.put("href", host + "/appapi/pay/h5?orderid=" + order.getString("orderid"));
                } else if (service.equals("Charge.getJxOrder")) {
                    obj.put("payurl", host + "/appapi/pay/jx?orderid=" + order.getString("orderid") + "&type=" + need(q, "type"));
                }
                info.add(obj);
                break;
            }
            case "Charge.getBraintreeToken":
                info.add(row("braintreeToken", config.getString("braintree_token")));
                break;
            case "Charge.checkOrder": {
                JSONObject order = mOrders.get(need(q, "orderid"));
                if (order == null || !order.getString("uid").equals(uid)) {
                    throw new Fail(1002, "订单不存在");
                }
                if (!order.getBooleanValue("paid")) {
                    throw new Fail(1, "订单未支付");
                }
                mMsg = "支付成功";
                break;
            }
            default:
                throw new Fail(1004, "接口不存在:" + service);
        }
        return info;
    }

    private JSONObject billRow(JSONObject b) {
        JSONObject to = user(b.getString("touid"));
        JSONObject r = row("userId", to.getString("id"), "user_nicename", to.getString("user_nicename"), "avatar", to.getString("avatar"));
        r.put("sex", to.getIntValue("sex"));
        r.put("action", b.getString("action"));
        r.put("total", b.getString("total"));
        r.put("addtime", b.getString("date") + " " + b.getString("time"));
        return r;
    }

    private JSONObject callRow(JSONObject c, JSONObject config) {
        JSONObject to = user(c.getString("touid"));
        int duration = c.getIntValue("duration");
        boolean out = c.getBooleanValue("out");
        JSONObject r = row("user_nickname", to.getString("user_nicename"), "avatar", to.getString("avatar"),
                "time", c.getString("date") + " " + c.getString("time"));
        r.put("call_desc", duration > 0 ? String.format("通话时长 %02d:%02d", duration / 60, duration % 60) : "未接通");
        r.put("call_desc_color", duration > 0 ? "#8C46FF" : "#969696");
        r.put("call_status_icon", "/upload/icon_" + c.getString("type") + ".png");
        r.put("call_status_icon2", out ? "/upload/icon_out.png" : "/upload/icon_in.png");
        r.put("bill_desc", (out ? "-" : "+") + c.getString("coin") + config.getString(out ? "coin_name" : "votes_name"));
        r.put("bill_desc_color", out ? "#323232" : "#FA458C");
        return r;
    }

    private static JSONObject userInfo(JSONObject u) {
        JSONObject r = row("id", u.getString("id"), "user_nicename", u.getString("user_nicename"), "avatar", u.getString("avatar"));
        for (String key : new String[]{"sex", "auth", "isvip"}) {
            r.put(key, u.getIntValue(key));
        }
        r.put("vip_name_color", u.getString("vip_name_color"));
        return r;
    }

    private String contribution(String label, String uid, String touid, String kind) {
        BigDecimal total = sum(filter("invite_bills", b -> own(b, uid) && b.getString("touid").equals(touid)
                && kind.equals(b.getString("kind"))), "total");
        return label + "：<font color='#FA458C'>" + total.toPlainString() + "</font>";
    }

    private static JSONObject row(String... kv) {
        JSONObject r = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            r.put(kv[i], kv[i + 1]);
        }
        return r;
    }

    private List<JSONObject> filter(String key, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < mData.getJSONArray(key).size(); i++) {
            JSONObject o = mData.getJSONArray(key).getJSONObject(i);
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private JSONObject user(String id) {
        return find("users", id, 1002, "用户不存在");
    }

    private JSONObject find(String key, String id, int code, String msg) {
        List<JSONObject> found = filter(key, o -> o.getString("id").equals(id));
        if (found.isEmpty()) {
            throw new Fail(code, msg);
        }
        return found.get(0);
    }

    private static boolean own(JSONObject record, String uid) {
        return uid.equals(record.getString("uid"));
    }

    /**
     * "0" or empty means any user
     */
    private static boolean matches(String id, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals("0") || wanted.equals(id);
    }

    /**
     * both ends inclusive; no filter unless both are given
     */
    private static boolean inRange(JSONObject record, String start, String end) {
        return start == null || end == null || start.isEmpty() || end.isEmpty() || between(record.getString("date"), start, end);
    }

    private static boolean between(String date, String start, String end) {
        return date.compareTo(start) >= 0 && date.compareTo(end) <= 0;
    }

    private static BigDecimal sum(List<JSONObject> records, String key) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject r : records) {
            total = total.add(r.getBigDecimal(key));
        }
        return total;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /**
     * yesterday, day (today), week (from Monday) and moon (from the 1st) as [start, end]
     */
    private static String[] period(String type) {
        Calendar c = Calendar.getInstance();
        String today = new SimpleDateFormat(DAY).format(c.getTime());
        switch (type) {
            case "yesterday":
                return new String[]{day(1), day(1)};
            case "week":
                c.setFirstDayOfWeek(Calendar.MONDAY);
                c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                return new String[]{new SimpleDateFormat(DAY).format(c.getTime()), today};
            case "moon":
                c.set(Calendar.DAY_OF_MONTH, 1);
                return new String[]{new SimpleDateFormat(DAY).format(c.getTime()), today};
            default:
                return new String[]{today, today};
        }
    }

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat(DAY).format(c.getTime());
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String need(Map<String, String> q, String key) {
        String value = q.get(key);
        if (value == null || value.isEmpty()) {
            throw new Fail(1001, "缺少参数" + key);
        }
        return value;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    try {
                        q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                    } catch (IOException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        }
        return q;
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
