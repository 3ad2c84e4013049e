// Part of the replacement for the app's HTTP server (stubs/server): reviews, replies, likes, favourites and
// search (conCommentPublishForIOS, conCommentDetailByObject, conCommentApplyForIOS, conCommentFavour,
// InsertCollection, conGetBySearchForIOS and the rest it registers).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import server.Store.Account;
import server.Store.Comment;
import server.Store.Favourite;
import server.Store.Like;
import server.Store.ObjectLike;
import server.Store.Party;
import server.Store.Place;
import server.Store.Reply;
import server.Store.Tea;
import server.TeaServer.Handler;
import server.TeaServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.TeaServer.fail;
import static server.TeaServer.js;
import static server.TeaServer.layoutA;
import static server.TeaServer.o;
import static server.TeaServer.ok;
import static server.TeaServer.page;

/** Comments, reviews, replies and likes and favourites. */
final class Reviews {
    private Reviews() {}

    static final String MARK_APPSERVER = "m.appserver.example";
    static final String MARK_API = "m.api.example";

    static void register(Map<String, Handler> r) {
        r.put("concommentpublishforios", Reviews::publish);
        r.put("conrecordprofessionalcomm", Reviews::recordProfessional);
        r.put("concommentdetailbyobject", Reviews::byObject);
        r.put("concommentdetailbyspecies", Reviews::bySpecies);
        r.put("congetteaspeciescomm", Reviews::teaSpeciesComm);
        r.put("conget8teacomm", Reviews::get8);
        r.put("concommentget", Reviews::nearby);
        r.put("congetbysearchforios", Reviews::search);
        r.put("concommentgetbyid", Reviews::byAuthor);
        r.put("concommentdetailbycommentid", Reviews::detail);
        r.put("concommentapplyforios", Reviews::reply);
        r.put("concommentfavour", Reviews::like);
        r.put("concommentfavourback", Reviews::unlike);
        r.put("concommentdofavour", Reviews::likeObject);
        r.put("concommentfavourrepeal", Reviews::unlikeObject);
        r.put("insertcollection", Reviews::collect);
        r.put("cancelcollection", Reviews::uncollect);
        r.put("getcollection", Reviews::collections);
    }

    // ------------------------------------------------------------------ shapes

    /** A list comment; images missing become the marker of the given host. */
    static Map<String, Object> listComment(Comment c, String markerHost) {
        Party who = Store.author(c);
        int replies = Store.replies(c).size();
        Map<String, Object> m = o("CommentId", c.id, "UserId", c.authorId, "UserStyle", String.valueOf(c.authorStyle),
                "UserName", Store.partyName(who), "UserHead", Store.abs(Store.partyHead(who), Store.defaultHead(who)),
                "CommentDate", c.date, "CommentContent", c.content == null ? "" : c.content,
                "CommentFraction", c.score, "CommentIsQuick", c.quick,
                "CommentFavour", Store.likes(c), "CommentNum", replies, "CommentNumber", replies,
                "CommentViewNum", c.views, "CommentScanNum", c.views, "CommentCollectNum", Store.collects(c),
                "ObjectId", c.objectId, "ObjectName", Store.objectName(c.differ, c.objectId), "differ", String.valueOf(c.differ));
        if (c.differ == 1) { m.put("TeaId", c.objectId); m.put("TeaName", Store.objectName(1, c.objectId)); }
        else {
            Place p = Store.place(c.objectId);
            m.put("ShopAddress", p == null ? "" : p.address);
            m.put("ShopPhoneNum", p == null ? "" : p.phone);
        }
        m.put("CommentImage", List.of(images(c, markerHost, "CommentImage")));
        List<Reply> rs = Store.replies(c);
        m.put("CommentApply", rs.isEmpty() ? o() : replyKeys(rs.get(0)));
        return m;
    }

    static Map<String, Object> images(Comment c, String host, String prefix) {
        Map<String, Object> m = o();
        for (int i = 0; i < 4; i++) m.put(prefix + (i + 1), Store.abs(host, Store.image(c, i), null));
        return m;
    }

