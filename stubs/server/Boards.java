// Part of the replacement for the app's HTTP server (stubs/server): tea species, teas, the ranking boards and
// votes (conListSpecies, conListTea, AreaSearch, conManorCategoryRank, conShopRank, conDoVote, conVoteRank and the
// rest it registers).
package server;

import server.Store.Account;
import server.Store.Comment;
import server.Store.Grid;
import server.Store.MainTea;
import server.Store.Party;
import server.Store.Place;
import server.Store.SmallSpecies;
import server.Store.Tea;
import server.Store.Vote;
import server.TeaServer.Handler;
import server.TeaServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.TeaServer.fail;
import static server.TeaServer.layoutA;
import static server.TeaServer.o;
import static server.TeaServer.ok;
import static server.TeaServer.page;

/** Species and teas, boards and rankings and votes. */
final class Boards {
    private Boards() {}

    static void register(Map<String, Handler> r) {
        r.put("conlistspecies", Boards::species);
        r.put("conlistsmallspecies", Boards::smallSpecies);
        r.put("conlisttea", Boards::teas);
        r.put("likequery", Boards::likeQuery);
        r.put("congetgrid", Boards::grid);
        r.put("areasearch", Boards::areaSearch);
        r.put("conmanorcategoryrank", Boards::manorCategoryRank);
        r.put("conshoprank", Boards::shopRank);
        r.put("condovote", Boards::vote);
        r.put("convoterank", Boards::voteRank);
        r.put("conshareupfraction", Boards::share);
    }

    // ------------------------------------------------------------------ species and teas

    static Object species(Req r) {
        List<Object> recs = new ArrayList<>();
        for (int s = 1; s <= 8; s++) recs.add(o("SpeciesName", Store.speciesName(s), "SpeciesId", s));
        return ok("查询成功", "data", layoutA("Species", recs));
    }

    static Object smallSpecies(Req r) {
        int species = r.i(0, "speciesId", "SpeciesId");
        List<Object> recs = new ArrayList<>();
        for (SmallSpecies s : Store.db.smallSpecies)
            if (s.species == species) recs.add(o("SmallSpeciesName", s.name, "SmallSpeciesId", s.id, "SpeciesId", s.species));
        return recs.isEmpty() ? ok("暂无数据", "data", List.of(o())) : ok("查询成功", "data", layoutA("SmallSpecies", recs));
    }

    static Object teas(Req r) {
        Integer small = Store.id(r.s("TeaSmallSpecies", "SmallSpeciesId", "smallSpeciesId"));
        List<Object> recs = new ArrayList<>();
        if (small != null) for (Tea t : Store.db.teas)
            if (t.small == small) recs.add(o("TeaId", t.id, "TeaName", t.name, "TeaDailyVote", Store.votes(t.id, true),
                    "speciesName", Store.speciesName(t.species), "voteRankInSpecies", Store.teaRank(t, true),
                    "voteRank", Store.teaRank(t, false), "TeaMiniPhoto", Store.abs(t.photo, "images/tea_default.png")));
        return recs.isEmpty() ? ok("暂无数据", "data", List.of(o())) : ok("查询成功", "data", layoutA("tea", recs));
    }

    /** The record of a tea. */
    static Map<String, Object> teaRecord(Tea t) {
        SmallSpecies s = Store.small(t.small);
        int inSpecies = Store.teaRank(t, true);
        return o("TeaId", t.id, "TeaName", t.name, "TeaSpecies", String.valueOf(t.species),
                "TeaSpeciesName", Store.speciesName(t.species), "TeaSmallSpecies", String.valueOf(t.small),
                "TeaSmallSpeciesName", s == null ? "" : s.name, "SpeciesTeaName", Store.speciesName(t.species),
                "TeaDailyVote", Store.votes(t.id, true), "TeaTotleFraction", Store.votes(t.id, false),
                "FamousTeaRank", Store.teaRank(t, false), "SpeciesTeaRank", inSpecies, "TeaSpeciesRank", inSpecies,
                "SpeciesRanking", inSpecies, "TeaMiniPhoto", Store.abs(t.photo, "images/tea_default.png"));
    }

    static Object likeQuery(Req r) {
        String q = r.s("QueryName", "queryName");
        List<Tea> found = new ArrayList<>();
        for (Tea t : Store.db.teas) if (q == null || t.name.contains(q)) found.add(t);
        found.sort(Comparator.comparingInt((Tea t) -> t.name.equals(q) ? 0 : 1).thenComparingInt(t -> Store.teaRank(t, false)));
        List<Object> items = new ArrayList<>();
        for (Tea t : found) items.add(teaRecord(t));
        return ok(items.isEmpty() ? "暂无数据" : "查询成功", "data", items);
    }

