package app.main.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mitenia.framework.IDLApplication;
import com.mitenia.framework.IDLFragment;
import com.mitenia.framework.EventCenter.EventObserver;
import com.mitenia.session.Session;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.widgets.CustomDialog;
import com.jalrotro.mine.notificationmessage.UserMessageActivity;
import com.jalrotro.mine.wallet.InviteFriendsActivity;
import com.jalrotro.mine.wallet.WalletMainActivity;

import tm.zzt.app.R;
import tm.zzt.app.domain.WalletInfoRequest;
import tm.zzt.app.main.boutique.Live800Activity;
import tm.zzt.app.main.mine.account.UserInfoHeader;
import app.main.order.OrderListActivity;
import tm.zzt.app.main.returngoods.ReturnGoodsListActivity;
import tm.zzt.app.main.user.UserModifyPwdActivity;
import tm.zzt.app.main.user.UserRegisterLoginActivity;
import app.request.AccountApi;
import app.request.WalletApi;

/**
 * "My" page. It switches between the logged-out and logged-in layouts, reacts to the "KVOLogout"
 * and "RefreshMSg" events, and listens for the "newMsg" broadcast to show the unread-message
 * badge.
 */
public class MineFragment extends IDLFragment implements View.OnClickListener, EventObserver {

	/** 个人中心 头像 数据 */
	UserInfoHeader userHeaderView;
	/** 兔兔币数量 */
	TextView scoreNumText;
	/** 未登录 / 已登录布局 */
	View notLoginLayout, loginLayout;
	/** 客户电话 */
	TextView serviceLineText;
	/** 整体需要滚动的ScrollView */
	ScrollView contentScrollView;
	/** 格值 */
	TextView gitValueText = null;

	/**
	 * Passed as the "money" extra to InviteFriendsActivity. Nothing in this class assigns it, so
	 * it stays null unless another class in the package sets it.
	 */
	String money = null;

	/** 消息未读数量图标 */
	ImageView unreadImage = null;

	@Override
	protected void initViews(View view) {
		view.findViewById(R.id.registerBtn).setOnClickListener(this);
		view.findViewById(R.id.loginBtn).setOnClickListener(this);
		view.findViewById(R.id.layout_coupon).setOnClickListener(this);
		view.findViewById(R.id.userInfoBtn).setOnClickListener(this);
		view.findViewById(R.id.modifyPwdBtn).setOnClickListener(this);
		view.findViewById(R.id.addressBtn).setOnClickListener(this);
		view.findViewById(R.id.allOrder).setOnClickListener(this);
		view.findViewById(R.id.unReceive).setOnClickListener(this);
		view.findViewById(R.id.unPay).setOnClickListener(this);
		view.findViewById(R.id.returnGoodsBtn).setOnClickListener(this);

		view.findViewById(R.id.feedbackBtn_new).setOnClickListener(this);
		view.findViewById(R.id.aboutBtn).setOnClickListener(this);
		view.findViewById(R.id.setBtn).setOnClickListener(this);
		view.findViewById(R.id.layout_balance).setOnClickListener(this);
		view.findViewById(R.id.layout_zzt_bit).setOnClickListener(this);

		view.findViewById(R.id.serviceLineBtn_new).setOnClickListener(this);
		view.findViewById(R.id.live800Btn_new).setOnClickListener(this);
		view.findViewById(R.id.normalProblemBtn_new).setOnClickListener(this);

		view.findViewById(R.id.layout_invite_friends).setOnClickListener(this);
		view.findViewById(R.id.layout_msg_list).setOnClickListener(this);

		serviceLineText = (TextView) view.findViewById(R.id.serviceLine);
		// 用户未登陆 / 已登录时的布局
		notLoginLayout = view.findViewById(R.id.not_login_layout);
		loginLayout = view.findViewById(R.id.login_layout);
		// 赚得兔兔币数量
		scoreNumText = (TextView) view.findViewById(R.id.scoreNumTxt);
		// 消息未读数量
		unreadImage = (ImageView) view.findViewById(R.id.iv_mine_unread);

		UserInfoHeader.HeaderViews views = new UserInfoHeader.HeaderViews();
		views.setLoginNameView((TextView) view.findViewById(R.id.loginName));
		views.setLevelNameView((TextView) view.findViewById(R.id.userLevelName));
		views.setLevelIcon((ImageView) view.findViewById(R.id.userLevel));
		views.setUnpaidOrderRow((TextView) view.findViewById(R.id.unPayedNumTxt));
		views.setUntakenOrderRow((TextView) view.findViewById(R.id.unTakedNumTxt));
		views.setCouponRow((TextView) view.findViewById(R.id.allOrderNum));

		views.setUnpaidOrderBadge((TextView) view.findViewById(R.id.unPayedNum_icon));
		views.setUntakenOrderBadge((TextView) view.findViewById(R.id.unTakedNum_icon));
		views.setPointsRow((TextView) view.findViewById(R.id.allOrderNum_icon));

		views.setCouponCountView((TextView) view.findViewById(R.id.couponNumTxt));
		views.setBalanceView((TextView) view.findViewById(R.id.balanceTxt));
		// The header gets the same TextView as scoreNumText, so updates from either side land in
		// one view.
		views.setPointsView(scoreNumText);

		// 格值
		gitValueText = (TextView) view.findViewById(R.id.tv_git_value);

		userHeaderView = new UserInfoHeader(getActivity(), views);
		// A logout event re-runs refreshUserInfo so the page drops back to the logged-out layout.
		IDLApplication.getInstance().getEventCenter().addObserver("KVOLogout", this);

		// 添加消息未读显示消息接口
		IDLApplication.getInstance().getEventCenter().addObserver("RefreshMSg",this);

		contentScrollView = (ScrollView) view.findViewById(R.id.contentScrollView);
		views.setScrollView(contentScrollView);
		// This must come after unreadImage is assigned above, because the badge view is read here.
		updateUnreadBadge();

		// 注册广播接收者
		IntentFilter filter = new IntentFilter("newMsg");
		// 注册广播接收者
		getActivity().registerReceiver(messageReceiver,filter);
	}

