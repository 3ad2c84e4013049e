// Part of the replacement for the app's HTTP server (stubs/server): accounts, login, SMS codes, the personal
// centre, membership payments, feedback and the tester read-backs (conLogin, conSendCheck, conPersonalCenterGet,
// conAlipayInit/Confirm, conWeiXinPay, conSendSuggest, testSmsOutbox, testFeedback, testReset and the rest it registers).
package server;

import com.google.gson.JsonObject;
import server.Store.Account;
import server.Store.Order;
import server.Store.Place;
import server.Store.Sms;
import server.TeaServer.Handler;
import server.TeaServer.Req;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static server.TeaServer.fail;
import static server.TeaServer.js;
import static server.TeaServer.o;
import static server.TeaServer.ok;

/** Accounts, login, personal centre, payments and miscellany. */
final class Accounts {
    private Accounts() {}

    static void register(Map<String, Handler> r) {
        r.put("consendcheck", Accounts::sendCheck);
        r.put("conmodifycheckword", Accounts::modifyCheckWord);
        r.put("conmodifycheck", Accounts::modifyCheck);
        r.put("conmodifypwd", Accounts::modifyPwd);
        r.put("thirdlogin", Accounts::thirdLogin);
        r.put("conusernameisrepeat", Accounts::nameIsRepeat);
        r.put("conlogin", Accounts::login);
        r.put("conpersonalcenterget", Accounts::personalCenter);
        r.put("getuserinfor", Accounts::userInfo);
        r.put("conadd2", Accounts::signIn);
        r.put("conheadmodify", Accounts::headModify);
        r.put("conpersonaldetailnewshop", q -> created(q, 2));
        r.put("conpersonaldetailnewmanor", q -> created(q, 3));
        r.put("conalipayinit", Accounts::alipayInit);
        r.put("conalipayconfirm", Accounts::alipayConfirm);
        r.put("conweixinpay", Accounts::weixinPay);
        r.put("congetabout", q -> ok("查询成功", "data", Store.config("about")));
        r.put("congetstatement", q -> ok("查询成功", "data", Store.config("statement")));
        r.put("congetcurversion", q -> ok("查询成功", "version", Store.config("version"), "app", Store.config("app")));
        r.put("consendsuggest", Accounts::suggest);
        r.put("testsmsoutbox", Accounts::outbox);
        r.put("testfeedback", q -> ok("查询成功", "data", Store.feedback));
        r.put("testreset", q -> {
            try { Store.reset(); } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
            return ok("已恢复");
        });
    }

    // ------------------------------------------------------------------ SMS codes

    static Sms code(String phone) {
        Sms s = Store.sms.get(phone);
        long now = System.currentTimeMillis();
        if (s == null) { s = new Sms(); s.phone = phone; Store.sms.put(phone, s); }
        if (s.code == null || now - s.sent > Store.TEN_MINUTES) {
            s.code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
            s.sent = now;
        }
        String line = Store.now() + " " + phone + " " + s.code;
        Store.smsOutbox.add(line);
        System.out.println("[teaserver] SMS code " + line);
        return s;
    }

    /** True when UserWord matches the phone's unexpired code, or the code it verified in the last 10 minutes. */
    static boolean codeMatches(String phone, String word) {
        Sms s = Store.sms.get(phone);
        if (s == null || word == null) return false;
        long now = System.currentTimeMillis();
        if (s.code != null && now - s.sent <= Store.TEN_MINUTES && s.code.equals(word)) return true;
        return s.lastCode != null && s.lastCode.equals(word) && now - s.verified <= Store.TEN_MINUTES;
    }

    static boolean verified(String phone) {
        Sms s = Store.sms.get(phone);
        return s != null && s.verified > 0 && System.currentTimeMillis() - s.verified <= Store.TEN_MINUTES;
    }

    static Object sendCheck(Req r) {
        String phone = r.s("UserPhone", "userPhone");
        if (!Store.phoneValid(phone)) return fail("400", "手机号格式不正确");
        code(phone);
        return ok("验证码发送成功");
    }

    static Object modifyCheckWord(Req r) {
        String phone = r.s("UserPhone", "userPhone");
        if (!Store.phoneValid(phone)) return fail("400", "手机号格式错误");
        if (Store.accountByPhone(phone) == null) return fail("404", "该手机号未注册");
        code(phone);
        return ok("验证码发送成功");
    }

