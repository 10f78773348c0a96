/*
 * Registers the handlers of the class area in the route map, keyed by request path, and builds
 * each answer from rows of the shared store, which are JsonObjects filtered by clazzId. Handlers
 * take the class from the request (r.cid(), r.clazz()) and fetch single rows through Kit.inClass,
 * which is also how a row from another class is turned away. Writes either call store.add or
 * store.remove, or set properties directly on the row objects the store returns. Bad input throws
 * Fail with a status and a Chinese message; most handlers finish all their checks before the first
 * write.
 */
package f2fserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static f2fserver.F2fServer.BAD_REQUEST;
import static f2fserver.F2fServer.Fail;
import static f2fserver.F2fServer.NOT_FOUND;
import static f2fserver.F2fServer.store;
import static f2fserver.Store.id;
import static f2fserver.Store.num;
import static f2fserver.Store.o;
import static f2fserver.Store.str;

/**
 * Class resources ("resource": name, type FOLDER/URL/VIDEO/PDF..., parentId), the schedule ("schedule"), the learning
 * rule ("learnStatRule"), courses (save/update, subject types, merged live courses) and electives ("elective": courseIds,
 * upperLimit, open times; choices in "electiveChoice").
 */
final class ClassApi {
    private ClassApi() {
    }

    /**
     * Each put replaces any handler already under that path. resource/v2/list.json and
     * resource/list.json share one handler.
     */
    static void register(Map<String, F2fServer.Route> m) {
        m.put("resource/v2/list.json", r -> Kit.page(resources(r, r.l("parentId"), 0, true), r));
        m.put("resource/list.json", r -> Kit.page(resources(r, r.l("parentId"), 0, true), r));
        // The student's identification is passed as uid, so each file in the answer carries that
        // student's learnTime. The list is returned whole under "content" and is not paged.
        m.put("resource/v440/list.json", r -> o("content", Kit.arr(resources(r, r.l("parentId"), CommonApi.studentOf(r).get("identification").getAsLong(), true))));
        // A parent of -1 matches every level and folders=false drops the folders, so the answer is
        // a flat page of every non-folder resource in the class.
        m.put("resource/v310/clazzResourceRemoveFolder.json", r -> Kit.page(resources(r, -1, 0, false), r));
        // Returns every folder of the class at any depth. Because uid is 0, no learnTime is added.
        m.put("resource/listClazzFolder.json", r -> {
            long cid = r.cid();
            JsonArray a = new JsonArray();
            store.find("resource", x -> num(x, "clazzId") == cid && "FOLDER".equals(str(x, "type"))).forEach(x -> a.add(resource(x, 0)));
            return a;
        });
        // The id is read from resourceId or id through Kit.first, and the current user's learnTime
        // is attached.
        m.put("resource/getById.json", r -> resource(Kit.inClass(r, "resource", Kit.first(r, "resourceId", "id"), "资源"), r.uid()));
        m.put("resource/delete.json", ClassApi::deleteResource);
        m.put("resource/save.json", ClassApi::saveLink);
        m.put("course/saveCourseResource.json", ClassApi::courseResources);
        // Returns the last schedule row of the class, or null when there is none. saveSchedule
        // removes older rows, so normally only one exists.
        m.put("schedule/get.json", r -> {
            List<JsonObject> l = store.where("schedule", "clazzId", r.cid());
            return l.isEmpty() ? null : l.get(l.size() - 1);
        });
        m.put("schedule/saveNew.json", ClassApi::saveSchedule);
        // rule() stores a default rule when none exists, so even this read can add a row.
        m.put("clazzLearnStatisticsRule/rule/get.json", r -> rule(r.clazz()));
        m.put("clazzLearnStatisticsRule/rule/update.json", ClassApi::updateRule);
        m.put("course/save.json", r -> saveCourse(r, null));
        // The existing course, checked to belong to the class, is handed to saveCourse, which then
        // edits that object in place.
        m.put("course/update.json", r -> saveCourse(r, Kit.inClass(r, "course", r.l("courseId"), "课程")));
        m.put("multi/livecourse/edit.json", ClassApi::editMulti);
        // The course is looked up by multiLiveCourseId, id or courseId alone. Unlike most lookups
        // here, it is not limited to the request's class.
        m.put("multi/livecourse/findById.json", r -> {
            r.user();
            return Beans.course(store.need("course", Kit.first(r, "multiLiveCourseId", "id", "courseId"), "课程"));
        });
        m.put("course/delete.json", r -> CommonApi.deleteInClass(r, "course", r.l("courseId"), "课程"));
        m.put("course/subject/type/list.json", r -> {
            r.user();
            JsonArray a = new JsonArray();
            store.t("subjectType").forEach(t -> a.add(o("code", str(t, "code"), "name", str(t, "name"))));
            return a;
        });
        // The roles are only tested for membership, so the order they are passed in (here and in
        // the assistant search) does not change the results.
        m.put("multi/livecourse/mainteacher/search.json", r -> people(r, "PROFESSOR", "CLAZZMANAGER"));
        m.put("multi/livecourse/assistant/search.json", r -> people(r, "CLAZZMANAGER", "PROFESSOR"));
        m.put("multi/livecourse/smallclazz/search.json", ClassApi::orgClasses);
        m.put("course/v36getSelectCourseList.json", ClassApi::electives);
        m.put("course/v36getSelectCourseUserDetail.json", ClassApi::electiveUsers);
        m.put("course/v36getSelectCourseSelectedUser.json", ClassApi::courseChosenBy);
        m.put("common/getOSSInfo.json", r -> {
            JsonObject c = r.clazz();
            // bizType is lowercased and everything except a-z and "_" is dropped; for example
            // "Home-Work2" becomes "homework".
            String biz = r.need("bizType").toLowerCase().replaceAll("[^a-z_]", "");
            long act = r.l("activityId");
            if (act != 0) {
                // A nonzero activityId must name an activity of this class before it goes into the
                // path.
                Kit.inClass(r, "activity", act, "活动");
            }
            // Example: organisation 7, class 12, no activity, user 5 and bizType "Avatar" give
            // bucket "f2f-org7" and objectDir "avatar/12/5/".
            return o("bucket", "f2f-org" + num(c, "organizationId"), "objectDir", biz + "/" + id(c) + "/" + (act != 0 ? act + "/" : "") + r.uid() + "/");
        });
        m.put("netCourse/itemList.json", ClassApi::netCourseItems);
        m.put("netCourse/select.json", ClassApi::selectNetCourse);
        m.put("askForLeave/detail.json", r -> {
            JsonObject l = Kit.inClass(r, "leave", r.l("id"), "请假");
            // A deep copy is made so that the added name and miniAvatar do not get written into
            // the stored leave row. A missing user gives empty strings.
            JsonObject b = l.deepCopy();
            JsonObject u = Kit.user(num(l, "userId"));
            b.addProperty("name", u == null ? "" : str(u, "name"));
            b.addProperty("miniAvatar", u == null ? "" : str(u, "miniAvatar"));
            return b;
        });
        m.put("userLearnStatistics/manuallyOperateGrade/list.json", r -> {
            long cid = r.cid(), uid = CommonApi.studentOf(r).get("identification").getAsLong();
            JsonArray a = new JsonArray();
            store.find("gradeOperation", x -> num(x, "clazzId") == cid && num(x, "userId") == uid)
                    .forEach(x -> a.add(o("reason", str(x, "reason"), "createDate", str(x, "createDate"), "grade", Math.abs(num(x, "grade")), "add", num(x, "grade") >= 0)));
            return a;
        });
    }

