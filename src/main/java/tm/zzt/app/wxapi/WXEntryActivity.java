package tm.zzt.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

//实现分享到微信后的回调，不需要在这里实现任何方法，只是用于接收微信返回的intent即可。
public class WXEntryActivity extends WXCallbackActivity
{
}