    static Object modifyCheck(Req r) {
        String phone = r.s("UserPhone", "userPhone");
        String word = r.s("UserWord", "userWord");
        Sms s = phone == null ? null : Store.sms.get(phone);
        if (s == null || s.code == null || word == null || !word.equals(s.code)
                || System.currentTimeMillis() - s.sent > Store.TEN_MINUTES) return fail("400", "验证码错误");
        s.verified = System.currentTimeMillis();
        s.lastCode = s.code;
        s.code = null;
        return ok("验证码正确");
    }

    static Object modifyPwd(Req r) {
        String phone = r.s("UserPhone", "userPhone");
        Account a = Store.accountByPhone(phone);
        if (a == null) return fail("404", "该手机号未注册");
        if (!verified(phone)) return fail("403", "请先验证手机号");
        String pass = r.s("UserPass", "userPass");
        if (pass == null) return fail("400", "密码不能为空");
        a.pass = pass;
        return ok("密码修改成功");
    }

    static void recordLogin(Account a) {
        String t = Store.now();
        if (a.firstLogin == null) a.firstLogin = t;
        a.lastLogin = t;
    }

    static Account newAccount(String phone, String nick, String pass) {
        Account a = new Account();
        a.id = Store.newId();
        a.phone = phone;
        a.nick = nick != null ? nick : "茶友" + phone.substring(phone.length() - 4);
        a.pass = pass;
        return Store.add(Store.db.accounts, a, a.id);
    }

    static Object thirdLogin(Req r) {
        String phone = r.s("userPhone", "UserPhone");
        if (!Store.phoneValid(phone) || !verified(phone)) return fail("403", "请先验证手机号");
        Account a = Store.accountByPhone(phone);
        if (a == null) a = newAccount(phone, null, null);
        String openId = r.s("userOpenId");
        if (openId != null && !a.openIds.contains(openId)) a.openIds.add(openId);
        recordLogin(a);
        return ok("登录成功", "UserId", a.id, "UserPhone", a.phone, "UserStyle", String.valueOf(a.style),
                "data", List.of(o("PersonalCenter", List.of(center(a)))));
    }

    static Object nameIsRepeat(Req r) {
        String name = r.s("UserName", "userName");
        int type = r.style("UserType");
        if (name == null) return fail("400", "名称不能为空");
        if (nameTaken(name, type)) return fail("409", "用户名冲突");
        return ok("用户名可用");
    }

    /** type 1: account nicknames; 2: garden names; 3: shop names. */
    static boolean nameTaken(String name, int type) {
        String n = name.trim();
        if (type == 1) {
            for (Account a : Store.db.accounts) if (n.equals(a.nick)) return true;
            return false;
        }
        int differ = type == 3 ? 2 : 3;
        for (Place p : Store.db.places) if (p.differ == differ && n.equals(p.name)) return true;
        return false;
    }

    static Object login(Req r) {
        String phone = r.s("UserPhone", "userPhone");
        String pass = r.s("UserPass", "userPass");
        Account a = Store.accountByPhone(phone);
        if (a == null) return fail("404", "该手机号未注册");
        if (pass == null || a.pass == null || !a.pass.equals(pass)) return fail("401", "用户名或密码错误");
        recordLogin(a);
        return ok("登录成功", "data", List.of(o("PersonalCenter", List.of(center(a)))));
    }

    // ------------------------------------------------------------------ personal centre

    /** The personal-centre object: the union of every reader's keys. Never contains the password. */
    static Map<String, Object> center(Account a) {
        Place own = Store.ownPlace(a);
        Place manor = own != null && !own.shop() ? own : null;
        Place shop = own != null && own.shop() ? own : null;
        int grade = Store.grade(a.points);
        boolean member = Store.member(a);
        Map<String, Object> m = o(
                "UserId", a.id, "UserPhone", a.phone, "UserStyle", String.valueOf(a.style), "UserNickname", a.nick,
                "UserHead", Store.abs(a.head, "images/head_default.png"),
                "UserSex", a.sex, "UserAge", a.age, "UserEmail", a.email, "UserArea", a.city, "UserProvince", a.province,
                "UserAdress", a.address, "UserTeaName", a.teaName, "UserGroup", a.group, "UserFaction", a.group,
                "UserGrade", String.valueOf(grade), "GradeName", Store.GRADE_NAMES[grade], "UserFraction", a.points,
                "UserTotleViewNum", a.views, "UserToDayViewNum", Store.dayViews(a.dayDate, a.dayViews),
                "UserIsMenber", member ? "1" : "0", "UserIsMember", member ? 1 : 0, "VIPDate", a.vipDate == null ? "" : a.vipDate,
                "UserUpdateStates", a.updateStates,
                "Rank", own != null ? Store.areaRank(own) : Store.tasterRank(a));
        m.putAll(placeKeys("Manor", manor));
        m.putAll(placeKeys("Shop", shop));
        return m;
    }