    /** ResourceBean: folders with their file count; others with views and, for uid, the time spent. */
    static JsonObject resource(JsonObject x, long uid) {
        // The counts are added to a deep copy, so the stored row never keeps them.
        JsonObject b = x.deepCopy();
        // Only direct children in the same class are counted, not deeper ones. A non-folder has no
        // children, so its count is 0.
        b.addProperty("fileCount", store.find("resource", y -> num(y, "parentId") == id(x) && num(y, "clazzId") == num(x, "clazzId")).size());
        b.addProperty("viewCount", num(x, "viewCount"));
        b.addProperty("viewPeopleCount", num(x, "viewPeopleCount"));
        if (uid != 0) {
            // learnTime is added only for a nonzero uid; callers pass 0 to leave it out.
            b.addProperty("learnTime", Stats.learnTime(num(x, "clazzId"), uid, "resourceId", id(x)));
        }
        return b;
    }

    /** The class's resources under parent (any parent when -1), folders first, optionally without folders. */
    private static List<JsonObject> resources(Req r, long parent, long uid, boolean folders) {
        long cid = r.cid();
        List<JsonObject> l = new ArrayList<>();
        // A negative parent matches any parentId.
        for (JsonObject x : store.find("resource", y -> num(y, "clazzId") == cid && (parent < 0 || num(y, "parentId") == parent))) {
            boolean folder = "FOLDER".equals(str(x, "type"));
            if (folders || !folder) {
                // Folders are inserted at index 0 and files are appended, so folders come first
                // but in reverse store order. Example: the store order F1, A, F2, B ends up as F2,
                // F1, A, B.
                l.add(folder ? 0 : l.size(), resource(x, uid));
            }
        }
        return l;
    }

