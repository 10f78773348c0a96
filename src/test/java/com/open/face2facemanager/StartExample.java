package com.open.face2facemanager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.LeftFragment;
import com.open.face2facemanager.business.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;


/**
 * The start as a user goes through it, with Robolectric as the host: JobTestBase runs the backend
 * replacement seeded from stubs/server/seed.json and points f2f.endpoint at it; then the launcher,
 * login by phone and SMS code, the class choice, the main tabs and the left menu print what they show.
 * Run: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class StartExample extends JobTestBase {

    @Test
    public void start() {
        run(MANAGER, "Primary Maths Cohort 2026");   // a class manager with two classes
        TApplication.getInstance().exit();              // what logging out does
        run(PROFESSOR, null);                           // a professor with one class
    }

    private void run(String phone, String className) {
        Activity login = launch();
        show("Login", login.getWindow().getDecorView());
        String code = requestCode(login, phone);
        System.out.println("  SMS code for " + phone + ": " + code);
        submitCode(login, code);
        Activity next = open(next(login));
        if (className != null) {
            show("Class choice", next.getWindow().getDecorView());
            choose(next, className);
            next = open(next(next));
        }
        MainActivity main = (MainActivity) next;
        int[] tabs = {R.id.mainNavigation, R.id.messageNavigation, R.id.groupNavigation, R.id.moreNavigation};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            idle(500);
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && !(f instanceof LeftFragment)) {
                    show("Main tab " + f.getClass().getSimpleName(), f.getView());
                }
            }
        }
        main.toggle();
        idle(300);
        show("Left menu", main.findViewById(R.id.menu_frame));
    }

    /** Prints the texts the user sees on a screen (id=text), in layout order. */
    private static void show(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[" + screen + "] " + String.join(" | ", texts));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            out.add(v.getResources().getResourceEntryName(v.getId()) + ": " + ((RecyclerView) v).getAdapter().getItemCount() + " rows");
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence shown = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (shown != null && shown.toString().trim().length() > 0) {
                String name = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId()) + "=";
                out.add(name + shown.toString().trim().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
