/*
 * Tests the list of students who have not signed in. The test loads three students, filters them
 * by a name fragment and checks the count written into a tab label, then lays out the list and
 * taps rows. A recording listener appends one string per callback to a shared list, so the final
 * assert checks both which callbacks fired and their order.
 */
package com.open.face2facecommon.sign;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.sign.SignUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignListViewTest {
    private final List<String> actions = new ArrayList<>();

    /**
     * Each callback records its kind and the student's name (or the id for signFinish), so the
     * expected string spells out exactly what a tap triggered.
     */
    private final SignInfoOperListener listener = new SignInfoOperListener() {
        @Override public void signListItemClick(SignUser u) { actions.add("open:" + u.getName()); }
        @Override public void auditLeave(SignUser u) { actions.add("leave:" + u.getName()); }
        @Override public void addSign(String ids, String names, boolean autoJump) { actions.add("add:" + names); }
        @Override public void delSign(String ids, String names, boolean autoJump) { actions.add("del:" + names); }
        @Override public void signFinish(String id) { actions.add("finish:" + id); }
    };

    private static SignUser user(String name) {
        // Builds the user from JSON through Gson. Only the name differs between users; userId is 5
        // for all of them.
        return new com.google.gson.Gson().fromJson("{\"name\":\"" + name + "\",\"userId\":5}", SignUser.class);
    }

    @Test
    public void filterCountsTheMatchesInTheTabAndARowSignsTheStudentIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnSignListView view = new UnSignListView(activity, listener, 1);
        activity.setContentView(view);
        view.updata(Arrays.asList(user("张三"), user("李四"), user("张五")));
        TextView tab = new TextView(activity);
        // "张" matches 张三 and 张五 but not 李四, so the tab shows a count of 2.
        view.filter("张", tab);
        assertEquals("未签到(2)", tab.getText().toString());

        RecyclerView list = view.findViewById(R.id.common_sign_user_list);
        // Measuring and laying out makes the RecyclerView create its view holders; without this,
        // findViewHolderForAdapterPosition finds none.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // After the filter, position 1 holds 张五 rather than 李四, so "add:张五" proves the rows follow
        // the filtered list.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.common_sign_user_action_tv).performClick();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("[add:张五, open:张三]", actions.toString());
    }
}