    /** Deletes a resource (a folder with everything in it). */
    private static Object deleteResource(Req r) {
        JsonObject x = Kit.inClass(r, "resource", r.l("id"), "资源");
        List<Long> gone = new ArrayList<>();
        gone.add(id(x));
        // The list grows while it is walked, so an index loop is used instead of for-each, which
        // would throw ConcurrentModificationException. The walk is breadth-first over all
        // descendants; for example folder 3 with child 4, and 4 with child 9, gives [3, 4, 9].
        for (int i = 0; i < gone.size(); i++) {
            long p = gone.get(i);
            store.find("resource", y -> num(y, "parentId") == p && num(y, "clazzId") == num(x, "clazzId")).forEach(y -> gone.add(id(y)));
        }
        // Removal waits until the whole tree is collected, so each find above still sees the
        // children it needs.
        gone.forEach(id -> store.remove("resource", id));
        return null;
    }

    private static JsonObject saveLink(Req r) {
        long cid = r.cid();
        String url = r.need("linkUrl").trim(), name = r.need("name").trim();
        if (!url.matches("(?i)https?://\\S+")) {
            throw new Fail(BAD_REQUEST, "请输入正确的网址");
        }
        long parent = r.l("parentId");
        // A parentId of 0 puts the link at the top level. Any other value must be a folder of this
        // class.
        if (parent != 0) {
            JsonObject f = Kit.inClass(r, "resource", parent, "文件夹");
            if (!"FOLDER".equals(str(f, "type"))) {
                throw new Fail(BAD_REQUEST, "请选择文件夹");
            }
        }
        // type defaults to "URL" when none is sent.
        return store.add("resource", o("clazzId", cid, "parentId", parent, "name", name, "linkUrl", url, "type", r.s("type", "URL"), "createUserId", r.uid()));
    }

