/*
 * Checks that BMShare's dialog lists five platforms in a grid, the first labelled as the WeChat
 * friend share, and that picking it starts MWWXEntryActivity. Setting up that activity hands the
 * share data to ShareSDK's Wechat platform, whose first shared map holds the target URL under
 * "url". Two recursive helpers walk the dialog's view tree to find the grid and the label of a
 * cell.
 */
package com.lorvirex.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvirex.share.activity.MWWXEntryActivity;
import com.lorvirex.share.domain.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /** The share panel lists the opened platforms; a pick reaches that platform's share call. */
    @Test
    public void pickedPlatformReceivesTheShare() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BMShare share = new BMShare(host, "key");
        ShareData data = new ShareData();
        data.setTitle("今日特卖");
        data.setText("好货限时抢");
        data.setTarget_url("http://m.shop.example/a/1");
        share.setShareData(data);
        share.show();

        // BMShare does not expose its dialog, so the latest shown dialog is searched from its
        // decor view.
        GridView grid = findGrid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(5, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("微信好友", findLabel(cell));
        // Position 0 with id 0 picks the first cell, the same one whose label was just read.
        grid.performItemClick(cell, 0, 0);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MWWXEntryActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MWWXEntryActivity.class, next).setup();
        assertEquals("http://m.shop.example/a/1", ShareSDK.getPlatform(Wechat.NAME).getShared().get(0).get("url"));
    }

    /**
     * Depth-first in child order, returning the first GridView found, or null if there is none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    private static String findLabel(View view) {
        // Text longer than one character is required, so empty or single-character views are
        // skipped; the first match in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().length() > 1) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String label = findLabel(((ViewGroup) view).getChildAt(i));
                if (label != null) {
                    return label;
                }
            }
        }
        return null;
    }
}
