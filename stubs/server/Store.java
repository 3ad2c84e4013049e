// Part of the replacement for the app's HTTP server (stubs/server): the state every endpoint reads and changes,
// seeded from seed.json; it answers no endpoint itself.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The server's state: entities seeded from /server/seed.json, plus shared derived values. */
final class Store {
    static final Object LOCK = new Object();
    static final String DEFAULT_HOST = "m.teaapp.example";
    static final String[] SPECIES_NAMES = {"绿茶", "红茶", "花茶", "乌龙茶", "白茶", "黄茶", "普洱茶", "其他黑茶"};
    static final String[] GRADE_NAMES = {"暂无等级", "三级评茶员", "二级评茶员", "一级评茶员", "初级评茶师", "中级评茶师", "高级评茶师", "评茶大师"};
    static final long TEN_MINUTES = 10 * 60 * 1000L;

    // ------------------------------------------------------------------ entities (field names = seed keys)

    static final class Account {
        int id, style = 1, points, views, dayViews, place;
        String phone, pass, nick, sex = "", age = "", email = "", head, province = "0", city = "", address = "",
                teaName = "", group = "0", dayDate, vipDate = "", updateStates = "0", firstLogin, lastLogin, bonusDate;
        List<String> openIds = new ArrayList<>();
    }

    static final class MainTea {
        Integer teaId;
        String name = "", grade = "", season = "", price = "", place = "";
    }

    /** A shop (differ 2, author style 3) or a garden (differ 3, author style 2). */
    static final class Place {
        int id, differ, owner, creator, points, views, dayViews, share;
        String isPersonal = "0", name, summary = "", address = "", province = "", city = "", pos = "", posy = "",
                phone = "", contact = "", idCard = "", miniPhoto, mainPhoto, otherPhoto, licencePhoto, headPhoto,
                state = "已发布", date, dayDate;
        List<MainTea> teas = new ArrayList<>();

        int style() { return differ == 2 ? 3 : 2; }
        boolean shop() { return differ == 2; }
        String keyPrefix() { return shop() ? "Shop" : "Manor"; }
    }

    static final class SmallSpecies { int id, species; String name; }

    static final class Tea {
        int id, species, small, views, dayViews, share;
        String name, photo, summary = "", dayDate;
    }

    static final class Comment {
        int id, authorStyle = 1, authorId, differ, objectId, score, views;
        String content = "", quick = "1", date;
        List<String> images = new ArrayList<>();
    }

    static final class Reply { int id, comment, authorStyle = 1, authorId; String content, date; }

    static final class Like { int account, comment; }

    static final class ObjectLike { int account, differ, object; String date, time; }

    static final class Favourite { int account, type, target; String time; }

    static final class Vote { int account, tea; String date, time, province, city; }

    static final class Message { int fromStyle, fromId, toStyle, toId; String content, time; }

    static final class Conversation {
        int id, style1, id1, style2, id2;
        List<Message> messages = new ArrayList<>();
    }

    static final class Notice { int style, id, actorStyle, actorId; String kind, info, time; }

    static final class Product {
        int id, place, order, price;
        String name, first = "", second = "", ado = "", origin = "", level = "", unit = "", remarks = "";
    }

    static final class Grid { int species; String name; List<String> grade1, grade2, grade3; }

    static final class Sms { String phone, code, lastCode; long sent, verified; }

    static final class Order { String no, kind, fee, subject, body, state, created, tradeNo; int account; }

    record Party(int style, int id) {}

    // ------------------------------------------------------------------ state

    static final class Seed {
        Map<String, String> config = new HashMap<>();
        List<SmallSpecies> smallSpecies = new ArrayList<>();
        List<Tea> teas = new ArrayList<>();
        List<Account> accounts = new ArrayList<>();
        List<Place> places = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Reply> replies = new ArrayList<>();
        List<Like> likes = new ArrayList<>();
        List<ObjectLike> objectLikes = new ArrayList<>();
        List<Favourite> favourites = new ArrayList<>();
        List<Vote> votes = new ArrayList<>();
        List<Conversation> conversations = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<Grid> grids = new ArrayList<>();
    }

