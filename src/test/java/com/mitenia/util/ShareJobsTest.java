/*
 * Shares from three goods screens through the chooser dialog that their share button opens. The
 * content that ShareManager's social service recorded per platform is read back, along with the
 * toast the share result produces. The social service is one instance for the whole class. Its
 * result is set per test and reset to cancelled after each one, so a share reports cancelled
 * unless a test sets RESULT_SHARED. Sina posts are checked against a 280-byte GBK limit, and
 * WXEntryActivity must be exported and finish at once.
 */
package com.mitenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.main.goods.NormalGoodsActivity;
import app.main.goods.TieinGoodsActivity;
import app.main.goods.TieinGoodsListActivity;
import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;
import tm.zzt.app.wxapi.WXEntryActivity;

/**
 * Sharing (S1) from the tie-in list, a tie-in set and a goods detail through ShareManager's chooser, to
 * the stand-ins of WeChat, its moments and Sina Weibo; the web page's and the invite's shares are in
 * WebviewTest and WalletJobsTest. WeChat's callback screen (S2).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * One instance obtained from ShareManager that outlives each test, which is why stopServer
     * resets its result.
     */
    final UMSocialService social = ShareManager.getInstance().getSocialService();

    BackendServer server;

    @Before
    public void startServer() {
        server = Backend.start();
    }

    @After
    public void stopServer() throws Exception {
        // The reset makes the next test start from the cancelled result.
        social.setResult(UMSocialService.RESULT_CANCELLED);
        Backend.stop(server);
    }

    @Test
    public void eachGoodsScreenSharesThroughTheChooserAndTheStandInsReportNotSentOrSent() throws Exception {
        // Removing "router/" from the base URL leaves the root under which the share pages and
        // pictures are served.
        String root = server.getBaseUrl().replace("router/", "");
        TieinGoodsListActivity list = Robolectric.buildActivity(TieinGoodsListActivity.class, new Intent()
                .putExtra("activityId", "A2").putExtra("title", "小象乐园玩具美搭").putExtra("shareUrl", root + "share/activity-A2.html")
                .putExtra("shareImgUrl", root + "pic/a2.png").putExtra("isShare", true)).setup().get();
        ListView sets = (ListView) list.findViewById(R.id.listView);
        // More than two rows means the sets have loaded.
        Backend.await(() -> sets.getAdapter().getCount() > 2);
        Dialog chooser = share(list);
        assertEquals("分享到", ((TextView) chooser.findViewById(R.id.dialogTitle)).getText().toString());
        // The WeChat content joins the activity title and a fixed suffix with the share link and
        // picture taken from the intent extras.
        assertEquals("小象乐园玩具美搭 限时特卖 " + root + "share/activity-A2.html " + root + "pic/a2.png", shared(SHARE_MEDIA.WEIXIN));
        chooser.findViewById(R.id.shareWeixinBtn).performClick();
        // The default cancelled result gives the cancelled toast and records WEIXIN as the last
        // platform.
        assertEquals(SHARE_MEDIA.WEIXIN + " 分享已取消", social.getLastPlatform() + " " + ShadowToast.getTextOfLatestToast());

        // Position 1 with id 1 and a null view opens a tie-in set.
        sets.performItemClick(null, 1, 1);
        TieinGoodsActivity set = Robolectric.buildActivity(TieinGoodsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Backend.await(() -> "小象积木套装".equals(((TextView) set.findViewById(R.id.goodsName)).getText().toString()));
        share(set).findViewById(R.id.shareCircleBtn).performClick();
        // A set shares its own name, price, share page and picture.
        assertEquals("小象积木套装 仅售￥124.2 " + root + "share/goods-G2001.html " + root + "pic/g2001.png", shared(SHARE_MEDIA.WEIXIN_CIRCLE));
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE + " 分享已取消", social.getLastPlatform() + " " + ShadowToast.getTextOfLatestToast());

        // Sina takes the link and the text in 280 GBK bytes, the link shortened to fit; this share goes through.
        StringBuilder title = new StringBuilder();
        // 55 repetitions of a two-character word give 110 characters, each 2 bytes in GBK, so the
        // title alone takes 220 bytes.
        while (title.length() < 110) {
            title.append("纯棉");
        }
        server.getStore().goods.get("G1001").title = title.toString();
        NormalGoodsActivity goods = Robolectric.buildActivity(NormalGoodsActivity.class,
                new Intent().putExtra("goods", "{\"id\":\"G1001\",\"activityId\":\"A1\"}")).setup().get();
        Backend.await(() -> title.toString().equals(((TextView) goods.findViewById(R.id.goodsName)).getText().toString()));
        Dialog sina = share(goods);
        // For Sina the target URL field holds the whole post: a possibly shortened link, "... ",
        // then the content.
        String text = social.getShareMedia(SHARE_MEDIA.SINA).getTargetUrl();
        String content = "我在商城发现了 " + title + "，仅售￥39，快来看看吧！";
        // The text before "..." must be a leading part of the goods page link, which shows that
        // the link is cut from its end.
        assertTrue(text, text.endsWith("... " + content) && (root + "share/goods-G1001.html").startsWith(text.substring(0, text.indexOf("..."))));
        // Exactly 280 bytes shows that the link was shortened just enough to fill the remainder.
        assertEquals(280, text.getBytes("GBK").length);
        social.setResult(UMSocialService.RESULT_SHARED);
        sina.findViewById(R.id.shareSinaBtn).performClick();
        assertEquals(SHARE_MEDIA.SINA + " 分享成功", social.getLastPlatform() + " " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSinaShareOfATitleLongerThanTheLimitCutsTheTextTo280Bytes() throws Exception {
        // 260 characters are 520 GBK bytes, more than the limit even without any link.
        String title = "纯棉".repeat(130);
        server.getStore().goods.get("G1001").title = title;
        NormalGoodsActivity goods = Robolectric.buildActivity(NormalGoodsActivity.class,
                new Intent().putExtra("goods", "{\"id\":\"G1001\",\"activityId\":\"A1\"}")).setup().get();
        Backend.await(() -> title.equals(((TextView) goods.findViewById(R.id.goodsName)).getText().toString()));
        Dialog sina = share(goods);
        String text = social.getShareMedia(SHARE_MEDIA.SINA).getTargetUrl();
        assertTrue(text, text.getBytes("GBK").length <= 280);
        sina.findViewById(R.id.shareSinaBtn).performClick();
        // No result was set, so this share reports cancelled.
        assertEquals(SHARE_MEDIA.SINA + " 分享已取消", social.getLastPlatform() + " " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatsCallbackScreenIsOpenToWeChatAndCloses() throws Exception {
        // The activity is looked up for the app package through the package manager, and it must
        // be exported so WeChat can start it.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName("tm.zzt.app", WXEntryActivity.class.getName()), PackageManager.GET_META_DATA);
        assertTrue(info.exported);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    /**
     * Presses the screen's share button and returns the latest dialog, which is the chooser.
     */
    private static Dialog share(Activity screen) {
        screen.findViewById(R.id.shareBtn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private String shared(SHARE_MEDIA platform) {
        // Joins the title, target URL and image source with spaces, so a single assertion checks
        // all three.
        return social.getShareMedia(platform).getTitle() + " " + social.getShareMedia(platform).getTargetUrl() + " "
                + social.getShareMedia(platform).getImage().getSource();
    }
}
