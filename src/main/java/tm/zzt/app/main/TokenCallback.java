/*
 * Umeng push registration callback created by MainActivity; it only logs the device token it
 * receives.
 */
package tm.zzt.app.main;

import com.mitenia.util.LogUtil;
import com.umeng.message.IUmengRegisterCallback;

class TokenCallback implements IUmengRegisterCallback{
    final MainActivity activity;
    TokenCallback(MainActivity activ){
        activity = activ;
    }
    @Override
    public void onRegistered(String device_token) {
        LogUtil.debug( "device_token1=" + device_token);
    }
}
