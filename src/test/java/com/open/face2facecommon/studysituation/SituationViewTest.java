/*
 * Tests that SituationView builds one row per activity item and sends a tap to the listener method
 * for that item's type. A second dataFiltrate call on the same view then rebuilds the rows with
 * one fewer.
 */
package com.open.face2facecommon.studysituation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.open.face2facecommon.factory.studysituation.ActivityItemType;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SituationViewTest {

    private static ActivityItemType item(String type, String name) {
        ActivityItemType t = new ActivityItemType();
        t.itemType = type;
        t.itemName = name;
        return t;
    }

    @Test
    public void aRowTapGoesToTheListenerOfItsTypeAndClassPartsSkipManualGrades() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SituationView view = new SituationView(activity);
        final List<String> calls = new ArrayList<>();
        // A dynamic proxy implements every listener method by recording its name, so the test
        // covers whichever method each type maps to without writing one override per method.
        view.setSituationClickListener((SituationView.SituationClickListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SituationView.SituationClickListener.class},
                (proxy, method, args) -> calls.add(method.getName())));
        // NEWTYPE is a type with no dedicated handler; the expected calls show that it falls
        // through to toOther.
        List<ActivityItemType> items = Arrays.asList(item("HOMEWORK", "作业"), item("EXAM", "考试"),
                item("MANUALLY_OPERATE", "加减分"), item("NEWTYPE", "新功能"));

        new SituationType().dataFiltrate(new StudentStudySituation(), null, items, view);
        assertEquals(4, view.getChildCount());
        // Children are clicked in order, so the recorded names line up with the item order.
        for (int i = 0; i < view.getChildCount(); i++) view.getChildAt(i).performClick();
        assertEquals("[toHomeWork, toExam, toGradeSet, toOther]", calls.toString());

        // The same four items, with a null situation and a trailing 1, produce three rows, so this
        // variant leaves one item out.
        new SituationType().dataFiltrate(null, null, items, view, 1);
        assertEquals(3, view.getChildCount());
    }
}
