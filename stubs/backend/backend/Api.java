// Replacement of the app's backend for this machine: what each *.php call does. It keeps what it is
// sent in memory (users, posts, reviews, likes, reports, orders, device infos, push switches,
// uploaded images) and answers from that and from data.json. JSON field names are the property
// names of the app's beans (DynamicBean, ReviewBean, MessageBean, MyBuyGoodsBean, GoodsTypeBean,
// User, RenvedorServerConfig, RspDynamic, RspNumber, RspWxPay/PayWxBean).
//
// check_update reply (plain JSON, GET query or POST): data = the latest version from data.json,
//   {"versionCode":int,"versionName":String,"content":String (what is new),"downloadUrl":String};
//   it is always sent, the client compares versionCode with its own. msg is "发现新版本" when the
//   sent "versionCode" (or "version") is lower, else "已是最新版本".
//
// Posts and reviews are public as soon as they are stored (state 1); nothing here moderates.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import love.meaningful.impl.utils.SecurityUtil;

final class Api {
    /** A refused call: its code (non-zero) and Chinese message go into the reply. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final int PAGE = 10;

    final JSONObject data;
    private final SecurityUtil des;
    private final SecureRandom random = new SecureRandom();
    private long seq = 1000;
    private long lastMillis;

    private final Map<String, JSONObject> usersByName = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, JSONObject> usersByTag = new HashMap<>();
    private final Map<String, String> userIdByTag = new HashMap<>();
    private final List<JSONObject> posts = new ArrayList<>();
    private final List<JSONObject> reviews = new ArrayList<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> devices = new ArrayList<>();
    private final Map<String, String> pushActions = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    Api(JSONObject data, SecurityUtil des) {
        this.data = data;
        this.des = des;
    }

    /** Runs the call named by the path's file name (without ".php"); returns code, msg and data. */
    synchronized JSONObject handle(String name, JSONObject p) {
        String tag = p.getString("userTag");
        String uid = p.getString("userId");
        // Remember which user id the app goes by on this device (the device-info call sends a fixed one).
        if (!empty(tag) && !empty(uid) && !name.equals("app_device_info_insert")) {
            userIdByTag.put(tag, uid);
        }
        switch (name) {
            case "app_server_config": return ok(data.getJSONObject("config"));
            case "check_update": return checkUpdate(p);
            case "app_close_personal_push": return push(p);
            case "app_device_info_insert": return deviceInfo(p);
            case "app_dynamic_select": return dynamicSelect(p);
            case "app_dynamic_insert": return dynamicInsert(p);
            case "app_dynamic_delete": return dynamicDelete(p);
            case "app_dynamic_click_like": return clickLike(p);
            case "app_dynamic_review_insert": return reviewInsert(p);
            case "app_dynamic_review_delete": return reviewDelete(p);
            case "app_dynamic_message_select": return messageSelect(p);
            case "app_report_insert": return report(p);
            case "app_dynamic_image_upload": return imageUpload(p);
            case "app_config_goods_price_renvedor": return ok(goods(p.getString("id")));
            case "order_pay_copyright_cert": return order(p);
            case "app_my_buy_goods_order": return myOrders(p);
            case "app_account_login": return login(p);
            default: throw new Fail(404, "接口不存在");
        }
    }

    synchronized byte[] image(String name) {
        return images.get(name);
    }

    /** The server's time for replies: never behind a time it has already handed out. */
    synchronized long now() {
        return Math.max(System.currentTimeMillis(), lastMillis);
    }

    private long nextMillis() {
        lastMillis = Math.max(System.currentTimeMillis(), lastMillis + 1);
        return lastMillis;
    }

    private String nextId() {
        return String.valueOf(++seq);
    }

    private JSONObject checkUpdate(JSONObject p) {
        JSONObject latest = data.getJSONObject("latestVersion");
        String sent = p.containsKey("versionCode") ? p.getString("versionCode") : p.getString("version");
        boolean newer = !empty(sent) && Long.parseLong(sent.trim()) < latest.getIntValue("versionCode");
        return ok(latest, newer ? "发现新版本" : "已是最新版本");
    }

    private JSONObject push(JSONObject p) {
        String action = p.getString("action");
        if (!"open".equals(action) && !"close".equals(action)) {
            throw new Fail(1, "参数错误");
        }
        pushActions.put(p.getString("userTag"), action);
        return ok(null, "设置成功");
    }

    private JSONObject deviceInfo(JSONObject p) {
        JSONObject d = p.clone();
        d.put("createMillis", nextMillis());
        devices.add(d);
        return ok(null);
    }

