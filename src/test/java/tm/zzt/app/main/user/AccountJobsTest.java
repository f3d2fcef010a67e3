/*
 * Drives the account screens under Robolectric against the backend server from Backend.start,
 * which runs around each test. Each test types into fields with Backend.type, clicks a button, and
 * uses Backend.await to poll until the asynchronous answer shows. It then checks what the user
 * sees, such as the toast text, whether the activity is finishing and which activity it started.
 * It also checks the state left behind, either in the server's store or in the Session singleton.
 */
package tm.zzt.app.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.type;

import android.app.Activity;
import android.content.Intent;

import com.mitenia.session.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.main.MainActivity;

/** The account jobs (log in, register, forgotten and changed password, expiry) against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Set before every test by startServer; tests read its store to look up or alter accounts, and
     * read the codes it would have texted.
     */
    BackendServer server;

    @Before
    public void startServer() {
        server = Backend.start();
    }

    @After
    public void stopServer() throws Exception {
        Backend.stop(server);
    }

    @Test
    public void logsInAfterRefusingABlankNameAndAShortPassword() throws Exception {
        // The "source" extra is "login" here and "register" in the next test, the only difference
        // in how the two activities are built.
        UserRegisterLoginActivity activity = Robolectric.buildActivity(UserRegisterLoginActivity.class,
                new Intent().putExtra("source", "login")).setup().get();
        // The first click has both fields empty, so the blank-name toast must come before any
        // password check.
        activity.findViewById(R.id.loginBtn).performClick();
        assertEquals(activity.getString(R.string.login_loginNameBlankMessage), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.loginName, "13800000000");
        // Five digits draws the length toast, while six digits at the next attempt goes through,
        // so the shortest accepted password here is six.
        type(activity, R.id.password, "12345");
        activity.findViewById(R.id.loginBtn).performClick();
        assertEquals(activity.getString(R.string.password_length_error), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.password, "123456");
        activity.findViewById(R.id.loginBtn).performClick();
        // Login answers asynchronously, so the test waits for the activity to finish; checking at
        // once would race the request.
        Backend.await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Proves that the token the client now holds maps on the server to the typed account, not
        // just that the screen closed.
        assertEquals("13800000000", server.getStore().userOfToken(Session.getInstance().getToken()).loginName);
    }

    @Test
    public void registersInTwoStepsWithTheTextedCode() throws Exception {
        UserRegisterLoginActivity activity = Robolectric.buildActivity(UserRegisterLoginActivity.class,
                new Intent().putExtra("source", "register")).setup().get();
        type(activity, R.id.mobileNo, "13700000000");
        activity.findViewById(R.id.verifyCodeBtn).performClick();

        // The submit button is looked for only after the code request; waiting for it to exist
        // marks the start of the second step.
        Backend.await(() -> activity.findViewById(R.id.submitBtn) != null);
        // lastCode gives the code the server sent to this number, so no real text message is
        // involved.
        type(activity, R.id.verifyCode, server.lastCode("13700000000"));
        type(activity, R.id.password, "123456");
        activity.findViewById(R.id.submitBtn).performClick();
        Backend.await(() -> "恭喜你注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, registration must open MainActivity, put the new number in the
        // Session and leave the account in the store.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13700000000", Session.getInstance().getCurrentUser().getLoginName());
        assertNotNull(server.getStore().userByLoginName("13700000000"));
    }

    @Test
    public void resetsAForgottenPasswordInTwoSteps() throws Exception {
        ForgetPwdStep1Activity step1 = Robolectric.setupActivity(ForgetPwdStep1Activity.class);
        type(step1, R.id.loginName, "13900000000");
        step1.findViewById(R.id.vcBtn).performClick();
        // The code button turning disabled is taken as the sign that the code was sent, so
        // lastCode is read only after it.
        Backend.await(() -> !step1.findViewById(R.id.vcBtn).isEnabled());
        type(step1, R.id.verifyCode, server.lastCode("13900000000"));
        step1.findViewById(R.id.submitBtn).performClick();
        Backend.await(() -> shadowOf(step1).peekNextStartedActivity() != null);

        // Step 2 is built from the intent step 1 started, so anything step 1 put into it reaches
        // step 2 as it would in the app.
        ForgetPwdStep2Activity step2 = Robolectric.buildActivity(ForgetPwdStep2Activity.class,
                shadowOf(step1).getNextStartedActivity()).setup().get();
        type(step2, R.id.newPassword, "654321");
        type(step2, R.id.reNewPassword, "654321");
        step2.findViewById(R.id.submitBtn).performClick();
        Backend.await(() -> shadowOf(step2).peekNextStartedActivity() != null);
        assertEquals("恭喜，密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
        // A reset ends with the user logged in as the number that was verified.
        assertEquals("13900000000", Session.getInstance().getCurrentUser().getLoginName());
    }

    @Test
    public void changesThePasswordOnlyWhenTheOldOneMatches() throws Exception {
        Backend.login("13800000000");
        // The stored account is fetched so the test can change its saved password under the
        // running client.
        Account user = server.getStore().userByLoginName("13800000000");
        // Stored by a client whose cipher had its key: what this client sends does not match it.
        user.password = "9f6c9bca15301ab7";
        UserModifyPwdActivity activity = Robolectric.setupActivity(UserModifyPwdActivity.class);
        type(activity, R.id.oldPassword, "123456");
        type(activity, R.id.newPassword, "654321");
        type(activity, R.id.reNewPassword, "654321");
        activity.findViewById(R.id.saveBtn).performClick();
        // A wrong old password must give this toast and leave the screen open.
        Backend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        user.password = "";
        // The second click reuses the typed fields unchanged; only the stored password differs, so
        // the new outcome comes from the server's comparison alone.
        activity.findViewById(R.id.saveBtn).performClick();
        Backend.await(() -> activity.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenLogsTheUserOutWithItsMessage() throws Exception {
        Backend.login("13800000000");
        // The server drops this user's tokens while the client still holds one, so the next
        // authenticated request is refused.
        server.expireTokens("13800000000");
        UserModifyPwdActivity activity = Robolectric.setupActivity(UserModifyPwdActivity.class);
        type(activity, R.id.oldPassword, "123456");
        type(activity, R.id.newPassword, "654321");
        type(activity, R.id.reNewPassword, "654321");
        activity.findViewById(R.id.saveBtn).performClick();
        // The refused token must log the Session out and show the auth-error toast, not a save
        // result.
        Backend.await(() -> Session.getInstance().isLogout());
        assertEquals(activity.getString(R.string.alert_auth_error_msg), ShadowToast.getTextOfLatestToast());
    }
}
