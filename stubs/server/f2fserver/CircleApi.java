/*
 * Serves the class circle, the photo wall, course message boards and Q&A. register maps each
 * request path to a handler, and each handler reads or changes records in the shared store. A
 * handler returns a page or bean built here with Kit, Beans and CommonApi, or null for plain
 * writes. Reads are scoped to the request's class (r.cid()) or to a record fetched through
 * Kit.inClass, and bad input ends in a thrown Fail with a status. Topics and photos are sorted by
 * id or likes. Comment, like, board, question and answer-message lists reverse the store's order
 * by prepending. First-level comments, replies and answers keep the store's order.
 */
package f2fserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static f2fserver.F2fServer.BAD_REQUEST;
import static f2fserver.F2fServer.Fail;
import static f2fserver.F2fServer.NOT_FOUND;
import static f2fserver.F2fServer.store;
import static f2fserver.Store.id;
import static f2fserver.Store.num;
import static f2fserver.Store.o;
import static f2fserver.Store.str;

/**
 * The class circle ("topic" posts, "topicComment" with parentId for replies, "topicLike", "topicCollect"), the photo
 * wall ("photowall"), course message boards ("courseMessage") and Q&A ("qaQuestion", "qaAnswer"). Comments, likes and
 * answers carry targetUserId, the user they notify.
 */
final class CircleApi {
    private CircleApi() {
    }

    static void register(Map<String, F2fServer.Route> m) {
        m.put("topic/page.json", r -> topics(r, x -> true));
        m.put("topic/getMine.json", r -> topics(r, x -> num(x, "userId") == r.uid()));
        m.put("topiccollect/list.json", r -> topics(r, x -> liked("topicCollect", id(x), r.uid())));
        m.put("topiclike/list.json", r -> topics(r, x -> liked("topicLike", id(x), r.uid())));
        m.put("topic/getById.json", r -> speak(topic(r), r.uid()));
        m.put("business/topic/addTopic.json", CircleApi::addTopic);
        m.put("topic/save.json", CircleApi::addTopic);
        m.put("topiccomment/page.json", r -> Kit.page(comments(id(topic(r)), 0), r));
        m.put("topiccomment/getById.json", r -> reply1(Kit.inClass(r, "topicComment", Kit.first(r, "topicCommentId", "id"), "评论")));
        m.put("topiccomment/getSecondComment.json", CircleApi::secondComments);
        m.put("topiccomment/save.json", CircleApi::addComment);
        m.put("topiccomment/myComment.json", r -> messages(r, "topicComment", x -> num(x, "userId") == r.uid()));
        m.put("message/messageTopicComment/page.json", r -> messages(r, "topicComment", x -> num(x, "targetUserId") == r.uid() && num(x, "userId") != r.uid()));
        m.put("message/messageTopicLike/page.json", r -> messages(r, "topicLike", x -> num(x, "targetUserId") == r.uid() && num(x, "userId") != r.uid()));
        m.put("message/messageQaAnswer/page.json", CircleApi::answerMessages);
        m.put("topiclike/save.json", r -> toggle(r, "topicLike"));
        m.put("topiccollect/save.json", r -> toggle(r, "topicCollect"));
        m.put("topiccollect/cancel.json", r -> toggle(r, "topicCollect"));
        m.put("topiclike/getAll.json", r -> mine(r, "topicLike"));
        m.put("topiccollect/getAll.json", r -> mine(r, "topicCollect"));
        m.put("photowall/page.json", CircleApi::photos);
        m.put("photowall/like.json", CircleApi::likePhoto);
        m.put("photowall/delete.json", CircleApi::deletePhoto);
        m.put("messageBoard/getMessageBoard.json", CircleApi::boardMessages);
        m.put("messageBoard/save.json", CircleApi::addBoardMessage);
        m.put("qaquestion/list.json", CircleApi::questions);
        m.put("qaquestion/save.json", CircleApi::ask);
        m.put("qaquestion/getById.json", r -> question(Kit.inClass(r, "qaQuestion", Kit.first(r, "qaQuestionId", "id"), "问题")));
        m.put("qaanswer/page.json", CircleApi::answers);
        m.put("qaanswer/save.json", CircleApi::answer);
    }