    // ---- forum -------------------------------------------------------------------------------

    /** The user id of the caller: as sent, else as the app sent it before, else from its login. */
    private String uid(JSONObject p) {
        String tag = p.getString("userTag");
        String uid = p.getString("userId");
        if (empty(uid) && tag != null) {
            uid = userIdByTag.get(tag);
            if (uid == null && usersByTag.containsKey(tag)) {
                uid = usersByTag.get(tag).getString("userId");
            }
        }
        return empty(uid) ? null : uid;
    }

    private static boolean owns(JSONObject item, String tag, String uid) {
        return (tag != null && tag.equals(item.getString("userTag")))
                || (uid != null && uid.equals(item.getString("userId")));
    }

    private JSONObject find(List<JSONObject> list, String id) {
        for (JSONObject o : list) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private JSONObject dynamicSelect(JSONObject p) {
        String tag = p.getString("userTag");
        String uid = uid(p);
        String id = p.getString("dynamicId");
        boolean mine = "1".equals(p.getString("myDynamic"));
        long before = p.getLongValue("lastMillis");
        List<JSONObject> page = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (int i = posts.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            JSONObject d = posts.get(i);
            if ((id != null && !id.equals(d.getString("id"))) || (mine && !owns(d, tag, uid))
                    || (before > 0 && d.getLongValue("createMillis") >= before)) {
                continue;
            }
            JSONObject o = d.clone();
            o.remove("userContact");
            boolean liked = tag != null && likes.get(d.getString("id")).contains(tag);
            o.put("liked", liked);
            if (liked) {
                o.put("likeUserTag", tag);
            }
            page.add(o);
            ids.add(d.getString("id"));
        }
        List<JSONObject> pageReviews = new ArrayList<>();
        for (JSONObject r : reviews) {
            if (ids.contains(r.getString("parentId"))) {
                pageReviews.add(r);
            }
        }
        JSONObject rsp = new JSONObject(true);
        rsp.put("dynamicList", page);
        rsp.put("reviewList", pageReviews);
        return ok(rsp);
    }

    private JSONObject dynamicInsert(JSONObject p) {
        if (empty(p.getString("title"))) {
            throw new Fail(1, "请填写内容");
        }
        String tag = p.getString("userTag");
        JSONObject user = tag == null ? null : usersByTag.get(tag);
        JSONObject d = new JSONObject(true);
        d.put("id", nextId());
        d.put("title", p.getString("title"));
        d.put("imgUrls", p.getString("imgUrls"));
        d.put("userContact", p.getString("userContact"));
        d.put("userTag", tag);
        d.put("userId", uid(p));
        if (user != null) {
            d.put("wxNickName", user.getString("wxNickName"));
            d.put("wxOpenId", user.getString("wxOpenId"));
            d.put("wxPortraitUrl", user.getString("wxPortraitUrl"));
        }
        d.put("createMillis", nextMillis());
        d.put("likeCount", 0);
        d.put("topTag", 0);
        d.put("state", 1);
        posts.add(d);
        likes.put(d.getString("id"), new HashSet<>());
        return ok(null, "发布成功");
    }

    private JSONObject dynamicDelete(JSONObject p) {
        JSONObject d = find(posts, p.getString("id"));
        if (d == null) {
            throw new Fail(1, "帖子不存在或已删除");
        }
        if (!owns(d, p.getString("userTag"), uid(p))) {
            throw new Fail(2, "只能删除自己的帖子");
        }
        posts.remove(d);
        likes.remove(d.getString("id"));
        reviews.removeIf(r -> d.getString("id").equals(r.getString("parentId")));
        return ok(null, "已删除");
    }

    private JSONObject clickLike(JSONObject p) {
        JSONObject d = find(posts, p.getString("dynamicId"));
        String tag = p.getString("userTag");
        if (d == null) {
            throw new Fail(1, "帖子不存在或已删除");
        }
        if (empty(tag)) {
            throw new Fail(1, "参数错误");
        }
        if (!likes.get(d.getString("id")).add(tag)) {
            throw new Fail(2, "您已经赞过了");
        }
        d.put("likeCount", d.getIntValue("likeCount") + 1);
        return ok(null, "点赞成功");
    }

    private JSONObject reviewInsert(JSONObject p) {
        JSONObject post = find(posts, p.getString("parentId"));
        if (post == null) {
            throw new Fail(1, "帖子不存在或已删除");
        }
        if (empty(p.getString("review"))) {
            throw new Fail(1, "请输入内容");
        }
        String tag = p.getString("userTag");
        JSONObject user = tag == null ? null : usersByTag.get(tag);
        JSONObject r = new JSONObject(true);
        r.put("id", nextId());
        for (String k : new String[]{"fromUserId", "fromUserName", "toUserId", "toUserName", "review",
                "parentId", "userTag", "sourceApp"}) {
            r.put(k, p.get(k));
        }
        if (empty(r.getString("fromUserId"))) {
            r.put("fromUserId", uid(p));
        }
        if (empty(r.getString("fromUserName")) && user != null) {
            r.put("fromUserName", user.getString("wxNickName"));
        }
        r.put("parentUserId", post.getString("userId"));
        r.put("parentMillis", post.getLongValue("createMillis"));
        r.put("createMillis", nextMillis());
        reviews.add(r);
        return ok(r, "评论成功");
    }

    private JSONObject reviewDelete(JSONObject p) {
        // idAndUserId is "reviewId_userId" in the app's encoding.
        String idAndUser = p.getString("idAndUserId") == null ? null : des.decrypt(p.getString("idAndUserId"));
        if (idAndUser == null || idAndUser.indexOf('_') < 0) {
            throw new Fail(1, "参数错误");
        }
        String id = idAndUser.substring(0, idAndUser.indexOf('_'));
        String uid = idAndUser.substring(idAndUser.indexOf('_') + 1);
        JSONObject r = find(reviews, id);
        if (r == null) {
            throw new Fail(1, "评论不存在或已删除");
        }
        String tag = p.getString("userTag");
        if (!(tag != null && tag.equals(r.getString("userTag"))) && !uid.equals(r.getString("fromUserId"))) {
            throw new Fail(2, "只能删除自己的评论");
        }
        reviews.remove(r);
        return ok(null, "已删除");
    }

    /** A review is a message for the caller when it is on the caller's post or replies to the caller. */
    private boolean forMe(JSONObject r, String tag, String uid) {
        if ((tag != null && tag.equals(r.getString("userTag"))) || (uid != null && uid.equals(r.getString("fromUserId")))) {
            return false;
        }
        if (uid != null && (uid.equals(r.getString("toUserId")) || uid.equals(r.getString("parentUserId")))) {
            return true;
        }
        JSONObject post = find(posts, r.getString("parentId"));
        return post != null && tag != null && tag.equals(post.getString("userTag"));
    }

    private JSONObject messageSelect(JSONObject p) {
        String tag = p.getString("userTag");
        String uid = uid(p);
        boolean unread = p.getIntValue("unread") == 1;
        long unreadMillis = p.getLongValue("unreadMillis");
        long before = p.getLongValue("lastMillis");
        boolean onlyCount = p.getIntValue("onlyCount") == 1;
        List<JSONObject> list = new ArrayList<>();
        int count = 0;
        for (int i = reviews.size() - 1; i >= 0; i--) {
            JSONObject r = reviews.get(i);
            long millis = r.getLongValue("createMillis");
            if (!forMe(r, tag, uid) || (unread && millis <= unreadMillis) || (before > 0 && millis >= before)) {
                continue;
            }
            count++;
            if (!onlyCount && list.size() < PAGE) {
                JSONObject m = r.clone();
                JSONObject post = find(posts, r.getString("parentId"));
                JSONObject from = usersByTag.get(r.getString("userTag"));
                m.put("imgUrls", post == null ? null : post.getString("imgUrls"));
                m.put("wxPortraitUrl", from == null ? null : from.getString("wxPortraitUrl"));
                list.add(m);
            }
        }
        if (onlyCount) {
            JSONObject number = new JSONObject();
            number.put("number", count);
            return ok(number);
        }
        return ok(list);
    }

    private JSONObject report(JSONObject p) {
        if (empty(p.getString("targetId"))) {
            throw new Fail(1, "参数错误");
        }
        JSONObject r = p.clone();
        r.put("createMillis", nextMillis());
        reports.add(r);
        return ok(null, "已举报");
    }

    private JSONObject imageUpload(JSONObject p) {
        byte[] file = (byte[]) p.get("file");
        if (file == null || file.length == 0) {
            throw new Fail(1, "没有收到图片");
        }
        String origin = p.getString("originFileName");
        String ext = "jpg";
        if (origin != null && origin.matches(".*\\.[A-Za-z]{3,4}")) {
            ext = origin.substring(origin.lastIndexOf('.') + 1).toLowerCase();
        }
        String name = nextId() + "." + ext;
        images.put(name, file);
        JSONObject url = new JSONObject();
        url.put("url", "cloud/renvedor/images/" + name);
        return ok(url, "上传成功");
    }

    // ---- goods, orders, login ----------------------------------------------------------------

    private JSONArray goods(String goodsId) {
        JSONArray list = goodsId == null ? null : data.getJSONObject("goods").getJSONArray(goodsId);
        if (list == null) {
            throw new Fail(1, "商品不存在");
        }
        return list;
    }

    /** Records an unpaid order and answers the prepay fields; nothing here ever marks it paid. */
    private JSONObject order(JSONObject p) {
        JSONArray list = goods(p.getString("goodsId"));
        int index = p.getIntValue("indexGoods");
        int number = p.getIntValue("buyNumber");
        String phone = p.getString("phoneNum");
        if (index < 0 || index >= list.size()) {
            throw new Fail(1, "商品不存在");
        }
        if (number < 1) {
            throw new Fail(1, "购买数量不正确");
        }
        if (phone == null || !phone.matches("\\d{11}")) {
            throw new Fail(1, "请输入11位手机号");
        }
        JSONObject goods = list.getJSONObject(index);
        long millis = nextMillis();
        String id = nextId();
        JSONObject o = new JSONObject(true);
        o.put("id", Integer.parseInt(id));
        o.put("out_trade_no", "RV" + millis + id);
        o.put("userTag", p.getString("userTag"));
        o.put("phoneNum", phone);
        o.put("goodsType", p.getIntValue("goodsId"));
        o.put("title", goods.getString("title"));
        o.put("buyNumber", number);
        o.put("total_fee", goods.getIntValue("fee") * number);
        for (String k : new String[]{"appNameGoods", "appPkgGoods", "appCompanyName", "appCompanyId"}) {
            o.put(k, p.getString(k));
        }
        o.put("state", 0);
        o.put("refund", 0);
        o.put("appGoodsState", 0);
        o.put("createMillis", millis);
        orders.add(o);

        JSONObject pay = new JSONObject(true);
        pay.put("partnerid", data.getJSONObject("pay").getString("partnerId"));
        pay.put("prepayid", "wx" + hex(16));
        pay.put("noncestr", hex(16));
        pay.put("timestamp", millis / 1000);
        pay.put("sign", md5("noncestr=" + pay.get("noncestr") + "&partnerid=" + pay.get("partnerid")
                + "&prepayid=" + pay.get("prepayid") + "&timestamp=" + pay.get("timestamp")));
        JSONObject rsp = new JSONObject();
        rsp.put("appRsp", pay);
        return ok(rsp, "下单成功");
    }

    private JSONObject myOrders(JSONObject p) {
        String tag = p.getString("userTag");
        long before = p.getLongValue("lastMillis");
        List<JSONObject> page = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            JSONObject o = orders.get(i);
            if (tag != null && tag.equals(o.getString("userTag"))
                    && (before <= 0 || o.getLongValue("createMillis") < before)) {
                page.add(o);
            }
        }
        return ok(page);
    }