    static Map<String, Object> replyKeys(Reply r) {
        Party who = Store.author(r);
        return o("UserName", Store.partyName(who), "Content", r.content, "ComapplyUserId", r.authorId,
                "ComapplyUserStyle", String.valueOf(r.authorStyle), "comapplyUserId", r.authorId,
                "comapplyUserStyle", String.valueOf(r.authorStyle), "ApplyDate", r.date, "ApplyId", r.id);
    }

    /** The author's own comment. */
    static Map<String, Object> ownComment(Comment c, String markerHost) {
        return o("CommentId", c.id, "Name", Store.objectName(c.differ, c.objectId), "ObjectId", c.objectId,
                "CommentObjectType", String.valueOf(c.differ), "CommentContent", c.content == null ? "" : c.content,
                "CommentDate", c.date, "Fraction", c.score, "UserId", c.authorId,
                "Image", List.of(images(c, markerHost, "image")));
    }

    static Object listA(String prefix, List<Map<String, Object>> recs) {
        if (recs.isEmpty()) return ok("暂无数据", "data", List.of(o()));
        return ok("查询成功", "data", layoutA(prefix, recs));
    }

    // ------------------------------------------------------------------ publish

    static String level(int differ, int score) {
        int s = differ == 1 ? score : (int) Math.round(score * 12 / 10.0);
        return s >= 12 ? "特级" : s >= 9 ? "一级" : s >= 6 ? "二级" : s >= 3 ? "三级" : "四级";
    }

    static Object publish(Req r) {
        if (r.jsonBody && r.jsonKeys == 0) return fail("400", "点评内容为空");
        Party who = Store.party(r.style("UserStyle", "UserType"), r.s("UserId"));
        if (who == null) return fail("401", "请先登录");
        Integer objectId = Store.id(r.s("CommentObjectId", "ObjectId", "objectId"));
        int differ = r.i(0, "differ");
        if (objectId == null) return fail("404", "点评对象不存在");
        if (differ == 0) differ = Store.differOf(objectId);
        if (!Store.objectExists(differ, objectId)) return fail("404", "点评对象不存在");
        String scoreText = r.s("CommentFraction");
        int score = TeaServer.num(scoreText, -1);
        if (score < 0 || score > (differ == 1 ? 12 : 10)) return fail("400", "评分无效");
        Comment c = new Comment();
        c.id = Store.newId();
        c.authorStyle = who.style(); c.authorId = who.id();
        c.differ = differ; c.objectId = objectId; c.score = score;
        c.quick = "0".equals(r.s("isQuick", "IsQuick", "CommentIsQuick")) ? "0" : "1";
        String content = r.s("CommentContent");
        c.content = content == null ? "" : content;
        c.date = Store.now();
        for (int i = 1; i <= 4; i++) {
            String path = Store.saveImage(r.s("image" + i, "Image" + i));
            if (path != null) c.images.add(path);
        }
        JsonObject img = r.obj("Image");
        if (img != null) for (int i = 1; i <= 4; i++) {
            JsonElement e = img.get("Image" + i);
            if (e != null && e.isJsonObject()) {
                String path = Store.saveImage(js(e.getAsJsonObject(), "CommentImage"));
                if (path != null) c.images.add(path);
            }
        }
        while (c.images.size() > 4) c.images.remove(4);
        Store.add(Store.db.comments, c, c.id);
        Store.addPoints(who, c.quick.equals("0") ? 8 : 5);
        Store.notify(Store.ownerParty(differ, objectId), who, "点评",
                Store.partyName(who) + " 点评了你的" + Store.kindName(differ));
        return ok("点评成功", "CommLevelName", level(differ, score), "CommentId", c.id);
    }

