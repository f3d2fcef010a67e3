/*
 * Hosts a SearchResultFragment for one keyword. The keyword comes from SearchActivity's extras, or
 * from a params string when the intent marks a push launch. The fragment receives it through
 * onArgsReceived before it is placed in the root container. Activity results are also forwarded to
 * an object looked up by request code from the share manager's social service, when one is found.
 */
package app.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.ShareManager;
import com.umeng.socialize.sso.u_2;

import tm.zzt.app.R;

public class SearchResultActivity extends IDLActivity {
    private boolean pushLaunch = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.goods_normal_list_activity;
    }

    @Override
    protected void preOnCreate() {
    }

    @Override
    protected void postOnCreate() {
        // Stays null for a push whose params carry no keyword; the fragment then has no arguments
        // and bindViews starts no load.
        Bundle extras = null;
        // On a push launch every other extra is ignored.
        pushLaunch = this.getIntent().getBooleanExtra("push", false);
        if (pushLaunch) {
            String params = this.getIntent().getStringExtra("params");
            if (params != null && !"".equals(this.getIntent().getStringExtra("params"))) {
                // params without a keyword after '=' load nothing. The keyword is the text between
                // the first and second '='; for example "kw=shoes" gives "shoes".
                String[] parts = params.split("=");
                if (parts.length > 1) {
                    String keyword = parts[1];
                    extras = new Bundle();
                    extras.putString("keyWord", keyword);
                }
            }
        } else {
            extras = this.getIntent().getExtras();
        }
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.attachActivity(this);
        fragment.onArgsReceived(extras);
        FragmentTransaction ft = this.getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.root_container, fragment);
        // A plain commit throws once state has been saved; this variant commits anyway, at the
        // risk of that state being lost.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected String getActivityName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);

        u_2 ssoHandler = ShareManager.getInstance().getSocialService().c().a(requestCode);
        if(ssoHandler != null){
            // Forwards the same request code, result code and data unchanged.
            ssoHandler.a(requestCode, resultCode, data);
        }
    }  
}
