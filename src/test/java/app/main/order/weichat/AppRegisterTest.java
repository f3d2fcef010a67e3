/*
 * Sends WeChat's refresh broadcast under Robolectric and checks that AppRegister.appId is the last
 * entry WXAPIFactory reports as registered.
 */
package app.main.order.weichat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

    @Test
    public void weChatsRefreshBroadcastRegistersTheApp() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The receiver only runs once the main looper is idled, so the registry must be read after
        // this step.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> registered = WXAPIFactory.getRegisteredApps();
        assertEquals(AppRegister.appId, registered.get(registered.size() - 1));
    }
}