    private static Map<String, Object> placeKeys(String p, Place pl) {
        String fallback = p.equals("Shop") ? "images/shop_default.png" : "images/garden_default.png";
        if (pl == null) return o(p + "Id", 0, p + "Name", "", p + "Adress", "", p + "MainPhoto", Store.abs(null, fallback),
                p + "Fraction", 0, p + "Grade", 0, p + "TotleViewNum", 0, p + "DayViewNum", 0);
        return o(p + "Id", pl.id, p + "Name", pl.name, p + "Adress", pl.address, p + "MainPhoto", Store.abs(pl.mainPhoto, fallback),
                p + "Fraction", pl.points, p + "Grade", Store.grade(pl.points), p + "TotleViewNum", pl.views,
                p + "DayViewNum", Store.dayViews(pl.dayDate, pl.dayViews));
    }

    static Object personalCenter(Req r) {
        Account a = Store.resolveAccount(r.s("UserId", "userId", "UserPhone"));
        if (a == null) return fail("404", "用户不存在", "data", List.of());
        if (a.style == 1 && Store.member(a) && !Store.today().equals(a.bonusDate)) {
            a.bonusDate = Store.today();
            a.points += 10;
        }
        return ok("查询成功", "data", List.of(o("PersonalCenter", List.of(center(a)))));
    }

    static Object userInfo(Req r) {
        String uid = r.s("UserId");
        Account a = Store.resolveAccount(uid);
        if (a == null) return fail("404", "用户不存在");
        String viewer = r.s("ViewerId");
        if (viewer != null && !viewer.equals(String.valueOf(a.id)) && Store.countView("account", a.id, r.client)) {
            a.views++;
            if (!Store.today().equals(a.dayDate)) { a.dayDate = Store.today(); a.dayViews = 0; }
            a.dayViews++;
        }
        int grade = Store.grade(a.points);
        return ok("查询成功", "UserId", a.id, "UserGradeName", Store.GRADE_NAMES[grade], "UserGrade", String.valueOf(grade),
                "UserFraction", a.points, "UserGroup", a.group, "UserProvince", a.province == null || a.province.isEmpty() ? "0" : a.province,
                "UserNickname", a.nick, "UserImage", Store.rel(a.head != null ? a.head : "images/head_default.png"), "UserArea", a.city);
    }

    /** Daily sign-in of a shop or garden. */
    static Object signIn(Req r) {
        String id = r.s("UserId");
        Place p = Store.place(Store.id(id));
        if (p == null) p = Store.ownPlace(Store.account(id));
        if (p == null) return fail("404", "签到失败：店铺或茶园不存在");
        String key = p.id + ":" + Store.today();
        if (Store.signIns.contains(key)) return fail("409", "今天已经签到过了");
        Store.signIns.add(key);
        Account owner = Store.account(p.owner);
        int bonus = owner != null && Store.member(owner) ? 20 : 10;
        p.points += bonus;
        return ok("签到成功，积分+" + bonus, "Fraction", p.points);
    }

    static Object headModify(Req r) {
        String uid = r.s("userId", "UserId");
        Account a = Store.account(uid);
        if (a == null) a = Store.resolveAccount(uid);
        String path = Store.saveImage(r.s("headPhoto", "HeadPhoto"));
        if (a == null || path == null) return fail("400", "头像上传失败", "data", "头像上传失败");
        a.head = path;
        Place own = Store.ownPlace(a);
        if (own != null) own.headPhoto = path;
        return ok("头像修改成功", "data", "头像修改成功", "UserHead", Store.abs(path, null));
    }

    /** Shops (differ 2) or gardens (differ 3) this account created, newest first, layout B. */
    static Object created(Req r, int differ) {
        Account a = Store.resolveAccount(r.s("UserId"));
        String p = differ == 2 ? "Shop" : "Manor";
        List<Place> mine = new ArrayList<>();
        if (a != null) for (Place pl : Store.db.places) if (pl.differ == differ && pl.creator == a.id) mine.add(pl);
        mine.sort((x, y) -> x.date.equals(y.date) ? Integer.compare(y.id, x.id) : y.date.compareTo(x.date));
        List<Object> recs = new ArrayList<>();
        for (Place pl : mine)
            recs.add(o(p + "Id", pl.id, p + "MiniPhoto", Store.abs(pl.miniPhoto, differ == 2 ? "images/shop_default.png" : "images/garden_default.png"),
                    p + "Name", pl.name, p + "Adress", pl.address, p + "State", pl.state, p + "Date", pl.date));
        return recs.isEmpty() ? ok("暂无数据", "data", List.of()) : ok("查询成功", "data", TeaServer.layoutB(p, recs));
    }

