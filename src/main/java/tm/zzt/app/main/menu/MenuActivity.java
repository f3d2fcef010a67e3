/*
 * Hosts the home menu screen by placing an IndexMenuFragment into root_container once the
 * framework's onCreate steps run. When it was started with a true "push" extra, it passes that
 * flag and the "target" string to the fragment as arguments. A child result with result code 300
 * closes this activity; other results are ignored.
 */
package tm.zzt.app.main.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.mitenia.framework.IDLActivity;

import tm.zzt.app.R;
import app.main.menu.fragment.IndexMenuFragment;

public class MenuActivity extends IDLActivity {


    /**
     * Only set and read inside postOnCreate; it defaults to false when the intent has no "push"
     * extra.
     */
    private boolean pushLaunch = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.index_menu_layout;
    }

    @Override
    protected void preOnCreate() {

    }

    @Override
    protected void postOnCreate() {
        IndexMenuFragment fragment = new IndexMenuFragment();
        fragment.attachActivity(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.root_container, fragment);
        // commitAllowingStateLoss only schedules the transaction, so the fragment is not yet added
        // when its arguments are set just below.
        fragmentTransaction.commitAllowingStateLoss();
        pushLaunch = getIntent().getBooleanExtra("push", false);
        // Without the push extra the fragment gets no arguments bundle at all.
        if (pushLaunch) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("push", pushLaunch);
            bundle.putString("target", getIntent().getStringExtra("target"));
            fragment.setArguments(bundle);
        }
    }

    @Override
    protected String getActivityName() {
        return "首页菜单";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch is on resultCode alone, so any child that returns 300 ends this screen,
        // whatever its requestCode.
        switch (resultCode) {
            case 300:
                this.finish();
                break;

        }
    }


}
