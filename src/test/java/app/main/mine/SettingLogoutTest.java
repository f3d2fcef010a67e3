/*
 * Logs a user out from the settings page and checks both sides of the logout. On the device side,
 * it checks the confirmation dialog's message, the session marked as logged out and the page
 * finishing. On the server side, it checks that the device's push binding and the old token have
 * been removed.
 */
package app.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.mitenia.session.Session;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;

@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {

    @Test
    public void logsOutFromTheSettingsPageAndUnbindsTheDevice() throws Exception {
        BackendServer server = Backend.start();
        try {
            Backend.login("13800000000");
            // The token is read before logout so the final assertion can look it up on the server
            // afterwards.
            String token = Session.getInstance().getToken();
            SettingFragment settings = Robolectric.setupActivity(SettingFragment.class);
            PushAgent.getInstance(settings).setRegistrationId("device-1");
            // Binds the device's registration id to the user on the server, so an empty
            // pushDevices after logout shows the unbind request ran.
            server.getStore().pushDevices.put(UmengRegistrar.getRegistrationId(settings), "U10001");

            settings.findViewById(R.id.logoutBtn).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(settings.getString(R.string.exit_msg),
                    ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());
            dialog.findViewById(R.id.confirmBtn).performClick();
            assertTrue(Session.getInstance().isLogout());
            assertTrue(settings.isFinishing());

            // The toast and the unbind come from background requests, so both conditions are
            // polled together.
            Backend.await(() -> "账号退出成功".equals(ShadowToast.getTextOfLatestToast())
                    && server.getStore().pushDevices.isEmpty());
            assertNull(server.getStore().userOfToken(token));
        } finally {
            Backend.stop(server);
        }
    }
}