    // ------------------------------------------------------------------ payments

    static Object alipayInit(Req r) {
        JsonObject d = r.obj("data1");
        String fee = js(d, "total_fee");
        if (d == null || fee == null || money(fee) == null) return fail("400", "订单信息不完整");
        Order o = newOrder("alipay", d, fee);
        String biz = TeaServer.GSON.toJson(o("out_trade_no", o.no, "total_amount", o.fee, "subject", o.subject,
                "body", o.body, "product_code", "QUICK_MSECURITY_PAY"));
        String appId = Store.config("alipayAppId");
        StringBuilder sb = new StringBuilder();
        sb.append("app_id=").append(enc(appId)).append("&biz_content=").append(enc(biz))
                .append("&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=").append(enc(Store.now()))
                .append("&version=1.0");
        // No signing key is configured here, so the order string carries no sign and the SDK will refuse it.
        return ok("订单已创建", "data", sb.toString(), "out_trade_no", o.no);
    }

    private static Order newOrder(String kind, JsonObject d, String fee) {
        Order o = new Order();
        o.kind = kind;
        o.no = js(d, "out_trade_no");
        if (o.no == null || Store.orders.containsKey(o.no) && !"待支付".equals(Store.orders.get(o.no).state))
            o.no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + Store.newId();
        o.fee = fee;
        o.subject = js(d, "subject");
        o.body = js(d, "body");
        o.state = "待支付";
        o.created = Store.now();
        Store.orders.put(o.no, o);
        return o;
    }

    private static BigDecimal money(String s) {
        try { return new BigDecimal(s.trim()); } catch (RuntimeException e) { return null; }
    }

    private static String enc(String s) { return java.net.URLEncoder.encode(s == null ? "" : s, java.nio.charset.StandardCharsets.UTF_8); }

    static Object alipayConfirm(Req r) {
        JsonObject d = r.obj("data");
        if (d == null) return fail("400", "支付信息不完整");
        Order o = Store.orders.get(js(d, "Out_trade_no") == null ? "" : js(d, "Out_trade_no"));
        Account a = Store.account(js(d, "UserId"));
        int meType = TeaServer.num(js(d, "MeType"), 0);
        BigDecimal paid = money(js(d, "Total_amount") == null ? "" : js(d, "Total_amount"));
        if (!"Success".equals(js(d, "Result"))) return fail("400", "支付未完成");
        if (o == null || !"alipay".equals(o.kind)) return fail("404", "订单不存在");
        if (!"待支付".equals(o.state)) return fail("409", "订单已处理");
        if (paid == null || money(o.fee) == null || paid.compareTo(money(o.fee)) != 0) return fail("400", "金额不符");
        if (a == null) return fail("404", "用户不存在");
        if (meType < 1 || meType > 3) return fail("400", "会员类型无效");
        o.state = "已支付";
        o.tradeNo = js(d, "Trade_no");
        o.account = a.id;
        LocalDate from = LocalDate.now();
        if (a.vipDate != null && !a.vipDate.isEmpty()) {
            LocalDate cur = LocalDate.parse(a.vipDate);
            if (cur.isAfter(from)) from = cur;
        }
        a.vipDate = from.plusMonths(meType == 1 ? 3 : meType == 2 ? 6 : 12).toString();
        return ok("会员开通成功", "date", a.vipDate);
    }

    static Object weixinPay(Req r) {
        JsonObject d = r.obj("WeiXinData");
        String fee = js(d, "total_fee");
        if (d == null || fee == null || money(fee) == null) return fail("400", "订单信息不完整");
        newOrder("weixin", d, fee);
        // No WeChat merchant configuration exists here: never answer with made-up prepay values.
        return fail("503", "微信支付暂不可用");
    }

    // ------------------------------------------------------------------ miscellany

    static Object suggest(Req r) {
        Store.feedback.add(o("suggestTel", r.s("suggestTel"), "Content", r.s("Content"), "UserId", r.s("UserId"), "time", Store.now()));
        return ok("提交成功");
    }

    /** The SMS outbox (no gateway exists): the codes sent, for testers. Optional filter UserPhone. */
    static Object outbox(Req r) {
        String phone = r.s("UserPhone");
        List<Object> out = new ArrayList<>();
        for (String line : Store.smsOutbox) {
            String[] f = line.split(" ");
            if (phone == null || phone.equals(f[2])) out.add(o("time", f[0] + " " + f[1], "UserPhone", f[2], "code", f[3]));
        }
        return ok("查询成功", "data", out);
    }
}