    private static boolean liked(String table, long topicId, long uid) {
        return !store.find(table, x -> num(x, "topicId") == topicId && num(x, "userId") == uid).isEmpty();
    }

    private static JsonObject topic(Req r) {
        return Kit.inClass(r, "topic", Kit.first(r, "topicId", "id"), "话题");
    }

    /** BroadSpeak of a post. */
    static JsonObject speak(JsonObject t, long viewer) {
        JsonObject u = Kit.user(num(t, "userId"));
        return o("identification", id(t), "user", u, "userId", String.valueOf(num(t, "userId")), "userName", u == null ? "" : str(u, "name"),
                "avatar", u == null ? "" : str(u, "avatar"), "role", u == null ? "" : str(u, "role"), "date", str(t, "createDate"), "content", str(t, "content"),
                "pictures", t.has("pictures") ? t.get("pictures") : new JsonArray(), "video", t.get("video"),
                "likeCount", store.where("topicLike", "topicId", id(t)).size(), "commentCount", store.where("topicComment", "topicId", id(t)).size(),
                "istop", num(t, "istop"), "extType", str(t, "extType"), "extObjectId", str(t, "extObjectId"), "orderList", id(t));
    }

    /** BroadSpeakListBean page: the class's posts, pinned first, then newest. */
    private static JsonObject topics(Req r, Predicate<JsonObject> p) {
        long cid = r.cid(), uid = r.uid();
        List<JsonObject> l = store.find("topic", x -> num(x, "clazzId") == cid && p.test(x));
        l.sort((a, b) -> num(a, "istop") != num(b, "istop") ? Long.compare(num(b, "istop"), num(a, "istop")) : Long.compare(id(b), id(a)));
        List<JsonObject> out = new ArrayList<>();
        l.forEach(t -> out.add(speak(t, uid)));
        return Kit.page(out, r);
    }

    private static JsonObject addTopic(Req r) {
        long cid = r.cid(), uid = r.uid();
        String content = r.s("content", Store.str(r.body(), "content"));
        JsonArray pics = new JsonArray();
        r.bodyArray("pictures").forEach(p -> pics.add(o("url", Beans.picUrl(p))));
        r.files.values().forEach(l -> l.forEach(u -> pics.add(o("url", u))));
        if ((content == null || content.trim().isEmpty()) && pics.size() == 0) {
            throw new Fail(BAD_REQUEST, "请输入内容");
        }
        JsonObject t = store.add("topic", o("clazzId", cid, "userId", uid, "content", content, "pictures", pics));
        t.addProperty("orderList", id(t));
        return speak(t, uid);
    }

    private static JsonObject reply2(JsonObject c) {
        return o("identification", id(c), "user", Kit.user(num(c, "userId")), "userId", num(c, "userId"), "toUser", Kit.user(num(c, "toUserId")),
                "toUserId", num(c, "toUserId"), "content", str(c, "content"), "createDate", str(c, "createDate"));
    }

    private static JsonObject reply1(JsonObject c) {
        JsonArray children = new JsonArray();
        store.where("topicComment", "parentId", id(c)).forEach(x -> children.add(reply2(x)));
        return o("identification", id(c), "content", str(c, "content"), "createDate", str(c, "createDate"), "user", Kit.user(num(c, "userId")), "children", children);
    }

    /** Reply1 list of a post's first-level comments (parent 0), oldest first. */
    private static List<JsonObject> comments(long topicId, long parent) {
        List<JsonObject> l = new ArrayList<>();
        store.find("topicComment", x -> num(x, "topicId") == topicId && num(x, "parentId") == parent).forEach(c -> l.add(reply1(c)));
        return l;
    }

    private static JsonObject secondComments(Req r) {
        JsonObject parent = Kit.inClass(r, "topicComment", r.l("parentId"), "评论");
        List<JsonObject> l = new ArrayList<>();
        store.where("topicComment", "parentId", id(parent)).forEach(c -> l.add(reply2(c)));
        return Kit.page(l, r);
    }

