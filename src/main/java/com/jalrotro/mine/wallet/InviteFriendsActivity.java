/*
 * Invite screen: postOnCreate reads the money extra and loads the invite info through WalletApi
 * with a loading dialog and an InviteFriendsCallback. showInviteHeader has package access and
 * makes the invite button visible with new texts. Tapping invite builds a share title from the
 * logged-in user's login name and the money value, and links to the share URL from inviteInfo. It
 * opens the share through ShareManager only when the network is up, and onActivityResult passes
 * activity results on through the share service.
 */
package com.jalrotro.mine.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.session.Session;
import com.mitenia.session.User;
import com.mitenia.util.LogUtil;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.NetworkUtil;
import com.mitenia.util.ShareManager;

import com.umeng.socialize.sso.u_2;

import junit.framework.Assert;

import tm.zzt.app.R;
import tm.zzt.app.domain.InviteRequest;
import tm.zzt.app.domain.InviteRespone;
import tm.zzt.app.domain.ShareRequest;
import app.request.WalletApi;

public class InviteFriendsActivity extends IDLActivity implements View.OnClickListener {
	private TextView titleView=null;
	private TextView backButton = null;
	private Button inviteButton = null;
	InviteRespone inviteInfo=null;
    ImageView backgroundImage = null;
    private String money=null;



	@Override
	protected int getLayoutResId() {
		return R.layout.invite_friends;
	}

	@Override
	protected void preOnCreate() {

	}

	@Override
	protected void postOnCreate() {
		if(getIntent().getExtras()!=null){
			money = getIntent().getExtras().getString("money");
		}else{
			// An empty string keeps the share title's second argument non-null when no extras are
			// given.
			money="";
		}
		
		titleView = (TextView)findViewById(R.id.wallet_title);
    	backButton = (TextView)findViewById(R.id.wallet_backBtn);
    	inviteButton=(Button)findViewById(R.id.btn_invite);
         backgroundImage = (ImageView)findViewById(R.id.iv_background_bg);
    	backButton.setOnClickListener(this);
    	inviteButton.setOnClickListener(this);
    	loadInviteInfo();

	}

	@Override
	protected String getActivityName() {

		return null;
	}
	
	
	/**
	 * Makes the invite button visible, puts the first argument in the title and uses the second as
	 * the button's label.
	 */
	final void showInviteHeader(String usename,String backgroundUrl){
		//show the invite Header
		inviteButton.setVisibility(View.VISIBLE);
		titleView.setText(usename);
		inviteButton.setText(backgroundUrl);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wallet_backBtn:
			finish();
			break;
		case R.id.btn_invite:
			ShareRequest temp=new ShareRequest();
			User mLoginUser = Session.getInstance().getCurrentUser();
			// Fails with junit's AssertionFailedError when no user is logged in.
			Assert.assertNotNull(mLoginUser);
			String title=String.format(getString(R.string.share_tilte), mLoginUser.getLoginName(),money);
			temp.setTitle(title);
			temp.setContent(title);
			temp.setLinkUrl("http://" +inviteInfo.getShareUrl());
			LogUtil.debug("walletdebug",temp.toString());
			share(temp);
			break;
		default:
			break;
		}
		
	}





	private void loadInviteInfo(){
		Dialog loadingDialog = LoadingDialogs.showDefaultLoading(this, true);
		InviteRequest temp=new InviteRequest();
		WalletApi.getInstance().loadInviteInfo(temp, new InviteFriendsCallback(InviteFriendsActivity.this,this,loadingDialog));
	}
	
	private void share(ShareRequest temp){
		// With no network only a toast is shown and nothing is shared.
		if(!NetworkUtil.isNetworkAvailable()){
			showToastText(getString(R.string.network_error_share_message));
		}else{
			// Title, content and link come from the request; the image is inviteInfo's activity
			// background, and the other two arguments are null.
			ShareManager.getInstance().share(InviteFriendsActivity.this, temp.getTitle(), temp.getContent(), temp.getLinkUrl(), null, inviteInfo.getActivityBackground(), null);			
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the share service's lookup yields an object for this request code, the code, result
		// and intent are passed on to it.
		u_2 temp=ShareManager.getInstance().getSocialService().c().a(requestCode);
		if(temp!=null){
			temp.a(requestCode, resultCode, data);

		}
	}
	
}