    static Seed db;
    static int nextId;
    static final Map<Integer, Object> byId = new HashMap<>();
    static final Map<String, Sms> sms = new HashMap<>();
    static final List<String> smsOutbox = new ArrayList<>();
    static final Map<String, Order> orders = new LinkedHashMap<>();
    static final List<Map<String, Object>> feedback = new ArrayList<>();
    static final List<Map<String, Object>> profRecords = new ArrayList<>();
    static final Set<String> signIns = new HashSet<>();
    static final Set<String> shareBonus = new HashSet<>();
    static final Map<String, Long> viewSeen = new HashMap<>();
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    static int uploadCounter;

    /** Back to the seed, forgetting everything received (testers start each suite part from the seed). */
    static void reset() throws IOException {
        synchronized (LOCK) {
            db = null;
            byId.clear(); sms.clear(); smsOutbox.clear(); orders.clear(); feedback.clear(); profRecords.clear();
            signIns.clear(); shareBonus.clear(); viewSeen.clear(); uploads.clear();
            load();
        }
    }

    static void load() throws IOException {
        synchronized (LOCK) {
            if (db != null) return;
            try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
                if (in == null) throw new IOException("/server/seed.json not on the class path");
                db = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
            }
            int max = 1000;
            for (SmallSpecies s : db.smallSpecies) { byId.put(s.id, s); max = Math.max(max, s.id); }
            for (Tea t : db.teas) { byId.put(t.id, t); max = Math.max(max, t.id); }
            for (Account a : db.accounts) {
                byId.put(a.id, a); max = Math.max(max, a.id);
                if (a.firstLogin == null) a.firstLogin = a.lastLogin = "2024-01-01 08:00:00"; // seed accounts count as logged in
            }
            for (Place p : db.places) { byId.put(p.id, p); max = Math.max(max, p.id); }
            for (Comment c : db.comments) { byId.put(c.id, c); max = Math.max(max, c.id); }
            for (Reply r : db.replies) { byId.put(r.id, r); max = Math.max(max, r.id); }
            for (Product p : db.products) { byId.put(p.id, p); max = Math.max(max, p.id); }
            for (Conversation c : db.conversations) { byId.put(c.id, c); max = Math.max(max, c.id); }
            for (Vote v : db.votes) {
                Account a = account(v.account);
                if (v.province == null && a != null) { v.province = province(a); v.city = city(a); }
                if (v.time == null) v.time = v.date + " 12:00:00";
            }
            nextId = max + 1;
        }
    }

    static String config(String key) { return db.config.getOrDefault(key, ""); }

    static int newId() { return nextId++; }

    static <T> T add(List<T> list, T item, int id) { list.add(item); byId.put(id, item); return item; }

    // ------------------------------------------------------------------ time

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static String now() { return LocalDateTime.now().format(TIME); }

    static String today() { return LocalDate.now().toString(); }

    // ------------------------------------------------------------------ look-ups

    static Integer id(String s) {
        if (s == null) return null;
        try { return Integer.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    static Account account(Integer id) { return id != null && byId.get(id) instanceof Account a ? a : null; }
    static Place place(Integer id) { return id != null && byId.get(id) instanceof Place p ? p : null; }
    static Tea tea(Integer id) { return id != null && byId.get(id) instanceof Tea t ? t : null; }
    static Comment comment(Integer id) { return id != null && byId.get(id) instanceof Comment c ? c : null; }
    static Product product(Integer id) { return id != null && byId.get(id) instanceof Product p ? p : null; }
    static SmallSpecies small(Integer id) { return id != null && byId.get(id) instanceof SmallSpecies s ? s : null; }

    static Account account(String id) { return account(id(id)); }

    static Account accountByPhone(String phone) {
        if (phone == null) return null;
        for (Account a : db.accounts) if (phone.equals(a.phone)) return a;
        return null;
    }

    static boolean phoneValid(String phone) { return phone != null && phone.matches("1[3-9]\\d{9}"); }

    /** A phone, else an account id, else a shop/garden id (its owner). */
    static Account resolveAccount(String value) {
        if (value == null) return null;
        if (phoneValid(value)) { Account a = accountByPhone(value); if (a != null) return a; }
        Integer id = id(value);
        Account a = account(id);
        if (a != null) return a;
        Place p = place(id);
        return p != null ? account(p.owner) : null;
    }

    /** The account's own shop or garden. */
    static Place ownPlace(Account a) {
        if (a == null) return null;
        Place p = place(a.place);
        if (p != null) return p;
        for (Place q : db.places) if (q.owner == a.id) return q;
        return null;
    }

    /** Author or chat participant (style, id); style 2/3 ids are garden/shop ids, with the account fallback. */
    static Party party(int style, String idText) {
        Integer id = id(idText);
        if (id == null) return null;
        Place p = place(id);
        if (p != null) return new Party(p.style(), p.id);
        Account a = account(id);
        if (a == null) return null;
        if (style == 2 || style == 3) {
            Place own = ownPlace(a);
            if (own != null) return new Party(own.style(), own.id);
        }
        return new Party(1, a.id);
    }

    static Party partyOf(Place p) { return new Party(p.style(), p.id); }

    static String partyName(Party who) {
        if (who == null) return "";
        if (who.style() == 1) { Account a = account(who.id()); return a == null ? "" : a.nick; }
        Place p = place(who.id());
        return p == null ? "" : p.name;
    }

    /** Image path of the party (relative to /TeaMaster/), or null when it has none. */
    static String partyHead(Party who) {
        if (who == null) return null;
        if (who.style() == 1) { Account a = account(who.id()); return a == null ? null : a.head; }
        Place p = place(who.id());
        if (p == null) return null;
        if (p.headPhoto != null) return p.headPhoto;
        Account owner = account(p.owner);
        return owner == null ? null : owner.head;
    }

    static String defaultHead(Party who) {
        if (who == null || who.style() == 1) return "images/head_default.png";
        return who.style() == 3 ? "images/shop_default.png" : "images/garden_default.png";
    }

    static String partyProvince(Party who) {
        if (who == null) return "0";
        if (who.style() == 1) { Account a = account(who.id()); return a == null ? "0" : a.province; }
        Place p = place(who.id());
        return p == null ? "0" : p.province;
    }

    static String partyCity(Party who) {
        if (who == null) return "";
        if (who.style() == 1) { Account a = account(who.id()); return a == null ? "" : a.city; }
        Place p = place(who.id());
        return p == null ? "" : p.city;
    }

    static String partyIsPersonal(Party who) {
        if (who == null || who.style() == 1) return "0";
        Place p = place(who.id());
        return p == null ? "0" : p.isPersonal;
    }

    static void addPoints(Party who, int n) {
        if (who == null) return;
        if (who.style() == 1) { Account a = account(who.id()); if (a != null) a.points = Math.max(0, a.points + n); }
        else { Place p = place(who.id()); if (p != null) p.points = Math.max(0, p.points + n); }
    }

    /** Province and city of an account, or of its own shop/garden for styles 2 and 3. */
    static String province(Account a) {
        Place p = a.style != 1 ? ownPlace(a) : null;
        return p != null ? p.province : a.province;
    }

    static String city(Account a) {
        Place p = a.style != 1 ? ownPlace(a) : null;
        return p != null ? p.city : a.city;
    }

    // ------------------------------------------------------------------ objects (differ 1 tea, 2 shop, 3 garden)

    static boolean objectExists(int differ, int id) {
        if (differ == 1) return tea(id) != null;
        Place p = place(id);
        return p != null && p.differ == differ;
    }

    /** The differ of an id (ids are unique across kinds), or 0. */
    static int differOf(Integer id) {
        if (tea(id) != null) return 1;
        Place p = place(id);
        return p == null ? 0 : p.differ;
    }

    static String objectName(int differ, int id) {
        if (differ == 1) { Tea t = tea(id); return t == null ? "" : t.name; }
        Place p = place(id);
        return p == null ? "" : p.name;
    }

    static List<Comment> commentsOf(int objectId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : db.comments) if (c.objectId == objectId) out.add(c);
        out.sort(NEWEST);
        return out;
    }

    static final Comparator<Comment> NEWEST = Comparator.comparing((Comment c) -> c.date).thenComparingInt(c -> c.id).reversed();

    static String average(int objectId) {
        List<Comment> cs = commentsOf(objectId);
        if (cs.isEmpty()) return "0";
        double sum = 0;
        for (Comment c : cs) sum += c.score;
        return String.format(java.util.Locale.ROOT, "%.1f", sum / cs.size());
    }

    static int objectLikes(int objectId) {
        int n = 0;
        for (ObjectLike l : db.objectLikes) if (l.object == objectId) n++;
        return n;
    }

    // ------------------------------------------------------------------ comment counters

    static Party author(Comment c) { return new Party(c.authorStyle, c.authorId); }
    static Party author(Reply r) { return new Party(r.authorStyle, r.authorId); }

    static int likes(Comment c) {
        int n = 0;
        for (Like l : db.likes) if (l.comment == c.id) n++;
        return n;
    }

    static List<Reply> replies(Comment c) {
        List<Reply> out = new ArrayList<>();
        for (Reply r : db.replies) if (r.comment == c.id) out.add(r);
        out.sort(Comparator.comparing((Reply r) -> r.date).thenComparingInt(r -> r.id));
        return out;
    }

    static int collects(Comment c) {
        int n = 0;
        for (Favourite f : db.favourites) if (f.type == 2 && f.target == c.id) n++;
        return n;
    }

    /** Image i (0-3) of a comment, or null. */
    static String image(Comment c, int i) { return i < c.images.size() ? c.images.get(i) : null; }

    // ------------------------------------------------------------------ points, grades, ranks

    static int grade(int points) {
        int[] steps = {20, 100, 300, 600, 1000, 2000, 5000};
        int g = 0;
        for (int s : steps) if (points >= s) g++;
        return g;
    }

    static boolean member(Account a) { return a.vipDate != null && !a.vipDate.isEmpty() && a.vipDate.compareTo(today()) >= 0; }

    static int votes(int teaId, boolean todayOnly) {
        String d = today();
        int n = 0;
        for (Vote v : db.votes) if (v.tea == teaId && (!todayOnly || d.equals(v.date))) n++;
        return n;
    }

    /** Rank by total votes among all teas (species 0) or within a species; ties go to the lower id. */
    static int teaRank(Tea t, boolean inSpecies) {
        int mine = votes(t.id, false), rank = 1;
        for (Tea o : db.teas) {
            if (o == t || (inSpecies && o.species != t.species)) continue;
            int v = votes(o.id, false);
            if (v > mine || (v == mine && o.id < t.id)) rank++;
        }
        return rank;
    }

    static String speciesName(int species) { return species >= 1 && species <= 8 ? SPECIES_NAMES[species - 1] : ""; }

    /** Rank by points among the same kind in the same province. */
    static int areaRank(Place p) {
        int rank = 1;
        for (Place o : db.places) {
            if (o == p || o.differ != p.differ || !sameRegion(o.province, p.province)) continue;
            if (o.points > p.points || (o.points == p.points && o.id < p.id)) rank++;
        }
        return rank;
    }

    static int tasterRank(Account a) {
        int rank = 1;
        for (Account o : db.accounts) {
            if (o == a || o.style != 1) continue;
            if (o.points > a.points || (o.points == a.points && o.id < a.id)) rank++;
        }
        return rank;
    }

    // ------------------------------------------------------------------ regions

    static String region(String s) {
        if (s == null) return "";
        String v = s.trim();
        for (String suf : new String[]{"壮族自治区", "回族自治区", "维吾尔自治区", "特别行政区", "自治区", "省", "市"})
            if (v.endsWith(suf) && v.length() > suf.length()) { v = v.substring(0, v.length() - suf.length()); break; }
        return v;
    }

    static boolean noFilter(String s) { return s == null || s.isEmpty() || s.equals("0") || s.equals("全境"); }

    static boolean sameRegion(String a, String b) { return region(a).equals(region(b)); }

    /** True when (province, city) passes the filter (filter "0" = any). */
    static boolean inRegion(String province, String city, String fProvince, String fCity) {
        if (!noFilter(fProvince) && !sameRegion(province, fProvince)) return false;
        return noFilter(fCity) || sameRegion(city, fCity);
    }

    // ------------------------------------------------------------------ views (10 s de-duplication per client)

    static boolean countView(String kind, int id, String client) {
        long now = System.currentTimeMillis();
        String key = kind + ":" + id + ":" + client;
        Long last = viewSeen.get(key);
        if (last != null && now - last < 10_000) return false;
        viewSeen.put(key, now);
        return true;
    }

    static int dayViews(String dayDate, int dayViews) { return today().equals(dayDate) ? dayViews : 0; }

    // ------------------------------------------------------------------ images

    /** Absolute URL of an image path, or of the fallback path when it is null. */
    static String abs(String host, String path, String fallback) {
        String p = path != null ? path : fallback;
        return p == null ? "http://" + host + "/TeaMaster/null" : "http://" + host + "/TeaMaster/" + p;
    }

    static String abs(String path, String fallback) { return abs(DEFAULT_HOST, path, fallback); }

    /** Relative form: TeaMaster/<path>, or the text null. */
    static String rel(String path) { return path == null ? "null" : "TeaMaster/" + path; }

    /** Decodes a Base64 image (whitespace ignored) and stores it; returns its path or null. */
    static String saveImage(String b64) {
        if (b64 == null) return null;
        String s = b64.replaceAll("\\s", "");
        int prefixAt = s.indexOf("base64,");
        if (prefixAt >= 0) s = s.substring(prefixAt + 7);
        if (s.isEmpty() || s.equals("null")) return null;
        byte[] bytes;
        try { bytes = Base64.getDecoder().decode(s); }
        catch (IllegalArgumentException e) {
            try { bytes = Base64.getUrlDecoder().decode(s); } catch (IllegalArgumentException e2) { return null; }
        }
        if (bytes.length == 0) return null;
        String ext = bytes.length > 3 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8 ? "jpg"
                : bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F' ? "gif" : "png";
        String name = "u" + System.currentTimeMillis() + "_" + (++uploadCounter) + "." + ext;
        uploads.put(name, bytes);
        return "upload/" + name;
    }

    /** A served file: upload/…, images/… (class path) or download/… (class path). */
    static TeaServer.Bytes file(String path) throws IOException {
        if (path.contains("..")) return null;
        byte[] bytes = null;
        if (path.startsWith("upload/")) bytes = uploads.get(path.substring(7));
        else {
            try (InputStream in = Store.class.getResourceAsStream("/server/" + path)) {
                if (in != null) bytes = in.readAllBytes();
            }
        }
        if (bytes == null) return null;
        String type = path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".gif") ? "image/gif"
                : path.endsWith(".png") ? "image/png" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        return new TeaServer.Bytes(bytes, type);
    }

    // ------------------------------------------------------------------ notifications

    static void notify(Party to, Party actor, String kind, String info) {
        if (to == null || actor == null || to.equals(actor)) return;
        Notice n = new Notice();
        n.style = to.style(); n.id = to.id(); n.actorStyle = actor.style(); n.actorId = actor.id();
        n.kind = kind; n.info = info; n.time = now();
        db.notices.add(n);
    }

    /** The owner party of an object (a shop or garden with an owner account), or null. */
    static Party ownerParty(int differ, int id) {
        if (differ == 1) return null;
        Place p = place(id);
        return p != null && p.owner != 0 ? partyOf(p) : null;
    }

    static String kindName(int differ) { return differ == 1 ? "茶叶" : differ == 2 ? "店铺" : "茶园"; }

}
