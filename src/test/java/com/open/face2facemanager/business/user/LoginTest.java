/*
 * Tests SMS-code login and the class session that follows, from the login screen through the class
 * choice to the main screen, plus switching class and logging out. requestCode and submitCode fill
 * in the login screen. next and open follow each started intent so the flow can be checked step by
 * step. Login state is checked through PreferencesHelper and TApplication. PROFESSOR has one class
 * (id 11) and goes straight to the main screen, while MANAGER has two and is sent to the class
 * choice.
 */
package com.open.face2facemanager.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facemanager.R;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.utils.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Login by phone and SMS code, the class choice, switching class and logging out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends JobTestBase {

    /**
     * Returns the name of the activity class that the intent targets, which lets tests compare it
     * with the expected screen.
     */
    private static String className(Intent main) {
        return main.getComponent().getClassName();
    }

    // The right code opens the professor's only class straight on the main screen
    @Test
    public void rightCodeLogsIn() {
        Activity login = launch();
        assertTrue(login instanceof MobileLoginActivity);
        submitCode(login, requestCode(login, PROFESSOR));
        assertEquals(MainActivity.class.getName(), className(next(login)));
        assertTrue(PreferencesHelper.getInstance().isLogin());
        assertEquals("PROFESSOR", PreferencesHelper.getInstance().getBean(UserBean.class).getRole());
        // The only class the professor has, id 11, is saved as the current class without a choice
        // screen.
        assertEquals(11, PreferencesHelper.getInstance().getBean(ClassEntity.class).identification);
    }

    // A wrong code is refused and the user stays on the login screen
    @Test
    public void wrongCodeIsRefused() {
        Activity login = launch();
        String code = requestCode(login, MANAGER);
        // The submitted code is made different from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        submitCode(login, code.equals("000000") ? "111111" : "000000");
        // The loading dialog appears as soon as the code is submitted, before the server replies.
        assertTrue(DialogManager.getInstance().isNetLoadingShowing());
        waitFor(() -> !DialogManager.getInstance().isNetLoadingShowing());   // the server's refusal arrived
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(PreferencesHelper.getInstance().isLogin());
    }

    // A user with two classes picks one, and the session opens in that class
    @Test
    public void twoClassesAreOfferedAndTheChosenOneOpens() {
        Activity login = launch();
        submitCode(login, requestCode(login, MANAGER));
        // Two classes make login open the class choice instead of the main screen.
        Activity choice = open(next(login));
        assertTrue(choice instanceof SwitchClassActivity);
        assertEquals(2, ((RecyclerView) choice.findViewById(R.id.class_list)).getAdapter().getItemCount());
        choose(choice, "Middle School Science Cohort");
        assertEquals(MainActivity.class.getName(), className(next(choice)));
        // Choosing the second class (id 12) makes it the application's current class, and its name
        // is saved in preferences.
        assertEquals(12, TApplication.getInstance().getClazzId());
        assertEquals("Middle School Science Cohort", PreferencesHelper.getInstance().getBean(ClassEntity.class).name);
    }

    // Left menu → my page → class → the other class
    @Test
    public void switchesClass() {
        // The session starts in the first class, so the switch below is a real change to class 12.
        MainActivity main = loginToMain(MANAGER, "Primary Maths Cohort 2026");
        main.toggle();
        main.findViewById(R.id.rl_userbg).performClick();
        Activity page = open(next(main));
        page.findViewById(R.id.person_clazz_layout).performClick();
        Activity switchClass = open(next(page));
        ((EditText) switchClass.findViewById(R.id.ed_query)).setText("No such class");
        // A query that matches no class shows the empty view, which is filtered as the user types.
        waitFor(() -> switchClass.findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE);
        // The empty view is shown without the 没有班级 text.
        assertFalse(shows(switchClass, "没有班级"));
        ((EditText) switchClass.findViewById(R.id.ed_query)).setText("");
        // Clearing the query brings the full list back and hides the empty view again, so the
        // class can be chosen.
        waitFor(() -> switchClass.findViewById(R.id.no_data_view).getVisibility() == View.GONE);
        choose(switchClass, "Middle School Science Cohort");
        assertEquals(MainActivity.class.getName(), className(next(switchClass)));
        assertEquals(12, TApplication.getInstance().getClazzId());
    }

    // Left menu → settings → exit ends the session and returns to login
    @Test
    public void logoutReturnsToLogin() {
        MainActivity main = loginToMain(PROFESSOR, null);
        main.toggle();
        main.findViewById(R.id.ll_setting).performClick();
        Activity settings = open(next(main));
        settings.findViewById(R.id.btn_exit).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        assertEquals(MobileLoginActivity.class.getName(), className(next(settings)));
        assertFalse(PreferencesHelper.getInstance().isLogin());
        // Logging out clears both the login flag and the saved user.
        assertNull(PreferencesHelper.getInstance().getBean(UserBean.class));
    }
}
