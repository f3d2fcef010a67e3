/*
 * Extends the banner controller for goods photos. A banner click, whichever banner it is, opens
 * GoodsPhotoActivity with the whole photo URL list under the "photos" key. The list is supplied
 * through setPhotoUrls and cleared in release.
 */
package app.main.goods.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitenia.framework.IDLActivity;

import java.util.ArrayList;

import app.main.common.controller.BannerController;
import app.main.goods.GoodsPhotoActivity;
import tm.zzt.app.domain.Banner;

/**
 *商品图片逻辑：
 *
 */

public class BannerPhotoController extends BannerController {
    private ArrayList<String>photoUrls;

    public BannerPhotoController(Activity activity, ViewPager wrapt, ImageView flagContainer, ViewGroup descContainer) {
        super(activity, wrapt, flagContainer, descContainer);
    }

    /**
     * The previous list is emptied before it is replaced, so a list passed in earlier is cleared
     * for its caller too.
     */
    public void setPhotoUrls(ArrayList<String> photoUrls) {
        if(this.photoUrls!=null){
            this.photoUrls.clear();
        }
        this.photoUrls = photoUrls;
    }

    @Override
    public void onBannerClicked(Banner banner) {
        // Clicks are ignored until a non-empty URL list has been set.
        if(photoUrls==null||photoUrls.isEmpty())return;
        Bundle bundle=new Bundle();
        bundle.putStringArrayList("photos",photoUrls);
        ((IDLActivity)activity).gotoActivity(GoodsPhotoActivity.class,bundle);
    }

    @Override
    public void release(){
        // The list is cleared as well as dropped, so the caller's list is emptied too.
        super.release();
        if(photoUrls!=null){
            photoUrls.clear();
        }
        photoUrls=null;
    }
}