    /** Stores the professional-score details against the author's latest comment on the object. */
    static Object recordProfessional(Req r) {
        Party who = Store.party(r.style("UserType", "UserStyle"), r.s("UserId"));
        Integer objectId = Store.id(r.s("ObjectId", "objectId"));
        if (who == null || objectId == null || Store.differOf(objectId) == 0) return fail("404", "记录失败");
        Comment latest = null;
        for (Comment c : Store.commentsOf(objectId))
            if (c.authorStyle == who.style() && c.authorId == who.id()) { latest = c; break; }
        Store.profRecords.add(o("UserStyle", who.style(), "UserId", who.id(), "ObjectId", objectId,
                "ObjectType", r.s("ObjectType"), "Content", r.s("Content"), "CommentId", latest == null ? 0 : latest.id,
                "time", Store.now()));
        return ok("记录成功");
    }

    // ------------------------------------------------------------------ lists and detail

    static Object byObject(Req r) {
        Integer id = Store.id(r.s("CommentObjectId", "objectId", "ObjectId"));
        int differ = r.i(0, "differ");
        List<Comment> all = new ArrayList<>();
        if (id != null) for (Comment c : Store.commentsOf(id)) if (differ == 0 || c.differ == differ) all.add(c);
        List<Map<String, Object>> recs = new ArrayList<>();
        for (Comment c : page(all, r.i(0, "page"))) recs.add(listComment(c, MARK_APPSERVER));
        return listA("Comment", recs);
    }

    static Object bySpecies(Req r) {
        List<Map<String, Object>> recs = new ArrayList<>();
        for (Comment c : page(speciesComments(r.i(0, "speciesId", "SpeciesId")), r.i(0, "page"))) recs.add(listComment(c, MARK_APPSERVER));
        return listA("Comment", recs);
    }

    static List<Comment> speciesComments(int species) {
        List<Comment> all = new ArrayList<>();
        for (Comment c : Store.db.comments) {
            Tea t = c.differ == 1 ? Store.tea(c.objectId) : null;
            if (t != null && t.species == species) all.add(c);
        }
        all.sort(Store.NEWEST);
        return all;
    }

    /** Reviews for one species (TeaSpecialDetailBean). */
    static Object teaSpeciesComm(Req r) {
        int species = r.i(0, "SpeciesId", "speciesId");
        List<Comment> all = speciesComments(species);
        int favour = 0;
        for (Comment c : all) favour += Store.likes(c);
        for (ObjectLike l : Store.db.objectLikes) { Tea t = l.differ == 1 ? Store.tea(l.object) : null; if (t != null && t.species == species) favour++; }
        List<Object> items = new ArrayList<>();
        for (Comment c : all.subList(0, Math.min(100, all.size()))) {
            Party who = Store.author(c);
            List<Reply> rs = Store.replies(c);
            Map<String, Object> m = o("TeaCommentId", c.id, "TeaCommUserId", String.valueOf(c.authorId),
                    "TeaCommUserStyle", String.valueOf(c.authorStyle), "TeaCommUserNickName", Store.partyName(who),
                    "TeaCommUserImage", Store.rel(Store.partyHead(who) != null ? Store.partyHead(who) : Store.defaultHead(who)),
                    "TeaCommContent", c.content, "TeaCommDate", c.date,
                    "TeaCommArea", Store.partyCity(who), "TeaCommProvince", Store.partyProvince(who),
                    "TeaCommSpecies", Store.speciesName(species), "TeaId", c.objectId, "TeaName", Store.objectName(1, c.objectId),
                    "TeaFraction", Store.average(c.objectId), "TeaCommFraction", c.score,
                    "TeaCommIsQuick", TeaServer.num(c.quick, 1), "TeaCommFavor", Store.likes(c), "TeaCommCollNum", Store.collects(c),
                    "TeaCommNum", String.valueOf(rs.size()), "CommentNum", String.valueOf(rs.size()),
                    "TeaCommImageOne", Store.rel(Store.image(c, 0)), "TeaCommImageTwo", Store.rel(Store.image(c, 1)),
                    "TeaCommImageThree", Store.rel(Store.image(c, 2)), "TeaCommImageFour", Store.rel(Store.image(c, 3)));
            if (!rs.isEmpty()) {
                List<Object> applies = new ArrayList<>();
                for (Reply rep : rs) {
                    Party rw = Store.author(rep);
                    applies.add(o("comapplyCommentId", c.id, "comapplyUserId", rep.authorId,
                            "comapplyUserStyle", String.valueOf(rep.authorStyle), "comapplyUserNickName", Store.partyName(rw),
                            "comapplyContent", rep.content,
                            "comapplyUserImage", Store.rel(Store.partyHead(rw) != null ? Store.partyHead(rw) : Store.defaultHead(rw))));
                }
                m.put("TeaApplyComm", applies);
            }
            items.add(m);
        }
        return ok(items.isEmpty() ? "暂无数据" : "查询成功", "data", List.of(o("TeaFavor", String.valueOf(favour), "TeaComm", items)));
    }