    static Object grid(Req r) {
        Tea t = Store.tea(Store.id(r.s("TeaId", "teaId")));
        Grid g = null;
        for (Grid x : Store.db.grids) if (x.species == (t == null ? 0 : t.species)) g = x;
        if (g == null) for (Grid x : Store.db.grids) if (x.species == 0) g = x;
        return ok("查询成功", "data", List.of(o("teaName", t == null ? "" : t.name,
                "teaImage", Store.abs(t == null ? null : t.photo, "images/tea_default.png"), "teaId", t == null ? 0 : t.id,
                "Grid", List.of(o("GridName", g.name, "grade1", List.of(columns(g.grade1)),
                        "grade2", List.of(columns(g.grade2)), "grade3", List.of(columns(g.grade3)))))));
    }

    private static Map<String, Object> columns(List<String> labels) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < 6; i++) m.put("column" + (i + 1), i < labels.size() ? labels.get(i) : "");
        return m;
    }

    // ------------------------------------------------------------------ AreaSearch

    static Object areaSearch(Req r) {
        String prov = r.s("Area_Province"), city = r.s("Area_City");
        int type = r.i(1, "Area_Type"), species = r.i(0, "Area_Id");
        if (species < 1 || species > 8) species = 0;
        boolean region = !Store.noFilter(prov) || !Store.noFilter(city);
        List<Object> items = switch (type) {
            case 1 -> teaBoard(prov, city, species, region);
            case 2 -> speciesBoard(prov, city, region);
            case 3 -> tasterBoard(prov, city, species);
            case 4 -> hotBoard(prov, city, species);
            case 5 -> placeBoard(2, prov, city, species);
            case 6 -> placeBoard(3, prov, city, species);
            case 7 -> regionBoard();
            default -> new ArrayList<>();
        };
        return ok(items.isEmpty() ? "暂无数据" : "查询成功", "data", items);
    }

    /** Votes per tea, counting only voters in the region. */
    private static Map<Integer, Integer> regionVotes(String prov, String city) {
        Map<Integer, Integer> n = new HashMap<>();
        for (Vote v : Store.db.votes) if (Store.inRegion(v.province, v.city, prov, city)) n.merge(v.tea, 1, Integer::sum);
        return n;
    }

    private static List<Tea> ranked(Map<Integer, Integer> votes, int species) {
        List<Tea> ts = new ArrayList<>();
        for (Tea t : Store.db.teas) if (species == 0 || t.species == species) ts.add(t);
        ts.sort(Comparator.comparingInt((Tea t) -> -votes.getOrDefault(t.id, 0)).thenComparingInt(t -> t.id));
        return ts;
    }

    private static List<Object> teaBoard(String prov, String city, int species, boolean region) {
        Map<Integer, Integer> votes = regionVotes(prov, city);
        List<Object> out = new ArrayList<>();
        for (Tea t : ranked(votes, species)) {
            if (region && !votes.containsKey(t.id)) continue;
            SmallSpecies s = Store.small(t.small);
            out.add(o("teaName", t.name, "teaSpecies", Store.speciesName(t.species), "teaId", String.valueOf(t.id),
                    "teaSmallSpecies", s == null ? "" : s.name, "teaFraction", votes.getOrDefault(t.id, 0)));
        }
        return out;
    }

    private static List<Object> speciesBoard(String prov, String city, boolean region) {
        Map<Integer, Integer> votes = regionVotes(prov, city);
        List<Integer> order = new ArrayList<>();
        int[] sum = new int[9];
        for (int s = 1; s <= 8; s++) {
            order.add(s);
            for (Tea t : Store.db.teas) if (t.species == s) sum[s] += votes.getOrDefault(t.id, 0);
        }
        order.sort(Comparator.comparingInt((Integer s) -> -sum[s]).thenComparingInt(s -> s));
        List<Object> out = new ArrayList<>();
        for (int s : order) {
            List<Tea> ts = ranked(votes, s);
            out.add(o("SpeciesId", String.valueOf(s), "SpeciesName", Store.speciesName(s), "SpeciesFraction", String.valueOf(sum[s]),
                    "RepersentTea", ts.isEmpty() ? "" : ts.get(0).name, "Rank", String.valueOf(out.size() + 1)));
        }
        return out;
    }

    private static List<Object> tasterBoard(String prov, String city, int species) {
        List<Account> as = new ArrayList<>();
        for (Account a : Store.db.accounts) {
            if (a.style != 1 || !Store.inRegion(a.province, a.city, prov, city)) continue;
            if (species != 0 && !reviewedSpecies(a, species)) continue;
            as.add(a);
        }
        as.sort(Comparator.comparingInt((Account a) -> -a.points).thenComparingInt(a -> a.id));
        List<Object> out = new ArrayList<>();
        for (Account a : as)
            out.add(o("UserId", String.valueOf(a.id), "UserNickname", a.nick, "UserArea", a.city == null ? "" : a.city,
                    "UserFraction", String.valueOf(a.points), "UserGroup", a.group));
        return out;
    }

    private static boolean reviewedSpecies(Account a, int species) {
        for (Comment c : Store.db.comments) {
            if (c.authorStyle != 1 || c.authorId != a.id || c.differ != 1) continue;
            Tea t = Store.tea(c.objectId);
            if (t != null && t.species == species) return true;
        }
        return false;
    }

    private static List<Object> hotBoard(String prov, String city, int species) {
        List<Comment> cs = new ArrayList<>();
        for (Comment c : Store.db.comments) {
            Party who = Store.author(c);
            if (!Store.inRegion(Store.partyProvince(who), Store.partyCity(who), prov, city)) continue;
            if (species != 0) {
                Tea t = c.differ == 1 ? Store.tea(c.objectId) : null;
                if (t == null || t.species != species) continue;
            }
            cs.add(c);
        }
        Map<Integer, Integer> heat = new HashMap<>();
        for (Comment c : cs) heat.put(c.id, Store.likes(c) + Store.replies(c).size() + Store.collects(c));
        cs.sort(Comparator.comparingInt((Comment c) -> -heat.get(c.id)).thenComparing(Store.NEWEST));
        List<Object> out = new ArrayList<>();
        for (Comment c : cs.subList(0, Math.min(50, cs.size())))
            out.add(o("ObjectType", String.valueOf(c.differ), "ObjectName", Store.objectName(c.differ, c.objectId),
                    "Content", c.content, "Fraction", String.valueOf(c.score), "userName", Store.partyName(Store.author(c)),
                    "CommentId", String.valueOf(c.id)));
        return out;
    }

    static boolean hasSpecies(Place p, int species) {
        if (species == 0) return true;
        for (MainTea m : p.teas) { Tea t = Store.tea(m.teaId); if (t != null && t.species == species) return true; }
        return false;
    }

    static List<Place> rankedPlaces(int differ, String prov, String city, int species) {
        List<Place> ps = new ArrayList<>();
        for (Place p : Store.db.places)
            if (p.differ == differ && Store.inRegion(p.province, p.city, prov, city) && hasSpecies(p, species)) ps.add(p);
        ps.sort(Comparator.comparingInt((Place p) -> -p.points).thenComparingInt(p -> p.id));
        return ps;
    }

    /** The AreaSearch type 5/6 (ShopListBean/ManorListBean) record. */
    static Map<String, Object> placeRecord(Place p) {
        String pre = p.keyPrefix();
        return o(pre + "Id", p.id, pre + "Name", p.name, pre + "Adress", p.address, pre + "Fraction", p.points,
                pre + "Grade", Store.grade(p.points), "repersentTea", p.teas.isEmpty() ? "" : mainTeaName(p.teas.get(0)),
                "Posy", p.posy, "Pos", p.pos);
    }

    static String mainTeaName(MainTea m) {
        Tea t = Store.tea(m.teaId);
        return t != null ? t.name : m.name == null ? "" : m.name;
    }

    private static List<Object> placeBoard(int differ, String prov, String city, int species) {
        List<Object> out = new ArrayList<>();
        for (Place p : rankedPlaces(differ, prov, city, species)) out.add(placeRecord(p));
        return out;
    }

    /** Type 7: distinct logged-in accounts per province; LoginCity = the province's most frequent city. */
    private static List<Object> regionBoard() {
        Map<String, Map<String, Integer>> cities = new LinkedHashMap<>();
        Map<String, Integer> count = new HashMap<>();
        for (Account a : Store.db.accounts) {
            if (a.firstLogin == null) continue;
            String prov = Store.region(Store.province(a));
            if (Store.noFilter(prov)) continue;
            count.merge(prov, 1, Integer::sum);
            String city = Store.region(Store.city(a));
            if (!city.isEmpty()) cities.computeIfAbsent(prov, k -> new LinkedHashMap<>()).merge(city, 1, Integer::sum);
        }
        List<String> provs = new ArrayList<>(count.keySet());
        provs.sort(Comparator.comparingInt((String p) -> -count.get(p)).thenComparing(p -> p));
        List<Object> out = new ArrayList<>();
        for (String p : provs) {
            String best = "";
            int n = 0;
            for (Map.Entry<String, Integer> e : cities.getOrDefault(p, Map.of()).entrySet()) if (e.getValue() > n) { n = e.getValue(); best = e.getKey(); }
            out.add(o("LoginProvince", p, "LoginCity", best, "LoginCount", String.valueOf(count.get(p))));
        }
        return out;
    }

    // ------------------------------------------------------------------ rankings

    static Object manorCategoryRank(Req r) {
        int species = r.i(0, "speciesId", "SpeciesId");
        if (species < 1 || species > 8) species = 0;
        List<Object> recs = new ArrayList<>();
        for (Place p : page(rankedPlaces(3, "0", "0", species), r.i(0, "page")))
            recs.add(o("ManorId", p.id, "ManorName", p.name, "ManorFraction", p.points, "ManorGrade", Store.grade(p.points),
                    "ManorAdress", p.address, "repersentTea", p.teas.isEmpty() ? "" : mainTeaName(p.teas.get(0))));
        return recs.isEmpty() ? ok("暂无数据", "data", List.of(o())) : ok("查询成功", "data", layoutA("Manor", recs));
    }

    static Object shopRank(Req r) {
        int species = r.i(0, "speciesId", "SpeciesId");
        if (species < 1 || species > 8) species = 0;
        int area = r.i(0, "area");
        Account a = Store.resolveAccount(r.s("UserId"));
        String prov = "0", city = "0";
        if (a != null && area >= 1) { prov = Store.province(a); if (area == 2) city = Store.city(a); }
        List<Object> recs = new ArrayList<>();
        for (Place p : page(rankedPlaces(2, prov, city, species), r.i(0, "page"))) recs.add(placeRecord(p));
        return recs.isEmpty() ? ok("暂无数据", "data", List.of(o())) : ok("查询成功", "data", layoutA("Shop", recs));
    }

    // ------------------------------------------------------------------ votes

    static Object vote(Req r) {
        Account a = Store.resolveAccount(r.s("UserId"));
        if (a == null) return fail("401", "请先登录");
        Tea t = Store.tea(Store.id(r.s("objectId", "ObjectId", "TeaId")));
        if (t == null) return fail("404", "茶叶不存在");
        String today = Store.today();
        for (Vote v : Store.db.votes) if (v.account == a.id && v.tea == t.id && today.equals(v.date)) return fail("409", "今天已经为这款茶投过票了");
        Vote v = new Vote();
        v.account = a.id; v.tea = t.id; v.date = today; v.time = Store.now();
        v.province = Store.province(a); v.city = Store.city(a);
        Store.db.votes.add(v);
        a.points += 1;
        return ok("投票成功", "TeaTotleFraction", Store.votes(t.id, false), "FamousTeaRank", Store.teaRank(t, false));
    }

    static Object voteRank(Req r) {
        Account a = Store.resolveAccount(r.s("UserId"));
        Map<Integer, Vote> latest = new LinkedHashMap<>();
        if (a != null) for (Vote v : Store.db.votes) {
            if (v.account != a.id) continue;
            Vote cur = latest.get(v.tea);
            if (cur == null || v.time.compareTo(cur.time) >= 0) latest.put(v.tea, v);
        }
        List<Vote> vs = new ArrayList<>(latest.values());
        vs.sort((x, y) -> y.time.compareTo(x.time) != 0 ? y.time.compareTo(x.time) : Integer.compare(Store.db.votes.indexOf(y), Store.db.votes.indexOf(x)));
        List<Object> recs = new ArrayList<>();
        for (Vote v : vs) {
            Map<String, Object> m = teaRecord(Store.tea(v.tea));
            m.put("VoteDate", v.date);
            recs.add(m);
        }
        return ok(recs.isEmpty() ? "暂无数据" : "查询成功", "data", TeaServer.layoutB("Tea", recs));
    }

    static Object share(Req r) {
        Party who = Store.party(r.style("UserType", "UserStyle"), r.s("UserId"));
        if (who == null) return fail("401", "请先登录");
        Tea t = Store.tea(Store.id(r.s("TeaId")));
        if (t != null) t.share++;
        String key = who.style() + ":" + who.id() + ":" + Store.today();
        if (!Store.shareBonus.add(key)) return fail("409", "今天已获得分享积分");
        Store.addPoints(who, 5);
        return ok("分享成功，积分+5");
    }
}
