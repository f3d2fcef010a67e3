/*
 * Checks the app's version check against the backend's release record, which the tests edit in
 * place between steps. The seeded release equals the app's version, so the first check reports the
 * app as up to date. The settings test raises both the latest and the minimum version, expects a
 * prompt without a cancel button, and follows the download to an install intent whose file must
 * match the served apk byte for byte. The start-up test checks that the area cache is renewed and
 * that a prompt appears only for a newer release. shownDialog and shownMessage pick the prompt out
 * from among the other dialogs.
 */
package com.mitenia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mitenia.domain.CacheVersion;
import com.mitenia.framework.IDLApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.main.mine.SettingFragment;
import backend.BackendServer;
import backend.Store;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.cache.SystemConfigureStore;
import tm.zzt.app.domain.SystemConfigure;
import tm.zzt.app.main.MainActivity;

/** The update check (X1) against the backend's release (seed: 1.0.0, this app's version). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    BackendServer server;

    /**
     * The same object as the server store's release, so assigning its fields changes the later
     * replies.
     */
    Store.Release release;

    @Before
    public void startServer() {
        server = Backend.start();
        release = server.getStore().release;
    }

    @After
    public void stopServer() throws Exception {
        Backend.stop(server);
    }

    @Test
    public void settingsSayUpToDateElseOfferTheReleaseAndInstallItsDownload() throws Exception {
        SettingFragment settings = Robolectric.setupActivity(SettingFragment.class);
        settings.findViewById(R.id.checkVersionBtn).performClick();
        Backend.await(() -> settings.getString(R.string.current_version_hint).equals(shownMessage()));

        // Raising the minimum version to the latest makes the update mandatory, so the prompt
        // hides its cancel button.
        release.latestVersion = "1.1.0";
        release.minVersion = "1.1.0";
        settings.findViewById(R.id.checkVersionBtn).performClick();
        Backend.await(() -> release.newFeature.equals(shownMessage()));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, prompt.findViewById(R.id.cancelBtn).getVisibility());

        // Confirming starts the download under a progress dialog; when it is done, the install
        // intent starts and the dialog closes.
        prompt.findViewById(R.id.confirmBtn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpdateProgressDialog && progress.isShowing());
        // peek leaves the intent queued, so the following getNextStartedActivity still receives
        // it.
        Backend.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/download/app-release.apk").toPath()),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void theSilentCheckAtStartRenewsTheAreaCacheAndShowsOnlyANewRelease() throws Exception {
        // The local area cache is set to version 1 and a cached region value is seeded; the
        // server's first cache entry is then raised to version 2.
        CacheVersion area = new CacheVersion();
        area.setName("area");
        area.setVersion(1);
        SystemConfigure configure = SystemConfigureStore.getInstance().getConfigure();
        configure.setArea(area);
        SystemConfigureStore.getInstance().saveConfigure(configure);
        IDLApplication.getInstance().putParam("ZZT_REGION", "[]");
        release.cacheVersions.get(0).put("version", 2);

        Robolectric.buildActivity(MainActivity.class).setup();
        // The local area version becoming 2 shows that the silent check renewed the cache.
        Backend.await(() -> SystemConfigureStore.getInstance().getConfigure().getArea().getVersion() == 2);
        // Idling the main looper runs the work posted after the renewal before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // The stale region value is dropped once the area version changes.
        assertNull(IDLApplication.getInstance().getParam("ZZT_REGION"));
        // No message dialog appears, because the release still equals the app's version.
        assertNull(shownMessage());

        // Only the latest version is raised and the minimum stays, so the prompt keeps its cancel
        // button.
        release.latestVersion = "1.1.0";
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.await(() -> release.newFeature.equals(shownMessage()));
        Dialog prompt = shownDialog();
        prompt.findViewById(R.id.cancelBtn).performClick();
        assertFalse(prompt.isShowing());
    }

    /** The newest dialog on screen with a message; the home's loading dialogs come and go after it. */
    static Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from newest to oldest, taking only dialogs still showing that have a message
        // view, which skips the loading dialogs.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(R.id.dialogMessage) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The message of that dialog, if there is one. */
    static String shownMessage() {
        Dialog dialog = shownDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString();
    }
}