    /** The latest review of each species, in species order. */
    static Object get8(Req r) {
        List<Object> items = new ArrayList<>();
        for (int s = 1; s <= 8; s++) {
            Map<String, Object> m = o("SpecieId", s, "SpecieName", Store.speciesName(s));
            List<Comment> all = speciesComments(s);
            if (!all.isEmpty()) {
                Comment c = all.get(0);
                Party who = Store.author(c);
                int replies = Store.replies(c).size();
                m.putAll(o("CommentId", c.id, "TeaId", c.objectId, "TeaName", Store.objectName(1, c.objectId),
                        "CommentContent", c.content, "CommUserNickName", Store.partyName(who),
                        "CommentFraction", c.score, "CommentTransNum", 0, "CommentNum", replies, "CommentFavour", Store.likes(c),
                        "CommentScanNum", c.views, "CommentImageOne", Store.rel(Store.image(c, 0)), "CommentDate", c.date,
                        "Adress", Store.partyCity(who)));
            }
            items.add(m);
        }
        return ok("查询成功", "data", items);
    }

    /** Nearby shops (differ 2) or gardens (3) with their latest review, layout B. */
    static Object nearby(Req r) {
        int differ = r.i(2, "differ");
        String adress = r.s("Adress");
        List<Place> ps = new ArrayList<>();
        for (Place p : Store.db.places) if (p.differ == differ) ps.add(p);
        ps.sort((a, b) -> {
            int ga = group(a, adress), gb = group(b, adress);
            if (ga != gb) return Integer.compare(ga, gb);
            String la = latest(a), lb = latest(b);
            if (la == null || lb == null) return la == null && lb == null ? Integer.compare(a.id, b.id) : la == null ? 1 : -1;
            return la.equals(lb) ? Integer.compare(a.id, b.id) : lb.compareTo(la);
        });
        List<Object> recs = new ArrayList<>();
        for (Place p : page(ps, r.i(0, "page"))) {
            List<Comment> cs = Store.commentsOf(p.id);
            Comment last = cs.isEmpty() ? null : cs.get(0);
            Map<String, Object> m = o("Id", p.id, "Name", p.name, "CommentViewNum", p.views, "CommentScanNum", p.views,
                    p.keyPrefix() + "IsPersonal", p.isPersonal,
                    "Summary", last != null && !last.content.isEmpty() ? last.content : p.summary,
                    "CommUserNickName", last == null ? "" : Store.partyName(Store.author(last)),
                    "Average", Store.average(p.id), "Share", p.share, "CommentNumber", cs.size(), "Favour", Store.objectLikes(p.id),
                    "MiniPhoto", Store.abs(p.miniPhoto, p.shop() ? "images/shop_default.png" : "images/garden_default.png"),
                    "Adress", p.address, "Pos", p.pos, "Posy", p.posy);
            if (p.headPhoto != null) m.put(p.keyPrefix() + "HeadImage", Store.rel(p.headPhoto));
            recs.add(m);
        }
        return ok(recs.isEmpty() ? "暂无数据" : "查询成功", "data", TeaServer.layoutB("Comment", recs));
    }

    private static int group(Place p, String adress) {
        if (adress == null) return 2;
        String city = Store.region(p.city), prov = Store.region(p.province);
        if (!city.isEmpty() && adress.contains(city)) return 0;
        if (!prov.isEmpty() && adress.contains(prov)) return 1;
        return 2;
    }

