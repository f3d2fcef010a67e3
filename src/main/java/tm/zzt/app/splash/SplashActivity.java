/*
 * Runs at app launch: it registers for push notifications, uploads the push token, sends an intent
 * to LocalNotifyService, then either shows the guide pages or moves to the main screen. The guide
 * shows once per app version code, tracked by a boolean in shared preferences. preOnCreate and
 * initPager read that flag before onStart sets it, so on a version's first start both take the
 * first-run branch; onStart then marks it and schedules the logo animation. Finishing the guide
 * and the one-second delay both end in onSplashFinished, which opens MainActivity and closes this
 * screen.
 */
package tm.zzt.app.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.util.PreferenceCache;
import com.mitenia.util.StringUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.jalrotro.mine.notificationmessage.PushIntentService;

import tm.zzt.app.R;
import tm.zzt.app.main.MainActivity;
import app.request.PushApi;
import tm.zzt.app.services.LocalNotifyService;

/**
 * 应用启动引导页
 */
public class SplashActivity extends IDLActivity implements SplashPagerAdapter.OnSplashFinishedListener
{
    // 该版本是否已显示过启动页
    public static final String SHOWN_PREFS_NAME = "splash_has_shown_prefer";

    public static final String SHOWN_KEY_PREFIX = "splash_has_shown_key";

    /**
     * Assigned only in initPager's first-run branch; onStart and startLogoAnimation use it only in
     * that same case, so on later launches it stays null and is never touched.
     */
    ImageView aboveImageView;

    /**
     * Created with the activity on its thread; PushRegisterCallback posts TokenUploadRunnable
     * through it.
     */
    public Handler handler = new Handler();

    PushAgent pushAgent;

    public IUmengRegisterCallback registerCallback = new PushRegisterCallback(this);


    @Override
    protected int getLayoutResId()
    {
        return R.layout.splash;
    }

    @Override
    protected void preOnCreate()
    {
        hideTitlebar();

        // 注册推送通知
        pushAgent = PushAgent.getInstance(this);
        pushAgent.enable();
        pushAgent.setDebugMode(true);
        //指定消息处理的service
        pushAgent.setPushIntentServiceClass(PushIntentService.class);


        if (!hasShownSplash()) // 首次启动时注册推送，在回调中上传token
        {
            // The callback posts TokenUploadRunnable, which reads the registration id and caches
            // and uploads it the same way as the else branch below.
            pushAgent.enable(registerCallback);
        }
        else
        {
            // 保存并上传推送token
            String token = pushAgent.getRegistrationId();
            // A null or empty id skips both the "umeng_token" cache and the upload; the upload's
            // result goes to SplashTokenCallback.
            if (!StringUtils.isEmpty(token))
            {
                PreferenceCache.put(getApplicationContext(), "umeng_token", token);
                PushApi.getInstance().updateToken(token, new SplashTokenCallback(this));
            }
        }

        // Sent on every launch, whether or not the guide is shown; what the action does is up to
        // LocalNotifyService.
        Intent localIntent = new Intent(SplashActivity.this, LocalNotifyService.class);
        localIntent.setAction("tm.zzt.app.services.CLEAR_EXPIRATION_REMIND");
        startService(localIntent);
    }

    @Override
    protected void postOnCreate()
    {
        initPager();
    }

    private void initPager()
    {
        if (!hasShownSplash()) // 首次启动该版本时显示引导页
        {
            // The adapter gets this activity both as context and as finish listener, and it is
            // also registered as page change listener, so page selection drives the background
            // animations.
            ViewPager vp = (ViewPager) this.findViewById(R.id.viewPaper);
            aboveImageView = (ImageView) this.findViewById(R.id.aboveImage);
            aboveImageView.setVisibility(View.GONE); // 初始隐藏上面的图片

            SplashPagerAdapter adapter = new SplashPagerAdapter(this, this, aboveImageView);
            vp.setAdapter(adapter);
            vp.setOnPageChangeListener(adapter);
        }
        else
        {
            new Handler().postDelayed(new GotoMainRunnable(this),1000);
        }
    }

    @Override
    public void onSplashFinished()
    {
        // The isFinishing check keeps a repeated call from calling finish again while the activity
        // is already finishing.
        gotoActivity(MainActivity.class);
        if (!isFinishing())	this.finish();
    }

    /**
     * 判断该版本是否第一次启动
     */
    private boolean hasShownSplash()
    {
        SharedPreferences prefs = IDLApplication.getInstance().getSharedPreferences(SHOWN_PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false, so any new version code counts as not yet shown.
        return prefs.getBoolean(this.getShownKey(), Boolean.FALSE);
    }

    /**
     * 标记启动页已显示过
     */
    private void markSplashShown()
    {
        SharedPreferences.Editor editor = IDLApplication.getInstance().getSharedPreferences(SHOWN_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(this.getShownKey(), Boolean.TRUE);
        // Commit the edits!
        editor.commit();
    }

    /**
     * 每一个版本均显示欢迎页
     */
    private String getShownKey()
    {
        // For example, version code 12 gives "splash_has_shown_key12", so each new version code
        // reads as unseen.
        return SHOWN_KEY_PREFIX + IDLApplication.getInstance().getVersionCode();
    }

    @Override
    protected String getActivityName() {
        return "欢迎页面";
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Marking here makes later onStart calls, such as returning to this screen, skip this
        // block. It reveals the top image that initPager hid and shows the first picture after 500
        // ms.
        if (!hasShownSplash() ) {
            this.markSplashShown();
            aboveImageView.setVisibility(View.VISIBLE);
            new Handler(this.getMainLooper()).postDelayed(new ShowSplashImageRunnable(this), 500);
        }
    }

    final void startLogoAnimation()
    {
        AnimationSet set = new AnimationSet(true);

        Animation anim = new AlphaAnimation(0.1f, 1.0f);
        anim.setFillAfter(true);
        anim.setDuration(1000);
        set.addAnimation(anim);

        // Offsets are in pixels: y moves from minus half the view height to about 0, so the image
        // slides down into place while fading from 0.1 to 1 over 1000 ms. fillAfter keeps the end
        // state. If the view has no height yet, there is no vertical move.
        anim = new TranslateAnimation(0.1f, 0, 0 - aboveImageView.getHeight()/2, 0.1f);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        set.addAnimation(anim);

        aboveImageView.startAnimation(set);
    }
}