    /** Sign-in stand-in: the first login of a name creates the user; a known name needs its password. */
    private JSONObject login(JSONObject p) {
        String name = p.getString("wxNickName") == null ? "" : p.getString("wxNickName").trim();
        String pwd = p.getString("password") == null ? "" : p.getString("password").trim();
        if (name.length() < 3) {
            throw new Fail(1, "用户名不能少于三位");
        }
        if (pwd.length() < 6) {
            throw new Fail(1, "密码不能少于6位");
        }
        JSONObject user = usersByName.get(name);
        if (user == null) {
            String id = nextId();
            user = new JSONObject(true);
            user.put("userId", id);
            user.put("wxOpenId", "account_" + id);
            user.put("wxNickName", name);
            user.put("wxMillis", nextMillis());
            usersByName.put(name, user);
            passwords.put(name, pwd);
        } else if (!pwd.equals(passwords.get(name))) {
            throw new Fail(2, "用户名或密码错误");
        }
        String tag = p.getString("userTag");
        JSONObject rsp = user.clone();
        if (!empty(tag)) {
            usersByTag.put(tag, user);
            rsp.put("userTag", tag);
        }
        return ok(rsp, "登录成功");
    }

    // ---- helpers -----------------------------------------------------------------------------

    static JSONObject ok(Object data) {
        return ok(data, "成功");
    }

    static JSONObject ok(Object data, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 0);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
