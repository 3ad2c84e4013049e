// Part of the replacement for the app's HTTP server (stubs/server): shops and gardens, their pages, main teas and
// products, upgrades, the map and messages (conCommentDetailObject, conGetOthers, conNewsGet, conResponseForIOS,
// conUpgradeToShop/Manor, getAllProduct, createNewProduct and the rest it registers).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import server.Store.Account;
import server.Store.Conversation;
import server.Store.MainTea;
import server.Store.Message;
import server.Store.Notice;
import server.Store.Party;
import server.Store.Place;
import server.Store.Product;
import server.Store.Tea;
import server.TeaServer.Handler;
import server.TeaServer.Req;
import server.TeaServer.Text;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.TeaServer.fail;
import static server.TeaServer.js;
import static server.TeaServer.o;
import static server.TeaServer.ok;

/** Messages and chat, shops, gardens and products. */
final class Places {
    private Places() {}

    static void register(Map<String, Handler> r) {
        r.put("connewsget", Places::newsList);
        r.put("connewsgetdetail", Places::conversation);
        r.put("conresponseforios", Places::send);
        r.put("concommentdetailobject", Places::detail);
        r.put("congetothers", Places::markers);
        r.put("connewshop", q -> create(q, 2));
        r.put("connewmanor", q -> create(q, 3));
        r.put("conupgradetoshop", q -> upgrade(q, 2));
        r.put("conupgradetomanor", q -> upgrade(q, 3));
        r.put("personalshopdatamodify", Places::modify);
        r.put("conrepresentteaadd", Places::mainTea);
        r.put("congetmanorgrid", Places::manorGrid);
        r.put("getallproduct", Places::products);
        r.put("createnewproduct", Places::createProduct);
        r.put("updateproduct", Places::updateProduct);
        r.put("delsingleproduct", Places::deleteProduct);
        r.put("updateproductorder", Places::orderProduct);
    }

    // ------------------------------------------------------------------ messages

    private static String relHead(Party p) {
        String h = Store.partyHead(p);
        return h == null ? null : Store.rel(h);
    }

    private static Map<String, Object> users(Party me, Party other) {
        return o("User1Id", String.valueOf(me.id()), "User1Name", Store.partyName(me), "User1Image", relHead(me),
                "User1Style", String.valueOf(me.style()), "User2Id", String.valueOf(other.id()), "User2Name", Store.partyName(other),
                "User2Image", relHead(other), "User2Style", String.valueOf(other.style()),
                "ShopOrManorIsPersonal1", Store.partyIsPersonal(me), "ShopOrManorIsPersonal2", Store.partyIsPersonal(other));
    }