    private static String latest(Place p) {
        List<Comment> cs = Store.commentsOf(p.id);
        return cs.isEmpty() ? null : cs.get(0).date;
    }

    /** Keyword search over teas (1), shops (2), gardens (3) or all (0), layout B. */
    static Object search(Req r) {
        String q = r.s("Content", "content");
        int differ = r.i(0, "differ");
        List<Object> recs = new ArrayList<>();
        if (differ == 0 || differ == 1)
            for (Tea t : Store.db.teas) if (q == null || t.name.contains(q)) recs.add(teaItem(t));
        for (int d : new int[]{2, 3}) {
            if (differ != 0 && differ != d) continue;
            for (Place p : Store.db.places) if (p.differ == d && (q == null || p.name.contains(q))) recs.add(placeItem(p));
        }
        List<Object> pageRecs = page(recs, r.i(0, "page"));
        return ok(pageRecs.isEmpty() ? "暂无数据" : "查询成功", "data", TeaServer.layoutB("Comment", pageRecs));
    }

    private static Map<String, Object> teaItem(Tea t) {
        return o("differ", "1", "Id", String.valueOf(t.id), "TeaId", String.valueOf(t.id), "TeaName", t.name,
                "Name", Store.speciesName(t.species), "Summary", t.summary, "Average", Store.average(t.id),
                "Favour", String.valueOf(Store.objectLikes(t.id)), "Share", String.valueOf(t.share),
                "CommentNumber", String.valueOf(Store.commentsOf(t.id).size()),
                "CommentViewNum", String.valueOf(t.views), "HeadImage", Store.abs(t.photo, "images/tea_default.png"),
                "MiniPhoto", Store.abs(t.photo, "images/tea_default.png"));
    }

    private static Map<String, Object> placeItem(Place p) {
        String head = Store.abs(p.headPhoto, p.shop() ? "images/shop_default.png" : "images/garden_default.png");
        return o("differ", String.valueOf(p.differ), "Id", String.valueOf(p.id), "Name", p.name, "Adress", p.address,
                "isPersonal", p.isPersonal, p.keyPrefix() + "IsPersonal", p.isPersonal, "HeadImage", head, p.keyPrefix() + "HeadImage", head,
                "Average", Store.average(p.id), "Favour", String.valueOf(Store.objectLikes(p.id)), "Share", String.valueOf(p.share),
                "CommentNumber", String.valueOf(Store.commentsOf(p.id).size()), "CommentViewNum", String.valueOf(p.views),
                "Summary", p.summary, "MiniPhoto", Store.abs(p.miniPhoto, p.shop() ? "images/shop_default.png" : "images/garden_default.png"),
                "Pos", p.pos, "Posy", p.posy);
    }

    /** Reviews written by one author (style, id), layout A of ownComment. */
    static Object byAuthor(Req r) {
        Party who = Store.party(r.style("UserStyle", "UserType"), r.s("UserId"));
        int differ = r.i(0, "differ");
        String marker = "m.teareview.example".equals(r.host) ? "m.teareview.example" : Store.DEFAULT_HOST;
        List<Comment> all = new ArrayList<>();
        if (who != null) for (Comment c : Store.db.comments)
            if (c.authorStyle == who.style() && c.authorId == who.id() && (differ == 0 || c.differ == differ)) all.add(c);
        all.sort(Store.NEWEST);
        List<Map<String, Object>> recs = new ArrayList<>();
        for (Comment c : page(all, r.i(0, "page"))) recs.add(ownComment(c, marker));
        return listA("MyComment", recs);
    }

    /** One review with all its replies; data is an object. */
    static Object detail(Req r) {
        Comment c = Store.comment(Store.id(r.s("CommentId", "commentId")));
        if (c == null) return fail("404", "评论不存在");
        if ("1".equals(r.s("isValidView")) && Store.countView("comment", c.id, r.client)) c.views++;
        Map<String, Object> d = listComment(c, MARK_API);
        Map<String, Object> applies = o();
        List<Reply> rs = Store.replies(c);
        for (int i = 0; i < rs.size(); i++) applies.put("CommentApply" + (i + 1), replyKeys(rs.get(i)));
        d.put("CommentApply", applies);
        return ok("查询成功", "data", d);
    }

