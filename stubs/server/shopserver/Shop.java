/**
 * Stand-in for the shop backend, its state: users, stores, catalogue, carts, orders, addresses, favourites, follows,
 * comments, applications and uploads, kept in memory and seeded from seed.json; api(...) answers each path the app
 * calls with {status, info, data}. Callers (ShopServer) hold the lock on this object.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Shop {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The avatar path the app takes for "no avatar of one's own" (kept relative, served by ShopServer). */
    static final String DEFAULT_HEAD = "Public/uploads/head_img/default.png";
    /** Plain pages: path -> {title, body}. */
    static final Map<String, String[]> PAGES = Map.of(
            "protocol.html", new String[]{"用户协议", "<p>注册即表示您同意遵守本商城的购物、配送与售后规则。</p>"},
            "app/public/PrivacyPolicy", new String[]{"隐私政策", "<p>我们仅为下单、配送与售后使用您的手机号、地址与上传的证件照片。</p>"},
            "goods_protocol.html", new String[]{"会员协议", "<p>会员按会员价购买，申请需上传身份证正反面与营业执照，审核通过后生效。</p>"});

    // ---------------------------------------------------------------- model (field names as in seed.json)

    static class User {
        int id, reg_time;
        String account, password, nickname, head_img = DEFAULT_HEAD, personality = "", age = "", sex = "0", email = "",
                username = "", registration_id = "";
        List<String> role = new ArrayList<>();
    }

    static class Store {
        int id;
        String name, logo, img, autotrophy = "0", status = "1";
        double grade, postFee;
        boolean pinkage;
    }

    static class Type {
        int id, pid, orderid;
        String classname, link = "", pic = "";
    }

    static class Goods {
        int id, store, type, sub, sales, hits;
        String title, unit, flags = "", province = "", city = "", district = "", description = "";
        double marketprice, salesprice, stock;
        List<String> pics = new ArrayList<>();
    }

    static class Comment {
        int goods, user, level;
        String content, time;
        List<String> pics = new ArrayList<>();
    }

    static class Ad {
        String pic, link = "";
    }

    static class Notice {
        int id;
        String title, content, created_at;
    }

    static class Address {
        int id, user;
        String name, phone, province = "", city = "", area = "", address, postcode = "";
        boolean isDefault;
    }

    static class Update {
        int versionCode;
        String versionName, name, description;
    }

    static class Seed {
        List<User> users;
        List<Store> stores;
        List<Type> maintypes, subtypes;
        List<Goods> goods;
        List<Comment> comments;
        List<Ad> carousel, affordable, hot;
        List<Notice> notices;
        List<Address> addresses;
        Update update;
    }

    static class CartLine {
        int id, user, goods;
        double num;
    }

    static class Item {
        int id, goods;
        double num, salesprice, marketprice;
    }

    static class Order {
        int id, user, store, status, paymode, vip;
        String ordernum, truename, telephone, prov, city, country, address, zipcode, buyremark = "", created, updated,
                reason = "", returnGoods = "";
        double amount, cost, refund;
        boolean paid, deleted;
        List<Item> items = new ArrayList<>();
        List<Item> finals = new ArrayList<>();
    }

    static class Link {
        int id, user, target;
    }

    // ---------------------------------------------------------------- state

    String baseUrl = "";
    final Map<Integer, User> users = new TreeMap<>();
    final Map<Integer, Store> stores = new TreeMap<>();
    final List<Type> maintypes, subtypes;
    final Map<Integer, Goods> goods = new TreeMap<>();
    final List<Comment> comments;
    final List<Ad> carousel, affordable, hot;
    final List<Notice> notices;
    final List<Address> addresses;
    final Update update;
    final List<CartLine> cart = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Link> favourites = new ArrayList<>();
    final List<Link> follows = new ArrayList<>();
    final List<Map<String, String>> applications = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** The last code sent to a phone number or e-mail address. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> searches = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    Shop(Seed seed) {
        seed.users.forEach(u -> users.put(u.id, u));
        seed.stores.forEach(s -> stores.put(s.id, s));
        seed.goods.forEach(g -> goods.put(g.id, g));
        maintypes = seed.maintypes;
        subtypes = seed.subtypes;
        comments = new ArrayList<>(seed.comments);
        carousel = seed.carousel;
        affordable = seed.affordable;
        hot = seed.hot;
        notices = seed.notices;
        addresses = new ArrayList<>(seed.addresses);
        update = seed.update;
    }

    /** seed.json from the class path, the file named by -Dshopserver.seed, or stubs/server/shopserver/seed.json. */
    static Seed loadSeed() {
        try (InputStream in = openSeed()) {
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json: " + e, e);
        }
    }

    private static InputStream openSeed() throws IOException {
        String named = System.getProperty("shopserver.seed");
        if (named != null) return new FileInputStream(named);
        InputStream in = Shop.class.getResourceAsStream("seed.json");
        if (in != null) return in;
        for (String p : new String[]{"stubs/server/shopserver/seed.json", "../stubs/server/shopserver/seed.json"}) {
            if (new File(p).isFile()) return new FileInputStream(p);
        }
        throw new FileNotFoundException("stubs/server/shopserver/seed.json (or -Dshopserver.seed=...)");
    }

    // ---------------------------------------------------------------- answers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String info, Object data) {
        return data == null ? m("status", 1, "info", info) : m("status", 1, "info", info, "data", data);
    }

    static Map<String, Object> ok(String info) {
        return ok(info, null);
    }

    static Map<String, Object> fail(String info) {
        return m("status", 0, "info", info);
    }

    /** Paths answered without a login; every other path needs a known token. */
    private static final Set<String> OPEN = Set.of("api/sms/SendSms", "api/sms/email", "api/user/Qlogin", "api/login",
            "api/user/register", "api/logout", "api/index", "api/admanage/carousel", "api/admanage/affordable",
            "api/admanage/hot", "api/flagList", "api/goodstype", "api/goodstype/subtype", "api/goods", "api/goods/show",
            "api/associativeSearch", "api/hotsearch", "api/search", "api/commentList", "api/notice/show",
            "api/notice/detail", "api/store/homepage", "api/store/allgoods", "api/store/newarrival", "wx/pay", "ali/pay");
    /** Paths that need a login. */
    private static final Set<String> PRIVATE = Set.of("api/EditInfo", "api/EditHandImg", "api/bind", "api/safe",
            "api/user/checkrole", "api/store/attention", "api/store/cancelattention", "api/store/attentionlist",
            "api/collection/add", "api/collection/cancel", "api/collection/index", "api/collection/search", "api/shopcart",
            "api/shopcart/count", "api/shopcart/strstore", "api/shopcart/update", "api/shopcart/remove",
            "api/shopcart/movetocollection", "api/goodsorder/store", "api/goodsorder/index", "api/goodsorder/detail",
            "api/goodsorder/cancel", "api/goodsorder/received", "api/goodsorder/del", "api/goodsorder/orderquantity",
            "api/goodsorder/checkunreceived", "api/applyservice/store", "api/addComment", "api/address/get",
            "api/address/add", "api/address/edit", "api/address/del", "api/address/is", "api/admin/picupload/vipapply",
            "api/store/imgupload");

    Object api(ShopServer.Req r) {
        String[] seg = r.path.split("/");
        int n = seg.length;
        while (n > 1 && seg[n - 1].matches("-?\\d+")) n--;
        String key = String.join("/", Arrays.copyOfRange(seg, 0, n));
        List<Integer> ids = new ArrayList<>();
        for (int i = n; i < seg.length; i++) ids.add(Integer.parseInt(seg[i]));
        Integer uid = tokens.get(r.token);
        User u = uid == null ? null : users.get(uid);
        if (!OPEN.contains(key) && !PRIVATE.contains(key)) return fail("接口不存在：" + r.path);
        if (u == null && PRIVATE.contains(key)) {
            Map<String, Object> expired = m("status", 100010, "info", "登录已失效，请重新登录");
            if (key.equals("api/address/get")) expired.put("data", m("list", List.of()));
            if (key.equals("api/user/checkrole")) expired.put("data", List.of());
            return expired;
        }
        switch (key) {
            // ---- account
            case "api/sms/SendSms": return sendCode(r.s("mobile"), r.s("mobile").matches("1\\d{10}"), "手机号格式不正确");
            case "api/sms/email": return sendCode(r.s("email"), r.s("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "邮箱格式不正确");
            case "api/user/register": return register(r);
            case "api/login": return login(r);
            case "api/user/Qlogin": return codeLogin(r);
            case "api/logout":
                tokens.remove(r.token);
                return ok("退出成功");
            case "api/EditInfo": return editInfo(r, u);
            case "api/EditHandImg": {
                if (r.files.isEmpty()) return fail("请选择头像图片");
                u.head_img = save(r.files.get(0));
                return m("status", 1, "info", "头像修改成功", "NewHandImg", headUrl(u));
            }
            case "api/bind": return bind(r, u);
            case "api/safe": {
                int bound = (u.account.isEmpty() ? 0 : 1) + (u.email.isEmpty() ? 0 : 1);
                return m("status", 1, "info", u.account, "data", m("safe", bound == 2 ? "低" : bound == 1 ? "中" : "高",
                        "mobile", u.account, "email", u.email, "userName", u.username));
            }
            case "api/user/checkrole": return ok("获取成功", u.role);
            // ---- catalogue
            case "api/index": return index(r.s("city"));
            case "api/admanage/carousel": return ok("获取成功", carousel.stream().map(a -> m("picurl", pic(a.pic), "linkurl", a.link.matches("\\d*") ? a.link : baseUrl + a.link)).collect(Collectors.toList()));
            case "api/admanage/affordable": return ok("获取成功", affordable.stream().map(a -> m("picurl", pic(a.pic))).collect(Collectors.toList()));
            case "api/admanage/hot": return ok("获取成功", hot.stream().map(a -> m("picurl", pic(a.pic))).collect(Collectors.toList()));
            case "api/flagList": {
                String flag = r.s("flag");
                List<Goods> l = list(g -> cityOk(r.s("city"), g) && g.flags.contains(flag), r.s("sort"), r.s("order"));
                return ok("获取成功", page(l, r.i("pageNum"), r.i("pageSize") > 0 ? r.i("pageSize") : 10).stream().map(this::goodsJson).collect(Collectors.toList()));
            }
            case "api/goodstype":
                return ok("获取成功", m("maintype", maintypes.stream().map(t -> m("id", t.id, "classname", t.classname, "link", t.link, "orderid", t.orderid)).collect(Collectors.toList())));
            case "api/goodstype/subtype": {
                if (ids.isEmpty() || type(maintypes, ids.get(0)) == null) return fail("分类不存在");
                return ok("获取成功", subtypes.stream().filter(t -> t.pid == ids.get(0))
                        .map(t -> m("id", t.id, "classname", t.classname, "orderid", t.orderid, "picurl", t.pic.isEmpty() ? "" : pic(t.pic))).collect(Collectors.toList()));
            }
            case "api/goods": {
                if (ids.isEmpty() || type(maintypes, ids.get(0)) == null) return fail("分类不存在");
                int sub = ids.size() > 1 ? ids.get(1) : -1;
                List<Goods> l = list(g -> g.type == ids.get(0) && (sub == -1 || g.sub == sub) && cityOk(r.s("city"), g), r.s("sort"), r.s("order"));
                return ok("获取成功", l.stream().map(this::goodsJson).collect(Collectors.toList()));
            }
            case "api/goods/show": return goodsDetail(r, u);
            case "api/search": return search(r);
            case "api/associativeSearch": {
                String q = r.s("title").toLowerCase(Locale.ROOT);
                if (q.isEmpty()) return ok("获取成功", List.of());
                return ok("获取成功", goods.values().stream().filter(g -> matches(g, q)).map(g -> g.title).distinct().limit(10).collect(Collectors.toList()));
            }
            case "api/hotsearch": {
                Set<String> words = new LinkedHashSet<>();
                searches.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> words.add(e.getKey()));
                goods.values().stream().sorted((a, b) -> b.sales - a.sales).forEach(g -> words.add(g.title));
                return ok("获取成功", words.stream().limit(10).collect(Collectors.toList()));
            }
            case "api/commentList": return commentList(r);
            case "api/notice/show":
                return ok("获取成功", notices.stream().map(x -> m("id", x.id, "title", x.title, "created_at", x.created_at)).collect(Collectors.toList()));
            case "api/notice/detail": {
                Notice x = notices.stream().filter(o -> o.id == r.i("id")).findFirst().orElse(null);
                if (x == null) return fail("公告不存在");
                return ok("获取成功", m("id", x.id, "title", x.title, "content", x.content, "created_at", x.created_at));
            }
            // ---- stores and follows
            case "api/store/homepage": return storeHome(r, u);
            case "api/store/allgoods": {
                Store s = stores.get(r.i("store_id"));
                if (s == null) return fail("店铺不存在");
                return ok("获取成功", page(list(g -> g.store == s.id, "", ""), r.i("pageNum"), 10).stream().map(this::goodsJson).collect(Collectors.toList()));
            }
            case "api/store/newarrival": {
                Store s = stores.get(r.i("store_id"));
                if (s == null) return fail("店铺不存在");
                return ok("获取成功", list(g -> g.store == s.id, "3", "").stream().limit(10).map(this::goodsJson).collect(Collectors.toList()));
            }
            case "api/store/attention": {
                Store s = stores.get(r.i("store_id"));
                if (s == null) return fail("店铺不存在");
                if (link(follows, u.id, s.id) != null) return fail("您已关注该店铺");
                addLink(follows, u.id, s.id);
                return ok("关注成功");
            }
            case "api/store/cancelattention":
                return follows.remove(link(follows, u.id, r.i("store_id"))) ? ok("已取消关注") : fail("您未关注该店铺");
            case "api/store/attentionlist": {
                List<Link> mine = follows.stream().filter(f -> f.user == u.id).collect(Collectors.toList());
                return ok("获取成功", page(mine, r.i("pageNum"), 10).stream().map(f -> {
                    Store s = stores.get(f.target);
                    return m("store_id", s.id, "store_name", s.name, "store_logo", "img/" + s.logo + ".png", "store_img", pic(s.img),
                            "grade", s.grade, "attention", 1, "attention_id", f.id, "autotrophy", s.autotrophy);
                }).collect(Collectors.toList()));
            }
            // ---- favourites
            case "api/collection/add": {
                Goods g = goods.get(r.i("goods_id"));
                if (g == null) return fail("商品不存在");
                if (link(favourites, u.id, g.id) != null) return fail("您已收藏过该商品");
                addLink(favourites, u.id, g.id);
                return ok("收藏成功");
            }
            case "api/collection/cancel":
                return favourites.remove(link(favourites, u.id, r.i("goods_id"))) ? ok("已取消收藏") : fail("您未收藏该商品");
            case "api/collection/index": {
                int typeid = r.i("typeid");
                List<Link> mine = favourites.stream().filter(f -> f.user == u.id && (typeid == 0 || goods.get(f.target).type == typeid)).collect(Collectors.toList());
                return ok("获取成功", page(mine, r.i("pageNum"), 10).stream().map(this::favouriteJson).collect(Collectors.toList()));
            }
            case "api/collection/search": {
                String q = r.s("title").toLowerCase(Locale.ROOT);
                return ok("获取成功", favourites.stream().filter(f -> f.user == u.id && matches(goods.get(f.target), q)).map(this::favouriteJson).collect(Collectors.toList()));
            }
            // ---- cart
            case "api/shopcart": return cartJson(u);
            case "api/shopcart/count": return ok("获取成功", m("cart_num", cart.stream().filter(l -> l.user == u.id).count()));
            case "api/shopcart/strstore": return addToCart(r, u);
            case "api/shopcart/update": return updateCart(r, u);
            case "api/shopcart/remove": {
                Set<String> gids = new LinkedHashSet<>(Arrays.asList(r.s("goods_id").split("\\s*,\\s*")));
                return cart.removeIf(l -> l.user == u.id && gids.contains(String.valueOf(l.goods))) ? ok("删除成功") : fail("请选择要删除的商品");
            }
            case "api/shopcart/movetocollection": {
                JsonArray ids2 = r.json == null || !r.json.has("cartIds") || !r.json.get("cartIds").isJsonArray() ? new JsonArray() : r.json.getAsJsonArray("cartIds");
                int moved = 0;
                for (JsonElement e : ids2) {
                    CartLine l = cart.stream().filter(c -> c.user == u.id && c.id == (int) num(e)).findFirst().orElse(null);
                    if (l == null) continue;
                    if (link(favourites, u.id, l.goods) == null) addLink(favourites, u.id, l.goods);
                    cart.remove(l);
                    moved++;
                }
                return moved == 0 ? fail("请选择要移入收藏的商品") : ok("已移入收藏");
            }
            // ---- orders
            case "api/goodsorder/store": return placeOrder(r, u);
            case "api/goodsorder/index": {
                int index = ids.isEmpty() ? 0 : ids.get(0);
                List<Integer> after = List.of(7, 10, 11, 12, 13);
                return ok("获取成功", orders.stream().filter(o -> o.user == u.id && !o.deleted
                        && (index == 0 || (index == -1 ? after.contains(o.status) : o.status == index)))
                        .sorted((a, b) -> b.id - a.id).map(this::orderJson).collect(Collectors.toList()));
            }
            case "api/goodsorder/detail": {
                Order o = orderByNum(r.s("ordernum"));
                if (o == null || o.user != u.id || o.deleted) return fail("订单不存在");
                return ok("获取成功", orderJson(o));
            }
            case "api/goodsorder/cancel": {
                Order o = mine(u, r.i("id"));
                if (o == null) return fail("订单不存在");
                if (!(o.status == 1 || (o.status == 2 && o.paymode == 3 && !o.paid))) return fail("订单当前状态不能取消");
                for (Item it : o.items) {
                    Goods g = goods.get(it.goods);
                    g.stock += it.num;
                    g.sales -= (int) Math.round(it.num);
                }
                return move(o, 5, "订单已取消");
            }
            case "api/goodsorder/received": {
                Order o = orderByNum(r.s("ordernum"));
                if (o == null || o.user != u.id) return fail("订单不存在");
                return o.status == 3 ? move(o, 4, "已确认收货") : fail("订单当前状态不能确认收货");
            }
            case "api/goodsorder/del": {
                Order o = mine(u, ids.isEmpty() ? r.i("id") : ids.get(0));
                if (o == null) return fail("订单不存在");
                if (!List.of(5, 6, 7, 8, 12, 14).contains(o.status)) return fail("订单当前状态不能删除");
                o.deleted = true;
                return ok("删除成功");
            }
            case "api/goodsorder/orderquantity":
                return ok("获取成功", m("paying", count(u, 1), "sending", count(u, 2), "receiving", count(u, 3), "evaluating", count(u, 4)));
            case "api/goodsorder/checkunreceived": return ok("您有" + count(u, 3) + "个订单待收货", m("count", count(u, 3)));
            case "api/applyservice/store": return apply(r, u);
            case "api/addComment": return addComment(r, u);
            // ---- addresses
            case "api/address/get":
                return ok("获取成功", m("list", addresses.stream().filter(a -> a.user == u.id).map(this::addressJson).collect(Collectors.toList())));
            case "api/address/add":
            case "api/address/edit": return saveAddress(r, u, key.endsWith("edit"));
            case "api/address/del": {
                boolean removed = addresses.removeIf(a -> a.user == u.id && a.id == r.i("id"));
                keepOneDefault(u);
                return removed ? ok("删除成功") : fail("地址不存在");
            }
            case "api/address/is": {
                Address a = addresses.stream().filter(x -> x.user == u.id && x.id == r.i("id")).findFirst().orElse(null);
                if (a == null) return fail("地址不存在");
                addresses.stream().filter(x -> x.user == u.id).forEach(x -> x.isDefault = x == a);
                return ok("已设为默认地址");
            }
            // ---- applications and uploads
            case "api/admin/picupload/vipapply": {
                ShopServer.Upload f = r.files.stream().filter(x -> x.field.equals("photo")).findFirst().orElse(null);
                return f == null ? fail("请选择图片") : ok("上传成功", baseUrl + save(f));
            }
            case "api/store/imgupload": {
                if (r.files.isEmpty()) return fail("请选择图片");
                return ok("上传成功", r.files.stream().map(f -> baseUrl + save(f)).collect(Collectors.toList()));
            }
            // ---- billing: answers with data built from the order, which stays unpaid
            case "wx/pay":
            case "ali/pay": return pay(r, key.startsWith("wx"));
            default:
                throw new IllegalStateException("no answer for " + key);
        }
    }

    // ---------------------------------------------------------------- account

    private Object sendCode(String to, boolean valid, String invalid) {
        if (!valid) return fail(invalid);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        ShopServer.log("code for " + to + ": " + code + " (not sent: this stand-in can't send texts or mail)");
        return ok("验证码已发送");
    }

    private boolean codeOk(String to, String code) {
        return !code.isEmpty() && code.equals(codes.get(to));
    }

    private User userByAccount(String account) {
        if (account.isEmpty()) return null;
        return users.values().stream().filter(x -> account.equals(x.account) || account.equals(x.username)
                || account.equals(x.email)).findFirst().orElse(null);
    }

    private Object register(ShopServer.Req r) {
        String phone = r.s("account");
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        if (userByAccount(phone) != null) return fail("该手机号已注册");
        if (r.s("password").length() < 6) return fail("密码长度不能少于6位");
        if (!codeOk(phone, r.s("code"))) return fail("验证码错误");
        User u = new User();
        u.id = users.keySet().stream().max(Integer::compare).orElse(0) + 1;
        u.account = phone;
        u.password = r.s("password");
        u.nickname = "鲜友" + phone.substring(7);
        u.reg_time = (int) (System.currentTimeMillis() / 1000);
        u.role.add("1");
        users.put(u.id, u);
        return ok("注册成功");
    }

    private Object login(ShopServer.Req r) {
        User u = userByAccount(r.s("account"));
        if (u == null || !u.password.equals(r.p.get("password"))) return fail("账号或密码错误");
        u.registration_id = r.s("registration_id");
        return ok("登录成功", loginBean(u));
    }

    private Object codeLogin(ShopServer.Req r) {
        String phone = r.s("mobile");
        if (!codeOk(phone, r.s("code"))) return fail("验证码错误");
        User u = users.values().stream().filter(x -> phone.equals(x.account)).findFirst().orElse(null);
        return u == null ? fail("该手机号未注册") : ok("登录成功", loginBean(u));
    }

    private Map<String, Object> loginBean(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return m("token", token, "user_id", String.valueOf(u.id), "account", u.account, "nickname", u.nickname,
                "head_img", headUrl(u), "personality", u.personality, "reg_time", u.reg_time, "role", u.role,
                "age", u.age, "sex", u.sex, "status", 1);
    }

    private String headUrl(User u) {
        return DEFAULT_HEAD.equals(u.head_img) ? DEFAULT_HEAD : baseUrl + u.head_img;
    }

    private Object editInfo(ShopServer.Req r, User u) {
        String val = r.s("val");
        switch (r.s("type")) {
            case "1":
                if (val.isEmpty()) return fail("昵称不能为空");
                u.nickname = val;
                break;
            case "2":
                if (!val.matches("\\d{1,3}") || Integer.parseInt(val) > 150) return fail("年龄不正确");
                u.age = val;
                break;
            case "3":
                if (!val.matches("[012]")) return fail("性别不正确");
                u.sex = val;
                break;
            case "4":
                u.personality = val;
                break;
            case "5":
                if (!u.password.equals(r.p.get("OldPassword"))) return fail("原密码错误");
                // fall through: the new password
            case "6":
                if (val.length() < 6) return fail("密码长度不能少于6位");
                u.password = val;
                return ok("密码修改成功");
            default:
                return fail("不支持的修改类型");
        }
        return ok("修改成功");
    }

    private Object bind(ShopServer.Req r, User u) {
        String account = r.s("account");
        User other = userByAccount(account);
        switch (r.s("type")) {
            case "1":
                if (account.isEmpty()) return fail("用户名不能为空");
                if (other != null && other != u) return fail("该用户名已被使用");
                u.username = account;
                return ok("用户名设置成功");
            case "2":
                if (!codeOk(account, r.s("code"))) return fail("验证码错误");
                if (other != null && other != u) return fail("该邮箱已被绑定");
                u.email = account;
                return ok("邮箱绑定成功");
            case "3":
                if (!account.matches("1\\d{10}")) return fail("手机号格式不正确");
                if (!codeOk(account, r.s("code"))) return fail("验证码错误");
                if (other != null && other != u) return fail("该手机号已被绑定");
                u.account = account;
                return ok("手机绑定成功");
            default:
                return fail("不支持的绑定类型");
        }
    }

    boolean setRoles(String account, String... roles) {
        User u = userByAccount(account);
        if (u == null) return false;
        u.role = new ArrayList<>(Arrays.asList(roles));
        return true;
    }

    // ---------------------------------------------------------------- catalogue

    /** Images named by a colour are served by ShopServer as solid PNGs; uploads by their path. */
    String pic(String name) {
        if (name.startsWith("http")) return name;
        return baseUrl + (name.startsWith("uploads/") ? name : "img/" + name + ".png");
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String norm(String city) {
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** No city asked for means every city. */
    private static boolean cityOk(String want, Goods g) {
        return want.isEmpty() || norm(want).equals(norm(g.city));
    }

    private static Type type(List<Type> types, int id) {
        return types.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    private boolean matches(Goods g, String q) {
        Type sub = type(subtypes, g.sub), main = type(maintypes, g.type);
        return g.title.toLowerCase(Locale.ROOT).contains(q) || g.description.contains(q)
                || (sub != null && sub.classname.contains(q)) || (main != null && main.classname.contains(q));
    }

    /** sort "1" sales, "2" price, "3" newest; order "asc" or else descending; none = catalogue order. */
    private List<Goods> list(Predicate<Goods> filter, String sort, String order) {
        Comparator<Goods> c;
        switch (sort) {
            case "1": c = Comparator.comparingInt(g -> g.sales); break;
            case "2": c = Comparator.comparingDouble(g -> g.marketprice); break;
            case "3": c = Comparator.comparingInt((Goods g) -> g.id).reversed(); break;
            default: c = Comparator.comparingInt(g -> g.id);
        }
        if ((sort.equals("1") || sort.equals("2")) && !order.equals("asc")) c = c.reversed();
        return goods.values().stream().filter(filter).sorted(c).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> list, int pageNum, int size) {
        int from = (Math.max(pageNum, 1) - 1) * size;
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + size));
    }

    Map<String, Object> goodsJson(Goods g) {
        Store s = stores.get(g.store);
        return m("id", g.id, "goodsid", String.valueOf(g.id), "title", g.title, "picurl", pic(g.pics.get(0)),
                "marketprice", money(g.marketprice), "salesprice", money(g.salesprice), "weight", g.unit, "housenum", g.stock,
                "shop_id", s.id, "shop_status", s.status, "autotrophy", s.autotrophy, "description", g.description,
                "city", g.city, "district", g.district, "classid", g.sub, "typepid", g.type, "orderid", g.id,
                "payfreight", money(s.pinkage ? s.postFee : 0));
    }

    private Object index(String city) {
        Map<String, Object> data = new LinkedHashMap<>();
        String[][] rows = {{"rmsc", "r", "6"}, {"xpbk", "x", "12"}, {"csh", "c", "9"}, {"wntj", "w", "10"}, {"njw", "n", "6"}};
        for (String[] row : rows) {
            data.put(row[0], list(g -> cityOk(city, g) && g.flags.contains(row[1]), "", "").stream()
                    .limit(Integer.parseInt(row[2])).map(this::goodsJson).collect(Collectors.toList()));
        }
        data.put("tttj", List.of());
        data.put("xsqg", List.of());
        return ok("获取成功", data);
    }

    private Map<String, Object> commentJson(Comment c) {
        User w = users.get(c.user);
        return m("head_img", w.head_img, "nickname", w.nickname, "posttime", c.time, "level", c.level, "content", c.content,
                "picurl", c.pics.stream().map(this::pic).collect(Collectors.joining(",")));
    }

    private List<Comment> commentsOf(int goodsId, int level) {
        return comments.stream().filter(c -> c.goods == goodsId && (level == 0 || c.level == level))
                .sorted((a, b) -> b.time.compareTo(a.time)).collect(Collectors.toList());
    }

    private Object goodsDetail(ShopServer.Req r, User u) {
        Goods g = goods.get(r.i("id"));
        if (g == null) return fail("商品不存在");
        g.hits++;
        int viewer = !r.s("user_id").isEmpty() ? r.i("user_id") : u == null ? 0 : u.id;
        Store s = stores.get(g.store);
        Map<String, Object> d = goodsJson(g);
        StringBuilder html = new StringBuilder("<p>" + g.description + "</p>");
        for (String p : g.pics) html.append("<p><img width=\"100%\" src=\"").append(pic(p).substring(baseUrl.length())).append("\"/></p>");
        List<Comment> all = commentsOf(g.id, 0);
        d.putAll(m("picarr", g.pics.stream().map(this::pic).collect(Collectors.toList()), "content", html.toString(),
                "province", g.province, "collected", link(favourites, viewer, g.id) != null ? "1" : "0",
                "sales_total", g.sales, "comment_num", all.size(), "hits", g.hits, "store_name", s.name, "status", 1,
                "typeid", g.sub, "flag", g.flags, "comments", all.stream().limit(3).map(this::commentJson).collect(Collectors.toList())));
        return ok("获取成功", d);
    }

    private Object search(ShopServer.Req r) {
        String q = r.s("title").toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return fail("请输入搜索内容");
        int store = r.s("store_id").isEmpty() ? 0 : r.i("store_id");
        List<Goods> found = list(g -> matches(g, q) && cityOk(r.s("city"), g) && (store == 0 || g.store == store), "", "");
        if (!found.isEmpty()) searches.merge(r.s("title"), 1, Integer::sum);
        return ok("获取成功", found.stream().map(this::goodsJson).collect(Collectors.toList()));
    }

    private Object commentList(ShopServer.Req r) {
        List<Comment> all = commentsOf(r.i("goods_id"), r.i("level"));
        List<Comment> pg = page(all, r.i("pageNum"), 10);
        if (pg.isEmpty() && r.i("pageNum") > 1) return fail("没有更多评论");
        return ok("获取成功", m("total", all.size(), "comments", pg.stream().map(this::commentJson).collect(Collectors.toList())));
    }

    private Object storeHome(ShopServer.Req r, User u) {
        Store s = stores.get(r.i("store_id"));
        if (s == null) return fail("店铺不存在");
        int viewer = !r.s("user_id").isEmpty() ? r.i("user_id") : u == null ? 0 : u.id;
        Map<String, Object> info = m("store_name", s.name, "grade", s.grade, "attention_num", follows.stream().filter(f -> f.target == s.id).count(),
                "attention", link(follows, viewer, s.id) != null ? "1" : "0", "store_logo", "img/" + s.logo + ".png",
                "store_img", pic(s.img), "autotrophy", s.autotrophy);
        return ok("获取成功", m("store_info", info, "goods_list",
                list(g -> g.store == s.id, "1", "desc").stream().limit(10).map(this::goodsJson).collect(Collectors.toList())));
    }

    private Link link(List<Link> links, int user, int target) {
        return links.stream().filter(l -> l.user == user && l.target == target).findFirst().orElse(null);
    }

    private void addLink(List<Link> links, int user, int target) {
        Link l = new Link();
        l.id = nextId++;
        l.user = user;
        l.target = target;
        links.add(l);
    }

    private Map<String, Object> favouriteJson(Link f) {
        Goods g = goods.get(f.target);
        Store s = stores.get(g.store);
        Type main = type(maintypes, g.type);
        return m("id", g.id, "collection_id", f.id, "title", g.title, "picurl", pic(g.pics.get(0)), "marketprice", money(g.marketprice),
                "salesprice", money(g.salesprice), "weight", g.unit, "housenum", g.stock, "typepid", g.type,
                "classname", main == null ? "" : main.classname, "autotrophy", s.autotrophy, "description", g.description,
                "shop_id", s.id, "shop_status", s.status);
    }

    // ---------------------------------------------------------------- cart

    private Object cartJson(User u) {
        Map<Integer, Map<String, Object>> shops = new LinkedHashMap<>();
        for (CartLine l : cart) {
            if (l.user != u.id) continue;
            Goods g = goods.get(l.goods);
            Store s = stores.get(g.store);
            Link fav = link(favourites, u.id, g.id);
            Map<String, Object> shop = shops.computeIfAbsent(s.id, k -> m("shop_name", s.name, "shop_id", s.id,
                    "postFee", s.postFee, "isPinkage", s.pinkage, "goods_list", new ArrayList<Object>()));
            ((List<Object>) shop.get("goods_list")).add(m("id", l.id, "goods_id", g.id, "goods_shop", l.id,
                    "collection_id", fav == null ? 0 : fav.id, "title", g.title, "picurl", pic(g.pics.get(0)),
                    "salesprice", g.salesprice, "marketprice", g.marketprice, "goods_num", l.num, "weight", g.unit,
                    "housenum", g.stock, "shop_id", s.id, "shop_status", s.status, "autotrophy", s.autotrophy));
        }
        return ok("获取成功", m("product", new ArrayList<>(shops.values()), "cart_id", String.valueOf(u.id),
                "nickname", u.nickname, "user_id", u.id));
    }

    private CartLine line(User u, int goodsId) {
        return cart.stream().filter(l -> l.user == u.id && l.goods == goodsId).findFirst().orElse(null);
    }

    private Object addToCart(ShopServer.Req r, User u) {
        Goods g = goods.get(r.i("goods_id"));
        if (g == null) return fail("商品不存在");
        if ("2".equals(stores.get(g.store).status)) return fail("店铺休息中，暂不能购买");
        double num = r.d("goods_num");
        if (num <= 0) return fail("请输入购买数量");
        CartLine l = line(u, g.id);
        double total = (l == null ? 0 : l.num) + num;
        if (total > g.stock) return fail("库存不足");
        if (l == null) {
            l = new CartLine();
            l.id = nextId++;
            l.user = u.id;
            l.goods = g.id;
            cart.add(l);
        }
        l.num = total;
        return ok("加入购物车成功");
    }

    /** goodsList: {"<goods_id>":"<num>",...} */
    private Object updateCart(ShopServer.Req r, User u) {
        JsonElement e = new JsonParser().parse(r.s("goodsList").isEmpty() ? "{}" : r.s("goodsList"));
        if (!e.isJsonObject() || e.getAsJsonObject().size() == 0) return fail("没有要修改的商品");
        Map<CartLine, Double> changes = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            CartLine l = line(u, (int) Double.parseDouble(en.getKey()));
            double num = num(en.getValue());
            if (l == null) return fail("购物车中没有该商品");
            Goods g = goods.get(l.goods);
            if (num <= 0) return fail("购买数量不正确");
            if (num > g.stock) return fail(g.title + "库存不足");
            changes.put(l, num);
        }
        changes.forEach((l, num) -> l.num = num);
        return ok("修改成功");
    }

    // ---------------------------------------------------------------- orders

    private static double num(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        try {
            return Double.parseDouble(e.getAsString().trim());
        } catch (RuntimeException x) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    Order orderByNum(String ordernum) {
        return orders.stream().filter(o -> o.ordernum.equals(ordernum)).findFirst().orElse(null);
    }

    private Order mine(User u, int id) {
        return orders.stream().filter(o -> o.user == u.id && o.id == id && !o.deleted).findFirst().orElse(null);
    }

    private long count(User u, int status) {
        return orders.stream().filter(o -> o.user == u.id && !o.deleted && o.status == status).count();
    }

    private Object move(Order o, int status, String info) {
        o.status = status;
        o.updated = now();
        return ok(info);
    }

    /** One order a shop, from the posted cart lines at this server's prices (VIP: salesprice); the lines leave the cart. */
    private Object placeOrder(ShopServer.Req r, User u) {
        JsonArray list = r.json != null && r.json.has("orderlist") && r.json.get("orderlist").isJsonArray() ? r.json.getAsJsonArray("orderlist") : new JsonArray();
        if (list.size() == 0) return fail("请选择要购买的商品");
        if (r.s("address").isEmpty()) return fail("请选择收货地址");
        int paymode = r.i("paymode");
        if (paymode < 1 || paymode > 3) return fail("请选择支付方式");
        boolean vip = u.role.contains("11");
        if (!r.s("vip").isEmpty() && r.s("vip").equals("1") != vip) return fail("由于您的角色变化，请重新选择商品下单");
        List<Order> made = new ArrayList<>();
        Map<Integer, Double> wanted = new HashMap<>();
        for (JsonElement e : list) {
            JsonObject shop = e.getAsJsonObject();
            Store s = stores.get((int) num(shop.get("shopid")));
            if (s == null) return fail("店铺不存在");
            if ("2".equals(s.status)) return fail(s.name + "休息中，暂不能下单");
            JsonArray lines = shop.has("order_goods") && shop.get("order_goods").isJsonArray() ? shop.getAsJsonArray("order_goods") : new JsonArray();
            if (lines.size() == 0) return fail("请选择要购买的商品");
            Order o = new Order();
            o.store = s.id;
            o.buyremark = str(shop, "buyremark");
            for (JsonElement le : lines) {
                JsonObject line = le.getAsJsonObject();
                Goods g = goods.get((int) num(line.get("goodsid")));
                double q = num(line.get("quantity"));
                if (g == null || g.store != s.id) return fail("商品不存在");
                if (q <= 0) return fail("购买数量不正确");
                if (wanted.merge(g.id, q, Double::sum) > g.stock) return fail(g.title + "库存不足");
                Item it = new Item();
                it.goods = g.id;
                it.num = q;
                it.salesprice = g.salesprice;
                it.marketprice = g.marketprice;
                o.items.add(it);
                o.amount += (vip ? g.salesprice : g.marketprice) * q;
            }
            o.amount = round(o.amount);
            o.cost = s.pinkage ? s.postFee : 0;
            made.add(o);
        }
        List<Object> data = new ArrayList<>();
        for (Order o : made) {
            o.id = nextId++;
            o.ordernum = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format("%05d", o.id);
            o.user = u.id;
            o.status = paymode == 3 ? 2 : 1;
            o.paymode = paymode;
            o.vip = vip ? 1 : 0;
            o.truename = r.s("truename");
            o.telephone = r.s("telephone");
            o.prov = r.s("postarea_prov");
            o.city = r.s("postarea_city");
            o.country = r.s("postarea_country");
            o.address = r.s("address");
            o.zipcode = r.s("zipcode");
            o.created = o.updated = now();
            for (Item it : o.items) {
                it.id = nextId++;
                Goods g = goods.get(it.goods);
                g.stock -= it.num;
                g.sales += (int) Math.round(it.num);
                cart.removeIf(l -> l.user == u.id && l.goods == it.goods);
            }
            orders.add(o);
            data.add(m("ordernum", o.ordernum, "amount", o.amount, "cost", o.cost));
        }
        return ok("下单成功", data);
    }

    private Map<String, Object> shopGroup(Store s, List<Item> items) {
        return m("name", s.name, "shop_id", s.id, "shop_status", s.status, "goods_list", items.stream().map(it -> {
            Goods g = goods.get(it.goods);
            Type sub = type(subtypes, g.sub);
            return m("id", it.id, "goods_id", g.id, "title", g.title, "picurl", pic(g.pics.get(0)), "salesprice", it.salesprice,
                    "marketprice", it.marketprice, "goods_num", it.num, "type_name", sub == null ? "" : sub.classname,
                    "housenum", g.stock, "weight", g.unit, "shop_status", s.status, "shop_id", s.id,
                    "autotrophy", s.autotrophy, "description", g.description);
        }).collect(Collectors.toList()));
    }

    private Map<String, Object> orderJson(Order o) {
        Store s = stores.get(o.store);
        return m("id", o.id, "orderid", o.id, "ordernum", o.ordernum, "status", o.status, "paymode", o.paymode,
                "amount", money(o.amount), "cost", money(o.cost), "refund_amount", o.refund, "vip", o.vip,
                "attrstr", List.of(shopGroup(s, o.items)), "final_goods", o.finals.isEmpty() ? List.of() : List.of(shopGroup(s, o.finals)),
                "truename", o.truename, "telephone", o.telephone, "postarea_prov", o.prov, "postarea_city", o.city,
                "postarea_country", o.country, "address", o.address, "zipcode", o.zipcode, "created_at", o.created,
                "posttime", o.created, "updated_at", o.updated, "shopid", s.id, "user_id", o.user, "getmode", 0,
                "postmode", 0, "integral", 0, "postid", "", "username", users.get(o.user).account, "buyremark", o.buyremark,
                "sendremark", "", "core", "", "deltime", "", "delstate", "0", "weight", "");
    }

    /** After-sales requests (refund, goodsreturn, ordermodify) and the VIP application. */
    private Object apply(ShopServer.Req r, User u) {
        String type = r.s("type");
        if (type.equals("vipapply")) {
            for (String k : new String[]{"name", "telephone", "id_card_front", "id_card_back", "id_card_hand", "business_license"}) {
                if (r.s(k).isEmpty()) return fail("请完善申请资料");
            }
            Map<String, String> a = new LinkedHashMap<>(r.p);
            a.put("user_id", String.valueOf(u.id));
            a.put("created_at", now());
            applications.add(a);
            return ok("申请已提交，请等待审核");
        }
        Order o = r.s("ordernum").isEmpty() ? mine(u, r.i("order_id")) : orderByNum(r.s("ordernum"));
        if (o == null || o.user != u.id || o.deleted) return fail("订单不存在");
        o.reason = r.s("reason");
        switch (type) {
            case "refund":
                if (o.status != 2) return fail("订单当前状态不能申请退款");
                o.refund = r.d("refund_amount");
                return move(o, 10, "退款申请已提交");
            case "goodsreturn":
                if (o.status != 3 && o.status != 4) return fail("订单当前状态不能申请退货");
                o.returnGoods = r.s("return_goods");
                return move(o, 11, "退货申请已提交");
            case "ordermodify":
                if (o.status != 3 || o.paymode != 3) return fail("订单当前状态不能修改");
                o.refund = r.d("refund_amount");
                o.returnGoods = r.s("return_goods");
                o.finals.clear();
                for (String pair : r.s("final_goods").split(",")) {
                    String[] gn = pair.split(":");
                    Item old = gn.length == 2 ? o.items.stream().filter(i -> String.valueOf(i.goods).equals(gn[0].trim())).findFirst().orElse(null) : null;
                    if (old == null) continue;
                    Item it = new Item();
                    it.id = nextId++;
                    it.goods = old.goods;
                    it.num = Double.parseDouble(gn[1].trim());
                    it.salesprice = old.salesprice;
                    it.marketprice = old.marketprice;
                    o.finals.add(it);
                }
                return move(o, 13, "修改申请已提交");
            default:
                return fail("不支持的申请类型");
        }
    }

    private Object addComment(ShopServer.Req r, User u) {
        Order o = orderByNum(r.s("ordernum"));
        if (o == null || o.user != u.id) return fail("订单不存在");
        if (o.status != 4) return fail("订单当前状态不能评价");
        JsonArray list = r.json != null && r.json.has("comment") && r.json.get("comment").isJsonArray() ? r.json.getAsJsonArray("comment") : new JsonArray();
        if (list.size() == 0) return fail("请输入评论信息");
        List<Comment> made = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            Comment x = new Comment();
            x.goods = (int) num(c.get("goods_id"));
            x.user = u.id;
            x.level = Math.max(1, Math.min(3, (int) num(c.get("level"))));
            x.content = str(c, "content");
            x.time = now();
            if (o.items.stream().noneMatch(i -> i.goods == x.goods)) return fail("该商品不在订单中");
            if (x.content.isEmpty()) return fail("请输入评论信息");
            if (c.has("pics") && c.get("pics").isJsonArray()) {
                for (JsonElement p : c.getAsJsonArray("pics")) {
                    try {
                        ShopServer.Upload f = new ShopServer.Upload();
                        f.bytes = Base64.getMimeDecoder().decode(p.getAsString());
                        f.filename = "comment.jpg";
                        x.pics.add(save(f));
                    } catch (RuntimeException bad) {
                        return fail("图片格式不正确");
                    }
                }
            }
            made.add(x);
        }
        comments.addAll(made);
        return move(o, 6, "评价成功");
    }

    boolean markPaid(String ordernum) {
        Order o = orderByNum(ordernum);
        if (o == null || o.paid || o.deleted || List.of(5, 8, 14).contains(o.status)) return false;
        o.paid = true;
        if (o.status == 1) o.status = 2;
        o.updated = now();
        return true;
    }

    boolean ship(String ordernum) {
        Order o = orderByNum(ordernum);
        if (o == null || o.status != 2 || !(o.paid || o.paymode == 3)) return false;
        o.status = 3;
        o.updated = now();
        return true;
    }

    /** Builds what the pay SDKs take from the order; nothing is paid here. */
    private Object pay(ShopServer.Req r, boolean wechat) {
        Order o = orderByNum(r.s("ordernum"));
        if (o == null || o.deleted) return fail("订单不存在");
        if (o.paid) return fail("订单已支付");
        if (!(o.status == 1 || (o.paymode == 3 && (o.status == 2 || o.status == 3)))) return fail("订单当前状态不能支付");
        double total = round(o.amount + o.cost);
        if (!r.s("amount").isEmpty() && Math.abs(r.d("amount") - total) > 0.005) return fail("支付金额与订单不符");
        if (wechat) {
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            String prepay = "wx" + o.ordernum + ts;
            // WeChat Pay signs these six fields, sorted by name, with the merchant's API key
            // appended and hashed by MD5 or HMAC-SHA256; this stub hashes the same sorted string
            // with plain SHA-256 and no key.
            String signed = "appid=YOUR_WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + o.store
                    + "&prepayid=" + prepay + "&timestamp=" + ts;
            return ok("获取成功", m("appid", "YOUR_WECHAT_APP_ID", "partnerid", String.valueOf(o.store), "prepayid", prepay,
                    "noncestr", nonce, "timestamp", Long.parseLong(ts), "package", "Sign=WXPay", "packageX", "Sign=WXPay",
                    "sign", sha256(signed).toUpperCase(Locale.ROOT)));
        }
        String biz = GSON.toJson(m("out_trade_no", o.ordernum, "total_amount", money(total), "subject", "订单" + o.ordernum,
                "product_code", "QUICK_MSECURITY_PAY"));
        String content = "app_id=stand-in&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + now() + "&version=1.0";
        // Alipay app pay takes an order string whose values are URL-encoded and whose sign is a
        // Base64 RSA-SHA256 signature made with the merchant's private key; this stub leaves the
        // values as they are and appends a hex SHA-256 of the string.
        return ok("获取成功", content + "&sign=" + sha256(content));
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- addresses and uploads

    private Map<String, Object> addressJson(Address a) {
        String d = a.isDefault ? "1" : "0";
        return m("id", a.id, "name", a.name, "phone", a.phone, "province", a.province, "city", a.city, "area", a.area,
                "country", a.area, "district", a.area, "address", a.address, "zipcode", a.postcode, "postcode", a.postcode,
                "isDefault", d, "is_default", d);
    }

    private Object saveAddress(ShopServer.Req r, User u, boolean edit) {
        Address a;
        if (edit) {
            a = addresses.stream().filter(x -> x.user == u.id && x.id == r.i("id")).findFirst().orElse(null);
            if (a == null) return fail("地址不存在");
        } else {
            a = new Address();
        }
        if (r.s("name").isEmpty()) return fail("请输入收货人姓名");
        if (!r.s("phone").matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (r.s("address").isEmpty()) return fail("请输入详细地址");
        a.name = r.s("name");
        a.phone = r.s("phone");
        a.province = r.s("province");
        a.city = r.s("city");
        a.area = r.s("area");
        a.address = r.s("address");
        a.postcode = r.s("postcode");
        if (!edit) {
            a.id = nextId++;
            a.user = u.id;
            addresses.add(a);
        }
        if (r.s("is_default").equals("1")) addresses.stream().filter(x -> x.user == u.id).forEach(x -> x.isDefault = x == a);
        else a.isDefault = false;
        keepOneDefault(u);
        return ok(edit ? "修改成功" : "添加成功");
    }

    /** A user with addresses has exactly one default: the first one when none is. */
    private void keepOneDefault(User u) {
        List<Address> mine = addresses.stream().filter(x -> x.user == u.id).collect(Collectors.toList());
        if (!mine.isEmpty() && mine.stream().noneMatch(x -> x.isDefault)) mine.get(0).isDefault = true;
    }

    /** Keeps an uploaded picture; returns its path relative to the base URL. */
    private String save(ShopServer.Upload f) {
        String name = "uploads/" + (nextId++) + (f.filename != null && f.filename.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg");
        uploads.put(name, f.bytes);
        return name;
    }
}