    /** Publishes class resources to a course: one RESOURCE activity each. */
    private static Object courseResources(Req r) {
        JsonObject course = Kit.inClass(r, "course", r.l("courseId"), "课程");
        List<Long> ids = new ArrayList<>();
        // Every "ids" value is parsed with Kit.ids and merged, so ids may arrive as several
        // parameters, or as lists within one.
        r.all.getOrDefault("ids", new ArrayList<>()).forEach(v -> ids.addAll(Kit.ids(v)));
        if (ids.isEmpty()) {
            throw new Fail(BAD_REQUEST, "请选择资源");
        }
        List<JsonObject> res = new ArrayList<>();
        // Every id is checked before anything is written, so one folder or foreign id among them
        // makes the whole request add nothing.
        for (long id : ids) {
            JsonObject x = Kit.inClass(r, "resource", id, "资源");
            if ("FOLDER".equals(str(x, "type"))) {
                throw new Fail(BAD_REQUEST, "不能发布文件夹");
            }
            res.add(x);
        }
        for (JsonObject x : res) {
            JsonObject a = store.add("activity", o("clazzId", num(course, "clazzId"), "courseId", id(course), "type", "RESOURCE", "title", str(x, "name"),
                    "resourceId", id(x), "resourceType", str(x, "type"), "linkUrl", str(x, "linkUrl"), "createUserId", r.uid(), "beginTime", Store.now()));
            // The courseResource row reuses the new activity's id as its identification, which
            // ties the two rows together.
            store.add("courseResource", o("identification", id(a), "clazzId", num(course, "clazzId"), "courseId", id(course), "resourceId", id(x)));
        }
        return null;
    }

    /** Posts (replacing) the class schedule: up to 100 characters and 1-9 pictures. */
    private static JsonObject saveSchedule(Req r) {
        long cid = r.cid();
        // The form field "content" is used first, with the JSON body's "content" as the fallback;
        // null passes the length check.
        String content = r.s("content", str(r.body(), "content"));
        JsonArray pics = new JsonArray();
        r.bodyArray("pictures").forEach(p -> pics.add(o("url", Beans.picUrl(p))));
        // Uploaded files from every upload field count as pictures, together with the body's
        // pictures array.
        r.files.values().forEach(l -> l.forEach(u -> pics.add(o("url", u))));
        // String.length counts UTF-16 units, so a character outside the BMP uses 2 of the 100.
        if (content != null && content.length() > 100) {
            throw new Fail(BAD_REQUEST, "日程内容最多100字");
        }
        if (pics.size() < 1 || pics.size() > 9) {
            throw new Fail(BAD_REQUEST, "请上传1到9张图片");
        }
        // The class's earlier schedules are removed only after both checks pass, so a rejected
        // post keeps the old one.
        store.t("schedule").removeIf(x -> num(x, "clazzId") == cid);
        JsonObject s = store.add("schedule", o("clazzId", cid, "type", "IMAGE", "content", content, "pictures", pics));
        // orderList and pictureBatchId are both set to the new row's id, after add has assigned
        // it.
        s.addProperty("orderList", id(s));
        s.addProperty("pictureBatchId", id(s));
        return s;
    }

    /** LearnStatisticsRule of the class (zeros and the training period until set). */
    static JsonObject rule(JsonObject c) {
        List<JsonObject> l = store.where("learnStatRule", "clazzId", id(c));
        if (!l.isEmpty()) {
            // If there are several rows for the class, the first one wins.
            return l.get(0);
        }
        // The default rule has zero counts and the class's training dates, with resourceEndTime
        // set to the training end. A later call finds it through the lookup above.
        return store.add("learnStatRule", o("clazzId", id(c), "resourceViewCount", 0, "resourceLearnTime", 0, "resourceEndTime", str(c, "trainingEndDate"),
                "minRequiredCourseLearnTime", 0, "requiredCourseNeedAllDone", 0, "minOptionalCourseLearnTime", 0, "minOptionalCourseSelectCount", 0,
                "optionalCourseNeedAllDone", 0, "beginDate", str(c, "trainingBeginDate"), "endDate", str(c, "trainingEndDate"), "learnTimeUnit", 1));
    }

