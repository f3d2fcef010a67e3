// Stand-in for the Umeng push SDK's PushAgent: registration gives this device an id kept in
// preferences and tells the register callback; no push server is reached. Tests may set the id.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    static final String PREFS = "umeng_push";
    static final String KEY_ID = "registration_id";

    private static PushAgent instance;

    private final Context context;
    private boolean enabled;
    private Class<? extends UmengBaseIntentService> serviceClass;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** One agent per application (a test host makes a new application for each test). */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Called by every activity; the stand-in has nothing to count. */
    public void onAppStart() {
    }

    public void enable() {
        enable(null);
    }

    /** Registers the device (once) and hands its id to the callback on the main thread. */
    public void enable(final IUmengRegisterCallback callback) {
        enabled = true;
        String id = getRegistrationId();
        if (id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "");
            setRegistrationId(id);
        }
        if (callback != null) {
            final String registered = id;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(registered);
                }
            });
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The stand-in logs nothing either way. */
    public void setDebugMode(boolean debugMode) {
    }

    public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /** The service a delivered message goes to (an Intent with the message JSON as "body"). */
    public Class<? extends UmengBaseIntentService> getPushIntentServiceClass() {
        return serviceClass;
    }

    /** "" until the device has registered. */
    public String getRegistrationId() {
        return UmengRegistrar.getRegistrationId(context);
    }

    /** For tests: sets the id that registration answers ("" means not registered). */
    public void setRegistrationId(String id) {
        prefs(context).edit().putString(KEY_ID, id).commit();
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    /** The handler a clicked notification with a custom action goes to. */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
