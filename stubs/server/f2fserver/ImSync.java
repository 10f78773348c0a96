package f2fserver;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.TimHub;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static f2fserver.F2fServer.store;
import static f2fserver.Store.id;
import static f2fserver.Store.num;
import static f2fserver.Store.str;

/**
 * Keeps the IM service (the IM replacement's TimHub, driven as a backend drives it through the service's
 * REST API) in step with the store: each user's IM account with its name, the class group ("clazz" + id),
 * each discussion's group (its imId, "act" + id) and each member group ("group" + id), with their members.
 * The class's staff are in every group chat of the class.
 */
final class ImSync {
    private ImSync() {
    }

    static void sync() {
        TimHub hub = TimHub.get();
        for (JsonObject u : store.t("user")) {
            hub.importUser(Beans.imId(id(u)), str(u, "name"));
        }
        for (JsonObject c : store.t("clazz")) {
            Set<Long> staff = new LinkedHashSet<>();
            store.members(c).stream().filter(u -> !"STUDENT".equals(str(u, "role"))).forEach(u -> staff.add(id(u)));
            Set<Long> all = new LinkedHashSet<>();
            store.members(c).forEach(u -> all.add(id(u)));
            group(hub, "clazz" + id(c), str(c, "name"), all);
            for (JsonObject a : store.find("activity", x -> num(x, "clazzId") == id(c) && "DISCUSS".equals(str(x, "type")) && str(x, "imId") != null)) {
                group(hub, str(a, "imId"), str(a, "title"), with(staff, Kit.targets(a)));
            }
            for (JsonObject g : store.where("subgroup", "clazzId", id(c))) {
                group(hub, "group" + id(g), str(g, "name"), with(staff, GroupApi.userIds(g)));
            }
        }
    }

    private static Set<Long> with(Set<Long> staff, List<Long> more) {
        Set<Long> s = new LinkedHashSet<>(staff);
        s.addAll(more);
        return s;
    }

    private static void group(TimHub hub, String groupId, String name, Set<Long> uids) {
        Set<String> ims = new LinkedHashSet<>();
        uids.forEach(u -> ims.add(Beans.imId(u)));
        hub.syncGroup(groupId, name, ims);
    }
}