    private static Object updateRule(Req r) {
        JsonObject c = r.clazz();
        JsonObject rule = rule(c);
        String[] nums = {"resourceViewCount", "resourceLearnTime", "minRequiredCourseLearnTime", "requiredCourseNeedAllDone", "minOptionalCourseLearnTime",
                "minOptionalCourseSelectCount", "optionalCourseNeedAllDone", "learnTimeUnit"};
        for (String f : nums) {
            // Only fields that were sent change. Each must be plain digits after trimming, so
            // signs and decimals are refused.
            if (r.s(f) != null) {
                if (!r.s(f).trim().matches("\\d+")) {
                    throw new Fail(BAD_REQUEST, "请输入数字");
                }
                // Fields are written into the rule object one at a time, so a bad field later in
                // the list fails after the earlier ones are already set. A digit string beyond the
                // range of long makes Long.parseLong throw NumberFormatException instead of Fail.
                rule.addProperty(f, Long.parseLong(r.s(f).trim()));
            }
        }
        // resourceLearnEndDate is preferred, with resourceEndTime as the fallback.
        String end = r.s("resourceLearnEndDate", r.s("resourceEndTime"));
        if (end != null) {
            // The date must parse (Kit.time is not 0) and must not come before trainingBeginDate.
            // The comparison is lexical, so both values need the same zero-padded, year-first
            // format.
            if (Kit.time(end) == 0 || end.compareTo(String.valueOf(str(c, "trainingBeginDate"))) < 0) {
                throw new Fail(BAD_REQUEST, "截止日期须在培训期内");
            }
            rule.addProperty("resourceEndTime", end);
        }
        return null;
    }

    /** course/save.json and course/update.json: a single-day, multi-day or live course of the class. */
    private static JsonObject saveCourse(Req r, JsonObject old) {
        JsonObject c = r.clazz();
        String name = r.need("name").trim(), date = r.need("courseDate"), type = r.s("type", "SINGLE");
        String bt = r.s("beginTime"), et = r.s("endTime"), endDate = r.s("endDate");
        if (Kit.time(date) == 0) {
            throw new Fail(BAD_REQUEST, "请选择上课日期");
        }
        // The start-before-end check applies only when both times are sent and there is no
        // endDate, because on a multi-day course the last day may end at an earlier clock time
        // than the first day began.
        if (bt != null && et != null && Kit.time(date + " " + et) <= Kit.time(date + " " + bt) && endDate == null) {
            throw new Fail(BAD_REQUEST, "结束时间须晚于开始时间");
        }
        // endDate and courseDate are compared as strings, which needs matching formats. An equal
        // date is allowed.
        if (endDate != null && endDate.compareTo(date) < 0) {
            throw new Fail(BAD_REQUEST, "结束日期须晚于开始日期");
        }
        long teacher = r.l("mainTeacherId");
        // A mainTeacherId of 0 means no teacher and skips the membership check.
        if (teacher != 0 && !store.isMember(c, teacher)) {
            throw new Fail(NOT_FOUND, "讲师不在本班级");
        }
        List<Long> assistants = new ArrayList<>();
        r.all.getOrDefault("assistantIds", new ArrayList<>()).forEach(v -> assistants.addAll(Kit.ids(v)));
        // The 20-assistant limit applies to every type, but the assistants are stored only for
        // LIVE courses.
        if (assistants.size() > 20) {
            throw new Fail(BAD_REQUEST, "助教最多20人");
        }
        JsonObject course = old != null ? old : o("clazzId", id(c), "createUserId", r.uid());
        course.addProperty("name", name);
        course.addProperty("type", type);
        course.addProperty("courseDate", date);
        // a multi-day course is sent without times: it runs from the first day's start to the last day's end
        course.addProperty("beginTime", bt == null && endDate != null ? "00:00" : bt);
        course.addProperty("endTime", et == null && endDate != null ? "23:59" : et);
        // Without an endDate, the course ends on its courseDate.
        course.addProperty("endDate", endDate != null ? endDate : date);
        course.addProperty("location", r.s("location", ""));
        course.addProperty("description", r.s("description", ""));
        // Unlike editMulti, this overwrites the field even when it is missing. On update, a
        // subjectType or learnTime that is left out becomes JSON null, while location and
        // description become "".
        course.addProperty("subjectType", r.s("subjectType"));
        course.addProperty("learnTime", r.s("learnTime"));
        course.addProperty("mainTeacherId", teacher);
        if ("LIVE".equals(type)) {
            course.add("assistantIds", Kit.longs(assistants));
            course.addProperty("visitorSwitch", r.i("visitorSwitch", 0));
        }
        if (old == null) {
            course.addProperty("createEva", "true".equals(r.s("createEva")) ? 1 : 0);
            course.addProperty("createIntro", "true".equals(r.s("createIntro")) ? 1 : 0);
            // roomCode is set after store.add because it is derived from the id that add assigns;
            // for example id 42 gives "100042".
            store.add("course", course);
            if ("LIVE".equals(type)) {
                course.addProperty("roomCode", String.valueOf(100000 + id(course)));
                course.addProperty("liveStatus", "WAITING");
            }
            if ("true".equals(r.s("createEva"))) {
                // Surveys are created only when a course is first saved. Updates never add or
                // remove them, or change the createEva and createIntro flags.
                PaperApi.courseSurvey(course, "EVALUATION", r.uid());
            }
            if ("true".equals(r.s("createIntro"))) {
                PaperApi.courseSurvey(course, "INTROSPECTION", r.uid());
            }
        }
        return Beans.course(course);
    }

