package tm.zzt.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.api.ApiInvoker;
import com.mitenia.session.Session;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.main.order.weichat.HttpFetcher;
import backend.BackendServer;
import tm.zzt.app.main.user.login.LoginManager;

/**
 * The replacement backend (stubs/server) for a test, and a wait for the app's requests, which
 * answer on their own threads and post their results to the main looper.
 */
public class Backend {

    /**
     * Starts the server, points the app at it and drops a session left by an earlier test. The pay gateways'
     * requests go to it too, which does not serve them: no test reaches the hosts the code names.
     */
    public static BackendServer start() {
        BackendServer server = new BackendServer().start(0);
        ApiInvoker.getInstance().setApiBaseUrl(server.getBaseUrl());
        HttpFetcher.setGateway("http://127.0.0.1:" + server.getPort());
        Session.getInstance().logout();
        return server;
    }

    /**
     * Logs out (whose listeners may send requests too), lets the app's requests finish and what they post to
     * the main looper run, which may send more; then stops the server. A request cut off by the stop would
     * report its failure into the next test.
     */
    public static void stop(BackendServer server) throws Exception {
        Session.getInstance().logout();
        settle();
        server.stop();
    }

    /** Runs the main looper until no request of the app is on its way and nothing it posted waits. */
    public static void settle() throws Exception {
        do {
            await(() -> !requestRunning());
            shadowOf(Looper.getMainLooper()).idle();
        } while (requestRunning());
    }

    /**
     * Whether a thread of ApiInvoker's is still sending a request or delivering its answer. A thread that
     * was just started (ApiInvoker's have no name of their own) shows no frame yet: it may be one too.
     */
    private static boolean requestRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getValue().length == 0 && thread.getKey().getName().matches("Thread-\\d+")) {
                return true;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith(ApiInvoker.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Logs in through the app's LoginManager, as the login screen does (passwords go as ""). */
    public static void login(String loginName) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginManager(host, null).login(loginName, "123456");
        await(() -> !Session.getInstance().isLogout());
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown views with the id under the view, in layout order; a hidden view hides what it holds. */
    public static List<View> views(View view, int id) {
        List<View> found = new ArrayList<View>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view.getId() == id) {
                found.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The texts of the shown views with the id under the view, in layout order. */
    public static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<String>();
        for (View found : views(view, id)) {
            texts.add(text(found));
        }
        return texts;
    }

    /** The text of the TextView. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the TextView with the id under the view (a row, a fragment's view, a dialog's decor view). */
    public static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    /** The text of the activity's TextView with the id. */
    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** Types the text into the activity's EditText with the id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the activity's view with the id, runs what that posted to the main looper and checks the toast it left. */
    public static void click(Activity activity, int id, String toast) {
        activity.findViewById(id).performClick();
        idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Runs what waits on the main looper now, its clock standing still. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going on with the time, until the condition holds; fails after 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there within 10 s");
            }
            Thread.sleep(10);
        }
    }
}
