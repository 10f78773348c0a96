/*
 * Checks DBManager's member cache, stored through ActiveAndroid, which is initialized before each
 * test and disposed after it. Members are saved per class id and read back in several ways: by
 * member and class, by an id string plus class, by role, and for the speaker slot. They are also
 * deleted per class. Further tests merge a server change set parsed by Gson, tracking its version,
 * and clear a class's rows when a zero version is recorded.
 */
package com.face2facelibrary.factory.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.activeandroid.ActiveAndroid;
import com.face2facelibrary.LibTestApp;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The member cache keeps members per class in SQLite and finds them again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class DBManagerTest {
    @Before
    public void open() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        ActiveAndroid.dispose();
    }

    @Test
    public void savedMembersAreFoundByIdImNameAndType() {
        DBManager.saveClazzMember("张三", "a.png", 3, "STUDENT", 11, 1, "一中");
        DBManager.saveClazzMember("李四", "b.png", 3, "PROFESSOR", 12, 0, "大学", "lisi", "13800000000");
        DBManager.saveClazzMember("王五", "c.png", 4, "STUDENT", 11, 1, "二中");
        // Member 11 in class 3 is saved again: the lookup returns the later name and the role
        // count stays 1, so a repeat save replaces the row.
        DBManager.saveClazzMember("张三丰", "a2.png", 3, "STUDENT", 11, 1, "一中");

        ClazzMember m = DBManager.selectClazzMember(11, 3);
        assertEquals("张三丰", m.nikeName);
        // The id string is the class id, a dot, then the member id, as in 3.11; the string lookup
        // takes that form with the class given as text.
        assertEquals("3.11", m.getEmobid());
        assertEquals("lisi", DBManager.selectClazzMember("3.12", "3").username);
        assertEquals("王五", DBManager.selectClazzMember(11, 4).getName());
        assertEquals(1, DBManager.selectClazzMemberWithType("STUDENT", 3).size());
        assertEquals(1, DBManager.getCountByType("STUDENT", 3));
        // Only the PROFESSOR row of class 3 comes back; class 4 has none and yields null, not an
        // empty list.
        assertEquals("李四", DBManager.selectClazzMemberForSpeaker(3).get(0).getName());
        assertNull(DBManager.selectClazzMemberForSpeaker(4));

        // Deletion is scoped to the class, so member 11 stays in class 4.
        DBManager.deleteClazzMember(11, 3);
        assertNull(DBManager.selectClazzMember(11, 3));
        assertNotNull(DBManager.selectClazzMember(11, 4));
    }

    @Test
    public void valuesAreStoredAsTextNotAsSql() {
        DBManager.saveClazzMember("x' OR '1'='1", "", 3, "STUDENT", 20, 0, null);
        // The quoted text, used as a role, matches no row instead of every row, and it reads back
        // unchanged as a name.
        assertEquals(0, DBManager.selectClazzMemberWithType("x' OR '1'='1", 3).size());
        assertEquals("x' OR '1'='1", DBManager.selectClazzMember(20, 3).nikeName);
    }

    @Test
    public void changesFromTheServerAreAppliedAndVersioned() {
        DBManager.saveClazzMember("旧成员", "", 3, "STUDENT", 30, 1, null);
        ClazzMemberBean changes = new Gson().fromJson("{\"version\":1700000000000,"
                + "\"userList\":[{\"identification\":31,\"name\":\"新学员\",\"role\":\"STUDENT\"}],"
                + "\"deleteList\":[30]}", ClazzMemberBean.class);

        // The 2 counts one member added and one deleted; the stored version is the one in the
        // JSON, and an empty change set reports 0.
        assertEquals(2, DBManager.updateClazzMembers(3, changes, "now"));
        assertEquals(1700000000000L, DBManager.getMemberVersion(3));
        assertNull(DBManager.selectClazzMember(30, 3));
        assertEquals("新学员", DBManager.selectClazzMember(31, 3).nikeName);
        assertEquals(0, DBManager.updateClazzMembers(3, new ClazzMemberBean(), "now"));
    }

    @Test
    public void aResetVersionDropsTheClassCache() {
        DBManager.saveClazzMember("张三", "", 3, "STUDENT", 40, 1, null);
        // A recorded version of 0 makes initMemberDB drop the class's cached members.
        DBManager.saveMemberRecord(3, 0, "now");
        DBManager.initMemberDB(3);
        assertNull(DBManager.selectClazzMember(40, 3));
    }
}