    /** Edits a merged-class live course: its fields, assistants (up to 20) and classes (up to 10). */
    private static JsonObject editMulti(Req r) {
        r.user();
        // The course is found by id or courseId in any class. A course that is not MULTI_LIVE is
        // reported as not found.
        JsonObject course = store.need("course", Kit.first(r, "id", "courseId"), "课程");
        if (!"MULTI_LIVE".equals(str(course, "type"))) {
            throw new Fail(NOT_FOUND, "课程不存在");
        }
        List<Long> classes = new ArrayList<>(), assistants = new ArrayList<>();
        r.all.getOrDefault("refClazzIds", new ArrayList<>()).forEach(v -> classes.addAll(Kit.ids(v)));
        r.all.getOrDefault("assistantIds", new ArrayList<>()).forEach(v -> assistants.addAll(Kit.ids(v)));
        // 1 to 10 classes are required and each must exist; otherwise store.need fails. Every
        // check runs before the course is touched.
        if (classes.isEmpty() || classes.size() > 10) {
            throw new Fail(BAD_REQUEST, "请选择1到10个班级");
        }
        if (assistants.size() > 20) {
            throw new Fail(BAD_REQUEST, "助教最多20人");
        }
        for (long cid : classes) {
            store.need("clazz", cid, "班级");
        }
        // Only the fields that were sent are copied.
        for (String f : new String[]{"name", "courseDate", "beginTime", "endTime", "endDate", "description", "learnTime"}) {
            if (r.s(f) != null) {
                course.addProperty(f, r.s(f));
            }
        }
        // mainTeacherId changes only when a nonzero value is sent.
        if (r.l("mainTeacherId") != 0) {
            course.addProperty("mainTeacherId", r.l("mainTeacherId"));
        }
        // visitorSwitch, refClazzIds and assistantIds are always replaced. An omitted
        // visitorSwitch becomes 0 and omitted lists become empty.
        course.addProperty("visitorSwitch", r.i("visitorSwitch", 0));
        course.add("refClazzIds", Kit.longs(classes));
        course.add("assistantIds", Kit.longs(assistants));
        return Beans.course(course);
    }

    /** The organisation's classes (those of the signed-in user's class's organisation). */
    private static List<JsonObject> orgClassList(Req r) {
        JsonObject mine = r.clazz();
        // An organizationId in the request overrides the organisation of the current class, though
        // r.clazz() is still called first.
        long org = r.l("organizationId") != 0 ? r.l("organizationId") : num(mine, "organizationId");
        return store.find("clazz", c -> num(c, "organizationId") == org);
    }