    private static Object addComment(Req r) {
        JsonObject t = topic(r);
        String content = r.need("content");
        long parent = r.l("parentId"), to = r.l("toUserId");
        if (parent != 0) {
            JsonObject p = store.byId("topicComment", parent);
            if (p == null || num(p, "topicId") != id(t)) {
                throw new Fail(NOT_FOUND, "评论不存在");
            }
        }
        JsonObject c = store.add("topicComment", o("clazzId", num(t, "clazzId"), "topicId", id(t), "userId", r.uid(), "content", content, "parentId", parent,
                "toUserId", to, "targetUserId", to != 0 ? to : num(t, "userId")));
        c.addProperty("orderList", id(c));
        return null;
    }

    /** Likes (or collects) a post, or takes the like back when already given. */
    private static Object toggle(Req r, String table) {
        JsonObject t = topic(r);
        long uid = r.uid();
        if (!store.t(table).removeIf(x -> num(x, "topicId") == id(t) && num(x, "userId") == uid)) {
            JsonObject x = store.add(table, o("clazzId", num(t, "clazzId"), "topicId", id(t), "userId", uid, "targetUserId", num(t, "userId")));
            x.addProperty("orderList", id(x));
        }
        return null;
    }

    private static JsonObject mine(Req r, String table) {
        long uid = r.uid(), cid = r.cid();
        JsonArray ids = new JsonArray();
        store.find(table, x -> num(x, "userId") == uid && num(x, "clazzId") == cid).forEach(x -> ids.add(num(x, "topicId")));
        return o("topics", ids);
    }