    // ------------------------------------------------------------------ reply, likes

    static Object reply(Req r) {
        String text = r.s("CommentContent", "Content");
        if (text == null) return fail("400", "回复内容不能为空");
        Comment c = Store.comment(Store.id(r.s("CommentId")));
        if (c == null) return fail("404", "评论不存在");
        Party who = Store.party(r.style("UserStyle", "UserType"), r.s("UserId"));
        if (who == null) return fail("401", "请先登录");
        Reply rep = new Reply();
        rep.id = Store.newId(); rep.comment = c.id; rep.authorStyle = who.style(); rep.authorId = who.id();
        rep.content = text; rep.date = Store.now();
        Store.add(Store.db.replies, rep, rep.id);
        Store.addPoints(who, 1);
        Store.notify(Store.author(c), who, "回复", Store.partyName(who) + " 回复了你的点评：" + text);
        return ok("回复成功", "ApplyId", rep.id);
    }

    static Object like(Req r) {
        Comment c = Store.comment(Store.id(r.s("CommentId")));
        if (c == null) return fail("404", "评论不存在");
        Account a = Store.resolveAccount(r.s("UserId"));
        if (a == null) return fail("401", "请先登录");
        for (Like l : Store.db.likes) if (l.account == a.id && l.comment == c.id) return fail("409", "已经点赞过了");
        Like l = new Like();
        l.account = a.id; l.comment = c.id;
        Store.db.likes.add(l);
        Store.addPoints(Store.author(c), 1);
        Store.notify(Store.author(c), new Party(1, a.id), "点赞", a.nick + " 赞了你的点评");
        return ok("点赞成功", "CommentFavour", Store.likes(c));
    }

    static Object unlike(Req r) {
        Comment c = Store.comment(Store.id(r.s("CommentId")));
        Account a = Store.resolveAccount(r.s("UserId"));
        if (c != null && a != null) for (Like l : Store.db.likes) if (l.account == a.id && l.comment == c.id) {
            Store.db.likes.remove(l);
            Store.addPoints(Store.author(c), -1);
            return ok("取消点赞成功", "CommentFavour", Store.likes(c));
        }
        return fail("404", "尚未点赞");
    }

    static Object likeObject(Req r) {
        Account a = Store.resolveAccount(r.s("UserId"));
        if (a == null) return fail("401", "请先登录");
        Integer id = Store.id(r.s("objectId", "ObjectId", "CommentObjectId"));
        int differ = r.i(0, "differ");
        if (id != null && differ == 0) differ = Store.differOf(id);
        if (id == null || !Store.objectExists(differ, id)) return fail("404", "点赞对象不存在");
        Place own = Store.ownPlace(a);
        if (own != null && own.id == id) return fail("403", "不能给自己点赞");
        String today = Store.today();
        int n = 0;
        for (ObjectLike l : Store.db.objectLikes) if (l.account == a.id && l.object == id && today.equals(l.date)) n++;
        if (n >= 3) return fail("429", "今天已经点赞三次了");
        ObjectLike l = new ObjectLike();
        l.account = a.id; l.differ = differ; l.object = id; l.date = today; l.time = Store.now();
        Store.db.objectLikes.add(l);
        if (differ != 1) Store.addPoints(Store.partyOf(Store.place(id)), 1);
        return ok("点赞成功", "Favour", Store.objectLikes(id));
    }

    static Object unlikeObject(Req r) {
        Account a = Store.resolveAccount(r.s("UserId"));
        Integer id = Store.id(r.s("objectId", "ObjectId", "CommentObjectId"));
        ObjectLike last = null;
        if (a != null && id != null)
            for (ObjectLike l : Store.db.objectLikes) if (l.account == a.id && l.object == id) last = l;
        if (last == null) return fail("404", "尚未点赞");
        Store.db.objectLikes.remove(last);
        if (last.differ != 1 && Store.place(id) != null) Store.addPoints(Store.partyOf(Store.place(id)), -1);
        return ok("取消点赞成功", "Favour", Store.objectLikes(id));
    }