    /** CommonPageBean of SelectMemeberBean: the organisation's users of the roles, matching keyword (name, phone or username). */
    private static JsonObject people(Req r, String... roles) {
        String key = r.s("keyword", "");
        List<JsonObject> l = new ArrayList<>();
        // A user who belongs to several classes of the organisation is listed once, the first time
        // they are found.
        List<Long> seen = new ArrayList<>();
        for (JsonObject c : orgClassList(r)) {
            for (JsonObject u : store.members(c)) {
                boolean role = java.util.Arrays.asList(roles).contains(str(u, "role"));
                String hay = str(u, "name") + " " + str(u, "phone") + " " + str(u, "username");
                // An empty keyword matches everyone, because contains("") is always true.
                if (role && !seen.contains(id(u)) && hay.contains(key)) {
                    seen.add(id(u));
                    l.add(o("id", id(u), "name", str(u, "name"), "phone", str(u, "phone"), "username", str(u, "username"), "role", str(u, "role"),
                            "miniAvatar", str(Beans.user(u), "miniAvatar"), "enable", true));
                }
            }
        }
        return Kit.page(l, r);
    }

    private static JsonArray orgClasses(Req r) {
        String key = r.s("keyword", "");
        JsonArray a = new JsonArray();
        for (JsonObject c : orgClassList(r)) {
            // String.valueOf turns a missing name into the text "null", which a keyword such as
            // "nu" would match.
            if (String.valueOf(str(c, "name")).contains(key)) {
                int managers = (int) store.members(c).stream().filter(u -> "CLAZZMANAGER".equals(str(u, "role"))).count();
                a.add(o("clazzId", id(c), "clazzName", str(c, "name"), "trainingBeginDate", str(c, "trainingBeginDate"), "trainingEndDate", str(c, "trainingEndDate"),
                        "managerCount", managers, "studentCount", Beans.students(c).size()));
            }
        }
        return a;
    }

    private static List<Long> electiveCourses(JsonObject e) {
        List<Long> l = new ArrayList<>();
        // An elective without courseIds gives an empty list.
        if (e.has("courseIds")) {
            e.getAsJsonArray("courseIds").forEach(x -> l.add(x.getAsLong()));
        }
        return l;
    }

    private static List<JsonObject> choices(long electiveId, long courseId) {
        // A courseId of 0 matches the elective's choices for all of its courses.
        return store.find("electiveChoice", x -> num(x, "electiveId") == electiveId && (courseId == 0 || num(x, "courseId") == courseId));
    }

    /** SelectingCourseRootBean list: each elective with its courses and how many chose each. */
    private static JsonArray electives(Req r) {
        JsonObject c = r.clazz();
        int students = Beans.students(c).size();
        JsonArray a = new JsonArray();
        int nor = 0;
        for (JsonObject e : store.where("elective", "clazzId", id(c))) {
            JsonArray items = new JsonArray();
            int n = 0;
            for (long cid : electiveCourses(e)) {
                JsonObject course = store.byId("course", cid);
                // Deleted courses are skipped, and the item "nor" numbers only the remaining ones,
                // starting at 1.
                if (course != null) {
                    JsonObject t = store.byId("user", num(course, "mainTeacherId"));
                    items.add(o("id", cid, "name", str(course, "name"), "mainTeacherName", t == null ? "" : str(t, "name"), "selectedCount", choices(id(e), cid).size(),
                            "upperLimit", num(e, "upperLimit"), "nor", ++n));
                }
            }
            // Users are collected in a set, so someone with several choices in the elective counts
            // once in selectedUserCount.
            java.util.Set<Long> chose = new java.util.HashSet<>();
            choices(id(e), 0).forEach(x -> chose.add(num(x, "userId")));
            a.add(o("courseElective", o("id", id(e), "description", str(e, "description"), "courseDate", str(e, "courseDate"), "beginTime", str(e, "beginTime"),
                    "endTime", str(e, "endTime"), "openBeginTime", str(e, "openBeginTime"), "openEndTime", str(e, "openEndTime"), "selectedUserCount", chose.size(),
                    "totalUserCount", students, "nor", ++nor), "courseElectiveDetailList", items));
        }
        return a;
    }

