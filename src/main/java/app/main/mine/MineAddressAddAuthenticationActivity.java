/*
 * Collects an ID number for the name on a shipping address and saves it through
 * ProfileFieldEditor. postOnCreate reads the address as JSON from the intent, along with the
 * origin, title and flag extras. It shows the name and title, and pre-fills the stored ID only
 * when the flag is "1". Save passes address id, name, entered ID and flag to the editor. When the
 * editor reports onSaved, the screen sends RefreshOrderAddress or RefreshMineAddress depending on
 * the origin, then closes.
 */
package app.main.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.R;
import tm.zzt.app.domain.MineAddress;
import tm.zzt.app.main.mine.account.ProfileFieldEditor;

/**
 * 认证
 */
public class MineAddressAddAuthenticationActivity extends IDLActivity
        implements View.OnClickListener, EventCenter.EventObserver, ProfileFieldEditor.Listener {
    private ProfileFieldEditor presenter;
    MineAddress address;
    private TextView nameView;
    private EditText personIdInput;
    /**
     * Only the exact value "order" makes onSaved send RefreshOrderAddress.
     */
    private String fromFlag;
    /**
     * titleText fills the title view. flagText decides ID pre-fill and is forwarded to the editor
     * on save.
     */
    private String titleText,flagText;


    @Override
    protected int getLayoutResId() {
            return R.layout.mine_address_add_uthentication;
        }

        @Override
        protected void preOnCreate(){

        }

        @Override
        public void onSaved(String itemId) {
            // The dispatched id is the address's own id, not the itemId the editor reports.
            if ("order".equals(fromFlag)) {
                IDLApplication.getInstance().getEventCenter()
                        .dispatch("RefreshOrderAddress", address.getId());
            } else {
                IDLApplication.getInstance().getEventCenter()
                        .dispatch("RefreshMineAddress");
            }
            if (!isFinishing()) {
                finish();
            }
        }

        @Override
        protected void postOnCreate() {
            findViewById(R.id.backBtn).setOnClickListener(this);
            findViewById(R.id.saveBtn).setOnClickListener(this);
            Bundle params = this.getIntent().getExtras();
            presenter = new ProfileFieldEditor(this, this);
            if (params != null) {
                // With no extras the address is blank, so the name view is empty and submit sends
                // a null id and name.
                address = JsonUtil.fromJson(params.getString("address"), MineAddress.class);
                fromFlag = params.getString("from");
                titleText = params.getString("title");
                flagText = params.getString("flag");
            } else {
                address = new MineAddress();
            }

            nameView = (TextView) findViewById(R.id.name);
            personIdInput = (EditText) findViewById(R.id.personId);

            nameView.setText(address.getName());
            TextView textTitle = (TextView)findViewById(R.id.title);
            textTitle.setText(titleText);
            // Any flag other than "1", including a missing one, leaves the ID field empty.
            if("1".equals(flagText)){
                personIdInput.setText(address.getPersonId());
            }
        }

        @Override
        protected String getActivityName() {
            return "实名认证";
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            presenter.release();
        }

        @Override
        public void onClick(View v){
            switch (v.getId()) {
                case R.id.backBtn:
                    finish();
                    break;
                case R.id.saveBtn:
                    // The ID is passed untrimmed. Checking it is left to ProfileFieldEditor.
                    String personId = personIdInput.getText().toString();
                    presenter.submit(address.getId(), address.getName(), personId, flagText);
                    break;
            }
        }

        /**
         * Nothing here registers with EventCenter, so this handler receives no events from this
         * class.
         */
        @Override
        public void onEvent(String event, Object... params){

        }

}