    // ------------------------------------------------------------------ favourites (CollectType 1 shop, 2 comment, 3 garden)

    static int collectTypeOf(Integer id) {
        if (Store.comment(id) != null) return 2;
        Place p = Store.place(id);
        return p == null ? 0 : p.shop() ? 1 : 3;
    }

    static Object collect(Req r) {
        Account a = Store.resolveAccount(r.s("UserId"));
        if (a == null) return fail("401", "请先登录");
        Integer id = Store.id(r.s("CollectId"));
        int type = r.i(0, "CollectType");
        int actual = collectTypeOf(id);
        if (type == 0) type = actual;
        if (id == null || actual == 0 || actual != type) return fail("404", "收藏对象不存在");
        for (Favourite f : Store.db.favourites) if (f.account == a.id && f.target == id) return fail("409", "已经存在该收藏");
        Favourite f = new Favourite();
        f.account = a.id; f.type = type; f.target = id; f.time = Store.now();
        Store.db.favourites.add(f);
        Party actor = new Party(1, a.id);
        if (type == 2) Store.notify(Store.author(Store.comment(id)), actor, "收藏", a.nick + " 收藏了你的点评");
        else Store.notify(Store.ownerParty(type == 1 ? 2 : 3, id), actor, "收藏", a.nick + " 收藏了你的" + (type == 1 ? "店铺" : "茶园"));
        return ok("收藏成功");
    }

    static Object uncollect(Req r) {
        Account a = Store.resolveAccount(r.s("UserId"));
        Integer id = Store.id(r.s("CollectId"));
        int type = r.i(0, "CollectType");
        if (a != null && id != null) for (Favourite f : Store.db.favourites)
            if (f.account == a.id && f.target == id && (type == 0 || f.type == type)) {
                Store.db.favourites.remove(f);
                return ok("取消收藏成功");
            }
        return fail("404", "该收藏不存在");
    }

    static Object collections(Req r) {
        Account a = Store.resolveAccount(r.s("UserId"));
        List<Favourite> mine = new ArrayList<>();
        if (a != null) for (Favourite f : Store.db.favourites) if (f.account == a.id) mine.add(f);
        java.util.Collections.reverse(mine);               // newest first; ties keep the later one first
        mine.sort((x, y) -> y.time.compareTo(x.time));
        List<Object> items = new ArrayList<>();
        for (Favourite f : mine) {
            if (f.type == 2) {
                Comment c = Store.comment(f.target);
                if (c == null) continue;
                Party who = Store.author(c);
                items.add(o("CollectType", 2, "CommentId", c.id, "CommentFavour", Store.likes(c), "CommentScanNum", c.views,
                        "CommentCollectNum", Store.collects(c), "CommentContent", c.content, "UserName", Store.partyName(who),
                        "CommentImageOne", Store.rel(Store.image(c, 0)),
                        "UserHeadImage", Store.rel(Store.partyHead(who) != null ? Store.partyHead(who) : Store.defaultHead(who)),
                        "CommentApplyCount", String.valueOf(Store.replies(c).size()), "CollectTime", f.time));
            } else {
                Place p = Store.place(f.target);
                if (p == null) continue;
                String def = p.shop() ? "images/shop_default.png" : "images/garden_default.png";
                if (p.shop()) items.add(o("CollectType", 1, "ShopId", p.id, "ShopName", p.name, "ShopSummay", p.summary,
                        "ShopHeadImage", Store.rel(p.headPhoto != null ? p.headPhoto : def),
                        "ShopMainPhoto", Store.rel(p.mainPhoto != null ? p.mainPhoto : def), "CollectTime", f.time));
                else items.add(o("CollectType", 3, "ManorId", p.id, "ManorName", p.name, "ManorSummary", p.summary,
                        "ManorHeadImage", Store.rel(p.headPhoto != null ? p.headPhoto : def), "CollectTime", f.time));
            }
        }
        return ok(items.isEmpty() ? "暂无数据" : "查询成功", "data", items);
    }
}