    private static JsonObject chooser(JsonObject u, String courseName) {
        return o("identification", id(u), "name", str(u, "name"), "miniAvatar", str(Beans.user(u), "miniAvatar"), "courseName", courseName);
    }

    private static JsonObject electiveUsers(Req r) {
        JsonObject e = Kit.inClass(r, "elective", r.l("electiveId"), "选课");
        JsonArray chose = new JsonArray(), not = new JsonArray();
        for (JsonObject u : Beans.students(r.clazz())) {
            List<JsonObject> mine = store.find("electiveChoice", x -> num(x, "electiveId") == id(e) && num(x, "userId") == id(u));
            // A student with no choice gets a null courseName. For a student with choices, only
            // the first one is shown, and "" is used if that course is gone.
            if (mine.isEmpty()) {
                not.add(chooser(u, null));
            } else {
                JsonObject course = store.byId("course", num(mine.get(0), "courseId"));
                chose.add(chooser(u, course == null ? "" : str(course, "name")));
            }
        }
        return o("selectedUserList", chose, "notSelectUserList", not);
    }

    private static JsonArray courseChosenBy(Req r) {
        JsonObject course = Kit.inClass(r, "course", r.l("courseId"), "课程");
        JsonArray a = new JsonArray();
        // Choices from every elective that points at the course are listed. Users who no longer
        // exist are skipped.
        for (JsonObject x : store.where("electiveChoice", "courseId", id(course))) {
            JsonObject u = store.byId("user", num(x, "userId"));
            if (u != null) {
                a.add(chooser(u, str(course, "name")));
            }
        }
        return a;
    }

    /** NetCourseDetailItem list: the online course's items, finished (and where the user stopped) for the user. */
    private static JsonArray netCourseItems(Req r) {
        JsonObject n = Kit.inClass(r, "netCourse", r.l("netCourseId"), "网络课程");
        // A nonzero userId in the request replaces the current user.
        long uid = r.l("userId") != 0 ? r.l("userId") : r.uid();
        JsonArray a = new JsonArray();
        JsonArray items = n.has("items") ? n.getAsJsonArray("items") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            String rid = str(it, "resourceId");
            // Records are matched on itemId as text; a missing resourceId becomes "null" through
            // String.valueOf.
            List<JsonObject> rec = store.find("learnRecord", x -> num(x, "netCourseId") == id(n) && num(x, "userId") == uid && String.valueOf(rid).equals(str(x, "itemId")));
            // finished is 1 when any matching record is finished. breakPoint comes from the last
            // matching record in store order, or is 0 when there is none.
            a.add(o("resourceType", str(it, "resourceType"), "resourceUrl", str(it, "resourceUrl"), "itemName", str(it, "itemName"), "resourceId", rid,
                    "netCourseId", String.valueOf(id(n)), "finished", rec.stream().anyMatch(x -> num(x, "finished") == 1) ? 1 : 0,
                    "breakPoint", rec.isEmpty() ? 0 : num(rec.get(rec.size() - 1), "breakPoint")));
        }
        return a;
    }

    /** Chooses an optional online course for the user (at most the rule's minOptionalCourseSelectCount when set, counted elsewhere). */
    private static Object selectNetCourse(Req r) {
        JsonObject n = Kit.inClass(r, "netCourse", r.l("netCourseId"), "网络课程");
        long uid = r.l("userId") != 0 ? r.l("userId") : r.uid();
        if (!"OPTIONAL".equals(str(n, "courseType"))) {
            throw new Fail(BAD_REQUEST, "必修课无需选择");
        }
        // A second choice of the same course by the same user is refused, so each user has at most
        // one row per online course.
        if (!store.find("netCourseChoice", x -> num(x, "netCourseId") == id(n) && num(x, "userId") == uid).isEmpty()) {
            throw new Fail(BAD_REQUEST, "已选择该课程");
        }
        store.add("netCourseChoice", o("clazzId", num(n, "clazzId"), "netCourseId", id(n), "userId", uid));
        return null;
    }
}