	@Override
	protected void bindViews(View view) {
		// Order counts and wallet data are fetched only for a logged-in session. Each request
		// shows its own loading dialog.
		if (!Session.getInstance().isLogout()) {
			loadOrderCounts();
			loadWalletInfo();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.mine_fragment;
	}

	@Override
	protected String getPageName() {
		return "我的小店";
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every onStart, so the login state and layout are rechecked whenever the page
		// returns. The scroll position is also reset to the top.
		refreshUserInfo();
		contentScrollView.scrollTo(0, 0);
	}

	@Override
	public void onClick(View v) {
		// One Bundle per click. startLoginRequiredActivity may add "source" and "from" to it, on
		// top of any "status" already put in.
		Bundle b = new Bundle();
		switch (v.getId()) {
        // 设置按钮
		case R.id.setBtn:
			gotoActivityWithExtras(SettingFragment.class, b);
			break;
        // 关于我们按钮
		case R.id.aboutBtn:
			gotoActivityWithExtras(AboutMeFragment.class, b);
			break;
        // 消息列表按钮
		case R.id.layout_msg_list:
			// A true "isRead" flag means the badge is shown (see updateUnreadBadge). Writing false
			// here clears the badge before the list opens.
			SharedPreferences modifyValue = getActivity().getSharedPreferences("unRead",Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = modifyValue.edit();
			ed.putBoolean("isRead", false);
			ed.commit();
			unreadImage.setVisibility(android.view.View.GONE);

			gotoActivityWithExtras(UserMessageActivity.class, b);
			break;
        // 登录按钮
		case R.id.loginBtn:
			b.putString("source", "login");
			gotoActivityWithExtras(UserRegisterLoginActivity.class, b);
			break;
		// 注册按钮
		case R.id.registerBtn:
			b.putString("source", "register");
			gotoActivityWithExtras(UserRegisterLoginActivity.class, b);
			break;
        // 全部订单
		case R.id.allOrder:
			b.putString("status", "");
			startLoginRequiredActivity(OrderListActivity.class, b);
			break;
        // 待付款
		case R.id.unPay:
			b.putString("status", "0");
			startLoginRequiredActivity(OrderListActivity.class, b);
			break;
        // 待收货
		case R.id.unReceive:
			b.putString("status", "2");
			startLoginRequiredActivity(OrderListActivity.class, b);
			break;
            //退货列表
		case R.id.returnGoodsBtn:
			startLoginRequiredActivity(ReturnGoodsListActivity.class, b);
			break;
        // 代金券列表
		case R.id.layout_coupon:
			startLoginRequiredActivity(MineCouponListActivity.class, b);
			break;
        // 兔兔币列表
		case R.id.layout_zzt_bit:
			startLoginRequiredActivity(MineScoreActivity.class, b);
			break;
        // 钱包
		case R.id.layout_balance:
			startLoginRequiredActivity(WalletMainActivity.class, b);
			break;
        // 用户信息
		case R.id.userInfoBtn:
			startLoginRequiredActivity(UserBaseInfoActivity.class, b);
			break;
        // 修改密码
		case R.id.modifyPwdBtn:
			startLoginRequiredActivity(UserModifyPwdActivity.class, b);
			break;
        // 收获地址
		case R.id.addressBtn:
			startLoginRequiredActivity(MineAddressListActivity.class, b);
			break;
        // 意见反馈
		case R.id.feedbackBtn_new:
			startLoginRequiredActivity(FeedBackActivity.class, b);
			break;
        // 客服热线
		case R.id.serviceLineBtn_new:
			// The dialog shows the number currently in serviceLineText.
			// MineFragmentCallPhoneListener handles the confirm action.
			new CustomDialog(getActivity()).setMessage(serviceLineText.getText().toString(), 1).setCancelText(
					"取消").setConfirmText("呼叫")
					.setListener(new MineFragmentCallPhoneListener(this)).show();
			break;
        // 在线客服
		case R.id.live800Btn_new:
			// Online service opens without a login check.
			gotoActivity2(Live800Activity.class);
			break;
		case R.id.normalProblemBtn_new: // 常见问题
			startLoginRequiredActivity(NormalProblemActivity.class, b);
			break;
		case R.id.layout_invite_friends: // 邀请好友，赚钱
			// This is handled here rather than in startLoginRequiredActivity. A logged-out user
			// goes to login with no "from" extra, and a logged-in user gets the current money
			// value, which may be null.
			if (Session.getInstance().isLogout()) {
				b.putString("source", "login");
				gotoActivityWithExtras(UserRegisterLoginActivity.class, b);
			} else {
				b.putString("money", money);
				gotoActivityWithExtras(InviteFriendsActivity.class, b);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * For a logged-out session this opens login instead, with "source"="login" and "from"= the
	 * target's class name. Extras already in b go along with it. For a logged-in session the
	 * target opens directly with b.
	 */
	void startLoginRequiredActivity(Class<? extends Activity> activityClass, Bundle b) {
		if (Session.getInstance().isLogout()) {
			b.putString("source", "login");
			b.putString("from", activityClass.getName());
			gotoActivityWithExtras(UserRegisterLoginActivity.class, b);
		} else {
			gotoActivityWithExtras(activityClass, b);
		}
	}

	/**
	 * The layout switch itself is done by MineFragmentLoginStateTask, passed through runOnUi.
	 */
	void refreshUserInfo() {
		runOnUi(new MineFragmentLoginStateTask(this));
	}

	@Override
	public void onEvent(String key, Object... params) {
		// The two keys are checked independently, not as else-if. Any other key is ignored.
		if ("KVOLogout".equals(key)) {
			refreshUserInfo();
		}

		if("RefreshMSg".equals(key)){
			updateUnreadBadge();
		}
	}

	/**
	 * 更新未读消息标志
	 */
	private void updateUnreadBadge(){
		// The badge shows only when "isRead" is true. A missing key reads as false, which hides
		// the badge.
		SharedPreferences modifyValue = getActivity().getSharedPreferences("unRead",Context.MODE_PRIVATE);
		if (modifyValue.getBoolean("isRead",false)){
			unreadImage.setVisibility(android.view.View.VISIBLE);
		} else {
			unreadImage.setVisibility(android.view.View.GONE);
		}
	}

	/**
	 * 广播接收者，接收新消息通知
	 */
	BroadcastReceiver messageReceiver = new MineFragmentReceiver(this);

	/**
	 * 销毁广播接收者方法
	 */
	@Override
	public void onDestroy() {
		// This pairs with the registerReceiver in initViews. Both calls go through getActivity(),
		// so they hit the same activity.
		super.onDestroy();
		// 取消广播接收者的注册
		getActivity().unregisterReceiver(messageReceiver);
	}

	final void loadOrderCounts() {
		// This requests score detail. The fragment and the dialog both go to
		// MineFragmentScoreCallback.
		Dialog loadingid = LoadingDialogs.showDefaultLoading(getActivity(), true);
		AccountApi.getInstance().getScoreDetail(new MineFragmentScoreCallback(this, loadingid));
	}

	final void loadWalletInfo() {
		WalletInfoRequest request = new WalletInfoRequest();
		Dialog loadingid = LoadingDialogs.showDefaultLoading(getActivity(), false);
		// The activity is captured at call time and handed to the callback along with the dialog.
		WalletApi.getInstance().getWalletInfo(request, new MineFragmentWalletCallback(this, getActivity(), loadingid));
	}
}