    static Object newsList(Req r) {
        Party me = Store.party(r.style("UserStyle", "UserType"), r.s("UserId"));
        List<Map<String, Object>> items = new ArrayList<>();
        if (me != null) {
            for (Conversation c : Store.db.conversations) {
                Party other = other(c, me);
                if (other == null || c.messages.isEmpty()) continue;
                Message last = c.messages.get(c.messages.size() - 1);
                Map<String, Object> m = o("NewsStyle", "私信", "NewsInfo", last.content, "NewsTime", last.time, "SessionId", c.id);
                m.putAll(users(me, other));
                items.add(m);
            }
            for (Notice n : Store.db.notices) {
                if (n.style != me.style() || n.id != me.id()) continue;
                Map<String, Object> m = o("NewsStyle", n.kind, "NewsInfo", n.info, "NewsTime", n.time);
                m.putAll(users(me, new Party(n.actorStyle, n.actorId)));
                items.add(m);
            }
        }
        java.util.Collections.reverse(items);
        items.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("NewsTime")).reversed());
        List<Map<String, Object>> top = new ArrayList<>(items.subList(0, Math.min(100, items.size())));
        return ok(top.isEmpty() ? "暂无数据" : "查询成功", "data", top);
    }

    private static Party other(Conversation c, Party me) {
        if (c.style1 == me.style() && c.id1 == me.id()) return new Party(c.style2, c.id2);
        if (c.style2 == me.style() && c.id2 == me.id()) return new Party(c.style1, c.id1);
        return null;
    }

    private static Conversation find(Party a, Party b) {
        for (Conversation c : Store.db.conversations) if (b.equals(other(c, a))) return c;
        return null;
    }

    static Object conversation(Req r) {
        Party me = Store.party(r.style("UserId1Style"), r.s("UserId1"));
        Party other = Store.party(r.style("UserId2Style"), r.s("UserId2"));
        Conversation c = me == null || other == null ? null : find(me, other);
        List<Object> items = new ArrayList<>();
        if (c != null) {
            List<Message> ms = c.messages.subList(Math.max(0, c.messages.size() - 100), c.messages.size());
            for (Message m : ms) {
                Party from = new Party(m.fromStyle, m.fromId), to = new Party(m.toStyle, m.toId);
                items.add(o("FromUserName", Store.partyName(from), "ToUserName", Store.partyName(to), "NewsContent", m.content,
                        "NewsTime", m.time, "FromUserImage", relHead(from), "SessionId", String.valueOf(c.id),
                        "isOwn", from.equals(me) ? "1" : "0"));
            }
        }
        return ok(items.isEmpty() ? "暂无数据" : "查询成功", "data", items);
    }

    static Object send(Req r) {
        String text = r.s("NewsInformation", "NewsContent", "Content");
        if (text == null) return fail("400", "消息不能为空");
        Party me = Store.party(r.style("UserId1Style"), r.s("UserId1"));
        if (me == null) return fail("401", "请先登录");
        Party other = Store.party(r.style("UserId2Style"), r.s("UserId2"));
        if (other == null) return fail("404", "对方不存在");
        Conversation c = find(me, other);
        if (c == null) {
            c = new Conversation();
            c.id = Store.newId();
            c.style1 = me.style(); c.id1 = me.id(); c.style2 = other.style(); c.id2 = other.id();
            Store.add(Store.db.conversations, c, c.id);
        }
        Message m = new Message();
        m.fromStyle = me.style(); m.fromId = me.id(); m.toStyle = other.style(); m.toId = other.id();
        m.content = text; m.time = Store.now();
        c.messages.add(m);
        return ok("发送成功", "SessionId", String.valueOf(c.id));
    }

    // ------------------------------------------------------------------ detail, markers

    static String def(Place p) { return p.shop() ? "images/shop_default.png" : "images/garden_default.png"; }

    static Object detail(Req r) {
        Integer id = Store.id(r.s("CommentObjectId", "objectId", "ObjectId"));
        int differ = r.i(0, "differ");
        if (id != null && differ == 0) differ = Store.differOf(id);
        if (id == null || !Store.objectExists(differ, id)) return fail("404", "对象不存在", "data", List.of());
        boolean view = "1".equals(r.s("isValidView")) && Store.countView("object", id, r.client);
        Map<String, Object> m;
        if (differ == 1) {
            Tea t = Store.tea(id);
            if (view) { t.views++; if (!Store.today().equals(t.dayDate)) { t.dayDate = Store.today(); t.dayViews = 0; } t.dayViews++; }
            String photo = Store.abs(t.photo, "images/tea_default.png");
            m = o("Id", String.valueOf(t.id), "Name", t.name, "Summary", t.summary, "Average", Store.average(t.id),
                    "Favour", Store.objectLikes(t.id), "CommentNumber", Store.commentsOf(t.id).size(), "Share", t.share,
                    "MainPhoto", photo, "MiniPhoto", photo, "OtherPhoto", photo,
                    "TeaSpecies", String.valueOf(t.species), "TeaSpeciesName", Store.speciesName(t.species),
                    "TeaTotleFraction", Store.votes(t.id, false), "FamousTeaRank", Store.teaRank(t, false),
                    "ViewNum", t.views);
        } else {
            Place p = Store.place(id);
            if (view) { p.views++; if (!Store.today().equals(p.dayDate)) { p.dayDate = Store.today(); p.dayViews = 0; } p.dayViews++; }
            String pre = p.keyPrefix();
            m = o("Id", String.valueOf(p.id), "Name", p.name, "Summary", p.summary, "Average", Store.average(p.id),
                    "Favour", Store.objectLikes(p.id), "CommentNumber", Store.commentsOf(p.id).size(), "Share", p.share,
                    "MainPhoto", Store.abs(p.mainPhoto, def(p)), "MiniPhoto", Store.abs(p.miniPhoto, def(p)),
                    "OtherPhoto", Store.abs(p.otherPhoto != null ? p.otherPhoto : p.mainPhoto, def(p)),
                    pre + "IsPersonal", p.isPersonal, pre + "Address", p.address, pre + "Adress", p.address, pre + "Phone", p.phone);
            for (int i = 0; i < 5; i++) m.put(pre + "Tea" + (i + 1), i < p.teas.size() ? Boards.mainTeaName(p.teas.get(i)) : "");
            int grade = Store.grade(p.points);
            m.putAll(o(pre + "Fraction", p.points, pre + "AreaRank", Store.areaRank(p), pre + "Grade", grade,
                    pre + "UserId", p.owner, pre + "TotleViewNum", p.views, pre + "DayViewNum", Store.dayViews(p.dayDate, p.dayViews),
                    pre + "HeadImage", Store.abs(p.headPhoto, def(p)), "Pos", p.pos, "Posy", p.posy,
                    "Province", p.province, "City", p.city));
            if (p.shop()) { m.put("ShopStarLevel", grade); m.put("ShopPeriodPoint", p.points); }
            Map<String, Object> teas = o();
            for (int i = 0; i < p.teas.size(); i++) {
                MainTea t = p.teas.get(i);
                teas.put("Tea" + (i + 1), o("TeaName", Boards.mainTeaName(t), "TeaGrade", t.grade, "TeaPlace", t.place,
                        "TeaSeason", t.season, "TeaMoney", t.price, "TeaId", t.teaId == null ? 0 : t.teaId));
            }
            m.put("Tea", teas);
        }
        return ok("查询成功", "data", List.of(m));
    }

    static Object markers(Req r) {
        int differ = "2".equals(r.s("differ")) ? 3 : 2;   // conGetOthers: 2 = gardens, anything else = shops
        List<Object> items = new ArrayList<>();
        for (Place p : Store.db.places) {
            if (p.differ != differ) continue;
            Map<String, Object> m = o("Id", p.id, "Name", p.name, "Grade", Store.grade(p.points), "Pos", p.pos, "Posy", p.posy,
                    "rank", String.valueOf(Store.areaRank(p)), "UserType", String.valueOf(p.style()), "Adress", p.address);
            for (int i = 0; i < 5; i++) m.put("major" + (i + 1), i < p.teas.size() ? Boards.mainTeaName(p.teas.get(i)) : "");
            items.add(m);
        }
        return ok("查询成功", differ == 3 ? "Manor" : "Shop", items);
    }

    // ------------------------------------------------------------------ creating and editing

    private static List<MainTea> mainTeas(JsonObject tea) {
        List<MainTea> out = new ArrayList<>();
        if (tea == null) return out;
        List<String> keys = new ArrayList<>(tea.keySet());
        keys.sort(Comparator.comparingInt(k -> TeaServer.num(k.replaceAll("\\D", ""), 0)));
        for (String k : keys) {
            JsonElement e = tea.get(k);
            if (e.isJsonObject()) { MainTea m = mainTea(e.getAsJsonObject()); if (m != null) out.add(m); }
        }
        return out;
    }

    private static MainTea mainTea(JsonObject t) {
        MainTea m = new MainTea();
        m.teaId = Store.id(js(t, "teaId"));
        Tea known = Store.tea(m.teaId);
        if (known == null) m.teaId = null;
        m.name = known != null ? known.name : js(t, "teaName") != null ? js(t, "teaName") : "";
        if (m.name.isEmpty()) return null;
        m.grade = nz(js(t, "teaGrade")); m.season = nz(js(t, "teaSeason"));
        m.price = nz(js(t, "teaPrice")); m.place = nz(js(t, "teaPlace"));
        return m;
    }

    private static String nz(String s) { return s == null ? "" : s; }

    private static Place newPlace(int differ, Req r, String pre) {
        Place p = new Place();
        p.id = Store.newId();
        p.differ = differ;
        p.name = r.s(pre + "Name").trim();
        p.summary = nz(r.s(pre + "Summary"));
        p.address = nz(r.s(pre + "Adress", pre + "Address"));
        p.province = nz(r.s("Province"));
        p.city = nz(r.s("City"));
        p.pos = nz(r.s(pre + "Pos"));
        p.posy = nz(r.s(pre + "Posy"));
        p.phone = nz(r.s(pre + "Phone"));
        p.contact = nz(r.s(pre + "UserName"));
        p.idCard = nz(r.s(pre + "UserCard"));
        p.mainPhoto = Store.saveImage(r.s(pre + "MainPhoto"));
        p.miniPhoto = Store.saveImage(r.s(pre + "MiniPhoto"));
        p.licencePhoto = Store.saveImage(r.s(pre + "BlankOne"));
        p.date = Store.today();
        p.teas = mainTeas(r.obj("tea"));
        return p;
    }

    /** A catalogue shop (2) or garden (3) created by an account; failures are plain text. */
    static Object create(Req r, int differ) {
        String pre = differ == 2 ? "Shop" : "Manor";
        Account a = Store.resolveAccount(r.s("UserId"));
        if (a == null) return new Text("提交失败：请先登录");
        String name = r.s(pre + "Name");
        if (name == null || r.s(pre + "Adress", pre + "Address") == null) return new Text("提交失败：名称和地址不能为空");
        if (Accounts.nameTaken(name, differ == 2 ? 3 : 2)) return new Text("提交失败：名称已存在");
        Place p = newPlace(differ, r, pre);
        p.creator = a.id;
        p.isPersonal = "0";
        Store.add(Store.db.places, p, p.id);
        return ok("新建成功", pre + "Id", p.id);
    }

    /** Registration or upgrade to a shop (2) or garden (3) owner; failures are plain text. */
    static Object upgrade(Req r, int differ) {
        String pre = differ == 2 ? "Shop" : "Manor";
        Account a = Store.account(r.s("UserId"));
        String phone = r.s("UserPhone");
        if (a == null && phone != null) a = Store.accountByPhone(phone);
        boolean create = false;
        if (a == null) {
            if (!Store.phoneValid(phone) || r.s("UserNickname") == null || r.s("UserPass") == null) return new Text("注册失败：缺少用户信息");
            if (!Accounts.codeMatches(phone, r.s("UserWord"))) return new Text("注册失败：验证码错误");
            create = true;
        }
        if (!create && (Store.ownPlace(a) != null || "1".equals(a.updateStates))) return new Text("注册失败：已经拥有店铺或茶园");
        String name = r.s(pre + "Name");
        if (name == null) return new Text("注册失败：名称不能为空");
        if (Accounts.nameTaken(name, differ == 2 ? 3 : 2)) return new Text("注册失败：名称已存在");
        if (create) {
            a = Accounts.newAccount(phone, r.s("UserNickname"), r.s("UserPass"));
            a.province = r.s("Province") == null ? "0" : r.s("Province");
            a.city = nz(r.s("City"));
        }
        Place p = newPlace(differ, r, pre);
        p.creator = a.id;
        p.owner = a.id;
        p.isPersonal = "1";
        p.headPhoto = a.head;
        Store.add(Store.db.places, p, p.id);
        a.place = p.id;
        a.style = p.style();
        a.updateStates = "1";
        return ok("申请成功，请重新登录", "UserId", a.id, pre + "Id", p.id);
    }

    /** The shop or garden owned by the account (or named directly by its id). */
    private static Place owned(String id) {
        Place p = Store.place(Store.id(id));
        if (p != null && p.owner != 0) return p;
        return Store.ownPlace(Store.account(id));
    }

    static Object modify(Req r) {
        Place p = owned(r.s("UserId", "userId"));
        if (p == null) return new Text("保存失败：未找到您的店铺或茶园");
        String name = r.s("Name");
        if (name != null && !name.equals(p.name)) {
            if (Accounts.nameTaken(name, p.style())) return new Text("保存失败：名称已存在");
            p.name = name.trim();
        }
        if (r.s("Adress", "Address") != null) p.address = r.s("Adress", "Address");
        if (r.s("Summary") != null) p.summary = r.s("Summary");
        String mini = Store.saveImage(r.s("MiniPhoto"));
        if (mini != null) p.miniPhoto = mini;
        String main = Store.saveImage(r.s("MainPhoto"));
        if (main != null) p.mainPhoto = main;
        return ok("保存成功", p.keyPrefix() + "Id", p.id);
    }

    static Object mainTea(Req r) {
        JsonObject body = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) body.addProperty(e.getKey(), e.getValue());
        MainTea m = Store.tea(Store.id(r.s("teaId"))) == null ? null : mainTea(body);
        if (m == null) return fail("400", "请选择茶叶");
        Place p = owned(r.s("UserId", "userId"));
        if (p == null) return fail("404", "未找到您的店铺或茶园");
        int rank = r.i(0, "teaRank");
        if (rank >= 1 && rank <= p.teas.size()) p.teas.set(rank - 1, m);
        else p.teas.add(m);
        return ok("保存成功", "teaRank", p.teas.indexOf(m) + 1);
    }

    static Object manorGrid(Req r) {
        Place p = Store.place(Store.id(r.s("ManorId")));
        if (p == null || p.shop()) return fail("404", "茶园不存在", "data", List.of());
        return ok("查询成功", "data", List.of(o("ManorId", p.id, "ManorMiniPhoto", Store.abs(p.miniPhoto, def(p)), "ManorName", p.name)));
    }

    // ------------------------------------------------------------------ products

    /** The shop or garden named by (UserType, UserId): its id, or the owner account's id. */
    private static Place productPlace(Req r) {
        Party who = Store.party(r.style("UserType", "UserStyle"), r.s("UserId"));
        return who == null || who.style() == 1 ? null : Store.place(who.id());
    }

    private static List<Product> productsOf(Place p) {
        List<Product> out = new ArrayList<>();
        for (Product x : Store.db.products) if (x.place == p.id) out.add(x);
        out.sort(Comparator.comparingInt(x -> x.order));
        return out;
    }

    private static void renumber(Place p) {
        int i = 1;
        for (Product x : productsOf(p)) x.order = i++;
    }

    static Object products(Req r) {
        Place p = productPlace(r);
        List<Object> items = new ArrayList<>();
        if (p != null) for (Product x : productsOf(p))
            items.add(o("productId", String.valueOf(x.id), "productName", x.name, "productFirstSpecies", x.first,
                    "productSecondSpecies", x.second, "productAdo", x.ado, "productPlace", x.origin, "productLevel", x.level,
                    "productUnit", x.unit, "productRemarks", x.remarks, "productPrice", x.price, "productOrder", x.order));
        return ok(items.isEmpty() ? "暂无数据" : "查询成功", "data", items);
    }

    private static Integer price(String s) {
        if (s == null) return 0;
        try { return new BigDecimal(s.trim()).setScale(0, RoundingMode.HALF_UP).intValueExact(); }
        catch (RuntimeException e) { return null; }
    }

    private static void fill(Product x, Req r) {
        if (r.has("ProductName")) x.name = r.s("ProductName");
        if (r.has("ProductFirstSpecies")) x.first = r.s("ProductFirstSpecies");
        if (r.has("ProductSecondSpecies")) x.second = r.s("ProductSecondSpecies");
        if (r.has("ProductAdo")) x.ado = r.s("ProductAdo");
        if (r.has("ProductPlace")) x.origin = r.s("ProductPlace");
        if (r.has("ProductLevel")) x.level = r.s("ProductLevel");
        if (r.has("ProductUnit")) x.unit = r.s("ProductUnit");
        if (r.has("ProductRemarks")) x.remarks = r.s("ProductRemarks");
    }

    static Object createProduct(Req r) {
        Place p = productPlace(r);
        if (p == null) return fail("404", "店铺或茶园不存在");
        if (r.s("ProductName") == null) return fail("400", "商品名称不能为空");
        Integer price = price(r.s("ProductPrice"));
        if (price == null) return fail("400", "价格格式不正确");
        Product x = new Product();
        x.id = Store.newId();
        x.place = p.id;
        fill(x, r);
        x.price = price;
        x.order = productsOf(p).size() + 1;
        Store.add(Store.db.products, x, x.id);
        return ok("添加成功", "productId", String.valueOf(x.id));
    }

    static Object updateProduct(Req r) {
        Product x = Store.product(Store.id(r.s("ProductId", "productId")));
        Place p = productPlace(r);
        if (x == null || (r.has("UserId") && (p == null || p.id != x.place))) return fail("404", "商品不存在");
        Integer price = r.has("ProductPrice") ? price(r.s("ProductPrice")) : Integer.valueOf(x.price);
        if (price == null) return fail("400", "价格格式不正确");
        fill(x, r);
        x.price = price;
        return ok("修改成功");
    }

    static Object deleteProduct(Req r) {
        Product x = Store.product(Store.id(r.s("ProductId", "productId")));
        Place p = productPlace(r);
        if (x == null || (r.has("UserId") && (p == null || p.id != x.place))) return fail("404", "商品不存在");
        Store.db.products.remove(x);
        Store.byId.remove(x.id);
        renumber(Store.place(x.place));
        return ok("删除成功");
    }

    static Object orderProduct(Req r) {
        Product x = Store.product(Store.id(r.s("ProductId", "productId")));
        if (x == null) return fail("404", "商品不存在");
        List<Product> list = productsOf(Store.place(x.place));
        list.remove(x);
        int pos = Math.max(1, Math.min(list.size() + 1, r.i(list.size() + 1, "HostOrder")));
        list.add(pos - 1, x);
        for (int i = 0; i < list.size(); i++) list.get(i).order = i + 1;
        return ok("排序成功");
    }
}
