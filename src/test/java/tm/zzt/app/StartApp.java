package tm.zzt.app;

import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.idle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenia.api.ApiInvoker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import tm.zzt.app.main.MainActivity;
import tm.zzt.app.splash.SplashActivity;

/**
 * Starts the app in its host, as the README says: {@code mvn -q test -Dtest=StartApp}. The
 * replacement backend runs in-process; the launcher's guide pages are followed to the home, whose
 * visible texts are printed, each list with all its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer().start(0);
        ApiInvoker.getInstance().setApiBaseUrl(server.getBaseUrl());
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ViewPager pager = (ViewPager) splash.findViewById(R.id.viewPaper);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View button = pager.getChildAt(i).findViewById(R.id.startExperienceBtn);
                if (button.getVisibility() == View.VISIBLE) {
                    button.performClick();
                }
            }
            idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            Backend.settle(); // the home's requests run on their own threads
            System.out.println("== " + main.getClass().getSimpleName() + " ==");
            print(main.getWindow().getDecorView());
        } finally {
            Backend.stop(server);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ListView) {
            // every row of a list, as scrolling it shows them
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