    /** ReplyListBean page of comments or likes, newest first. */
    private static JsonObject messages(Req r, String table, Predicate<JsonObject> p) {
        long cid = r.cid();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : store.find(table, y -> num(y, "clazzId") == cid && p.test(y))) {
            JsonObject parent = store.byId("topicComment", num(x, "parentId")), post = store.byId("topic", num(x, "topicId"));
            l.add(0, o("identification", id(x), "clazzId", cid, "topicId", num(x, "topicId"), "content", str(x, "content"), "createDate", str(x, "createDate"),
                    "orderList", id(x), "fromUserId", num(x, "userId"), "fromUser", Kit.user(num(x, "userId")), "toUser", Kit.user(num(x, "targetUserId")),
                    "fromCommentId", parent == null ? 0 : id(parent), "fromCommentDate", parent == null ? null : str(parent, "createDate"),
                    "remindContent", parent != null ? str(parent, "content") : post == null ? null : str(post, "content")));
        }
        return Kit.page(l, r);
    }

    /** PhotoWallList page of an activity's photos, newest or most liked first. */
    private static JsonObject photos(Req r) {
        long cid = r.cid(), uid = r.uid(), act = r.l("activityId");
        List<JsonObject> l = store.find("photowall", x -> num(x, "clazzId") == cid && (act == 0 || num(x, "activityId") == act));
        java.util.function.ToIntFunction<JsonObject> likes = x -> x.has("likeUserIds") ? x.getAsJsonArray("likeUserIds").size() : 0;
        l.sort("like".equals(r.s("sort")) ? (a, b) -> likes.applyAsInt(b) != likes.applyAsInt(a) ? likes.applyAsInt(b) - likes.applyAsInt(a) : Long.compare(id(b), id(a))
                : (a, b) -> Long.compare(id(b), id(a)));
        List<JsonObject> out = new ArrayList<>();
        l.forEach(p -> out.add(CommonApi.photoWall(p, uid)));
        return Kit.page(out, r);
    }

    private static Object likePhoto(Req r) {
        JsonObject p = Kit.inClass(r, "photowall", r.l("photoId"), "照片");
        if (!p.has("likeUserIds")) {
            p.add("likeUserIds", new JsonArray());
        }
        JsonArray likes = p.getAsJsonArray("likeUserIds");
        long uid = r.uid();
        for (int i = 0; i < likes.size(); i++) {
            if (likes.get(i).getAsLong() == uid) {
                likes.remove(i);
                return null;
            }
        }
        likes.add(uid);
        return null;
    }

    /** The uploader or a non-student member may delete a photo. */
    private static Object deletePhoto(Req r) {
        JsonObject p = Kit.inClass(r, "photowall", r.l("photoId"), "照片");
        if (num(p, "userId") != r.uid() && "STUDENT".equals(str(r.user(), "role"))) {
            throw new Fail(BAD_REQUEST, "无权删除该照片");
        }
        store.remove("photowall", id(p));
        return null;
    }

    private static JsonObject boardMessages(Req r) {
        JsonObject a = Kit.activityOf(r);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : store.where("courseMessage", "activityId", id(a))) {
            l.add(0, o("identification", id(x), "userId", num(x, "userId"), "activityId", id(a), "createDate", str(x, "createDate"),
                    "messageContent", str(x, "messageContent"), "orderList", id(x), "user", Kit.user(num(x, "userId"))));
        }
        return Kit.page(l, r);
    }

    private static Object addBoardMessage(Req r) {
        JsonObject a = Kit.activityOf(r);
        String text = r.need("messageContent").trim();
        if (text.isEmpty() || text.length() > 500) {
            throw new Fail(BAD_REQUEST, "留言须为1到500字");
        }
        store.add("courseMessage", o("clazzId", num(a, "clazzId"), "activityId", id(a), "userId", r.uid(), "messageContent", text));
        return null;
    }

    private static JsonObject question(JsonObject q) {
        JsonObject b = q.deepCopy();
        b.addProperty("userId", String.valueOf(num(q, "userId")));
        b.add("user", Kit.user(num(q, "userId")));
        b.addProperty("answerCount", store.where("qaAnswer", "questionId", id(q)).size());
        b.addProperty("orderList", id(q));
        return b;
    }

    private static JsonObject questions(Req r) {
        JsonObject a = Kit.activityOf(r);
        List<JsonObject> l = new ArrayList<>();
        store.where("qaQuestion", "activityId", id(a)).forEach(q -> l.add(0, question(q)));
        return Kit.page(l, r);
    }

    private static JsonObject ask(Req r) {
        JsonObject a = Kit.activityOf(r);
        String title = r.need("title").trim();
        JsonArray pics = new JsonArray();
        r.files.values().forEach(l -> l.forEach(u -> pics.add(o("url", u))));
        return question(store.add("qaQuestion", o("clazzId", num(a, "clazzId"), "activityId", id(a), "courseId", num(a, "courseId"), "userId", r.uid(),
                "title", title, "content", r.s("content", ""), "pictureList", pics)));
    }

    private static JsonObject answers(Req r) {
        JsonObject q = Kit.inClass(r, "qaQuestion", r.l("qaQuestionId"), "问题");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : store.where("qaAnswer", "questionId", id(q))) {
            l.add(o("identification", id(x), "content", str(x, "content"), "createDate", str(x, "createDate"), "user", Kit.user(num(x, "userId")), "children", new JsonArray()));
        }
        return Kit.page(l, r);
    }

    /** QAMessageListBean page: answers others gave to the user's questions, newest first. */
    private static JsonObject answerMessages(Req r) {
        long cid = r.cid(), uid = r.uid();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : store.find("qaAnswer", y -> num(y, "clazzId") == cid && num(y, "targetUserId") == uid && num(y, "userId") != uid)) {
            JsonObject q = store.byId("qaQuestion", num(x, "questionId"));
            l.add(0, o("identification", id(x), "clazzId", cid, "courseId", num(q, "courseId"), "activityId", num(x, "activityId"), "qaQuestionId", id(q),
                    "createDate", str(q, "createDate"), "orderList", id(q), "askUserId", num(q, "userId"), "askContent", str(q, "title"),
                    "answerUserId", num(x, "userId"), "answerUser", Kit.user(num(x, "userId")), "answerContent", str(x, "content"),
                    "answerDate", str(x, "createDate"), "answerOrderList", id(x)));
        }
        return Kit.page(l, r);
    }

    private static JsonObject answer(Req r) {
        JsonObject q = Kit.inClass(r, "qaQuestion", r.l("qaQuestionId"), "问题");
        JsonObject x = store.add("qaAnswer", o("clazzId", num(q, "clazzId"), "questionId", id(q), "activityId", num(q, "activityId"), "userId", r.uid(),
                "targetUserId", num(q, "userId"), "content", r.need("content")));
        return o("identification", id(x), "content", str(x, "content"), "createDate", str(x, "createDate"), "user", Kit.user(r.uid()));
    }
}
