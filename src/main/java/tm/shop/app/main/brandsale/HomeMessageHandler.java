/*
 * Dispatches home-page messages by their what code: caching and showing the ad popup, scrolling
 * the list to a position, and opening other screens through the hosting IDLActivity. Messages 1
 * and 2 carry a Banner and 3 and 4 an Integer position in obj; the other codes do not read obj.
 */
package tm.shop.app.main.brandsale;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mitenia.framework.IDLActivity;
import com.mitenia.session.Session;

import java.io.File;

import tm.zzt.app.domain.Banner;
import tm.zzt.app.main.advance.AdvanceFragment;
import tm.zzt.app.main.boutique.BoutiqueFragment;
import tm.zzt.app.main.common.AdsPopup;
import tm.zzt.app.main.common.WebviewActivity;
import app.main.order.OrderListActivity;
import tm.zzt.app.main.user.UserRegisterLoginActivity;

class HomeMessageHandler extends Handler {

    final HomeFragment fragment;

    HomeMessageHandler(HomeFragment f) {
        fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final Message m = msg;
        if (m.what == 1) {
            // download the ad image unless it is already cached
            Banner banner = (Banner) m.obj;
            // Images are kept under a local path derived from the URL, so an existing file skips
            // the download.
            final String p = fragment.imageLoader.getLocalPath(banner.getImageUrl());
            if (!new File(p).exists()) {
                fragment.imageLoader.download(banner.getImageUrl(), p);
            }
        } else if (m.what == 2) {
            AdsPopup ap = new AdsPopup(fragment);
            Banner b = (Banner) m.obj;
            // Arrives after what 1 has started the download, and shows the popup for the same
            // Banner.
            ap.show(fragment.getActivity(), b);
        } else if (m.what == 3) {
            int newPos = (Integer) m.obj;
            // A negative offset of 200 puts the target row 200 pixels above the list's top edge;
            // the data set is then invalidated so rows are rebuilt.
            fragment.listView.setSelectionFromTop(newPos, -200);
            fragment.adapter.notifyDataSetInvalidated();
        } else if (m.what == 4) {
            int newPos = (Integer) m.obj;
            fragment.listView.setSelectionFromTop(newPos, -200);
            fragment.adapter.notifyDataSetInvalidated();
        } else if (m.what == 5) {
            ((IDLActivity) fragment.getActivity()).gotoActivity(AdvanceFragment.class);
        } else if (m.what == 6) {
            Bundle bundle = new Bundle();
            // Logged-out users go to the login screen tagged with source login; others open the
            // order list with an empty status.
            if (Session.getInstance().isLogout()) {
                bundle.putString("source", "login");
                ((IDLActivity) fragment.getActivity()).gotoActivity(UserRegisterLoginActivity.class, bundle);
            } else {
                bundle.putString("status", "");
                ((IDLActivity) fragment.getActivity()).gotoActivity(OrderListActivity.class, bundle);
            }
        } else if (m.what == 7) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "\u5c0f\u5e97\u597d\u8d27\u56e2");
            bundle.putString("image", "groupbuy");
            bundle.putString("url", "http://m.shop.example/groupbuy/group/groupQuery.htm");
            ((IDLActivity) fragment.getActivity()).gotoActivity(WebviewActivity.class, bundle);
        } else if (m.what == 8) {
            ((IDLActivity) fragment.getActivity()).gotoActivity(BoutiqueFragment.class);
        }
    }
}
