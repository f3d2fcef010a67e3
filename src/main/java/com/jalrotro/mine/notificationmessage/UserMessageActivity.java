/*
 * Shows the stored notification messages in a pull-to-refresh list, in the reverse of the order
 * the store returns them, and opens the screen each message points to. Loading runs on a
 * LoadMessagesThread. That thread reads the store and, on the first load, deletes old entries. It
 * then refills the shared messages list on the main thread and posts a has-data or no-data code to
 * MessageHandler. Tapping a row marks it read, reloads, and routes through openMessage. The clear
 * button asks for confirmation before ClearConfirmListener wipes the list and the store, acting
 * directly on the package-visible fields.
 */
package com.jalrotro.mine.notificationmessage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.session.Session;
import com.mitenia.util.StringUtils;
import com.mitenia.widgets.CustomDialog;
import com.jalrotro.mine.wallet.InviteFriendsActivity;
import com.jalrotro.mine.wallet.WalletMainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import tm.zzt.app.domain.NotificationMsgBean;
import tm.zzt.app.main.boutique.BoutiqueFragment;
import app.main.goods.NormalGoodsActivity;
import app.main.goods.NormalGoodsListActivity;
import app.main.goods.NormalGoodsSecondActivity;
import tm.zzt.app.main.menu.MenuActivity;
import app.main.mine.AboutMeFragment;
import app.main.mine.FeedBackActivity;
import app.main.mine.MineCouponListActivity;
import app.main.mine.MineScoreActivity;
import app.main.mine.NormalProblemActivity;
import app.main.mine.UserBaseInfoActivity;
import app.main.search.SearchResultActivity;
import tm.zzt.app.main.user.UserRegisterLoginActivity;
import tm.zzt.app.notification.NotificationDao;

public class UserMessageActivity extends IDLActivity  implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{

	XListView listView;
	MessageAdapter adapter;
	ArrayList<NotificationMsgBean> messages;
	RelativeLayout emptyLayout;
	/**
	 * These are the what codes MessageHandler switches on: 11 means rows were loaded, 12 means
	 * none were.
	 */
	private final int MSG_HAS_DATA = 11;
	private final int MSG_NO_DATA = 12;
	NotificationDao dbHelper = null;
	Button clearButton = null;
	private TextView backButton = null;
	private LoadMessagesThread loadThread = null;
	/**
	 * Set in postOnCreate so that only the first load prunes old messages; the load thread clears
	 * it again.
	 */
	private boolean firstLoad = false;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.user_message_layout;
	}
	
	@Override
	protected void postOnCreate() {
		listView = (XListView)findViewById(R.id.listView);
		// Only pull-to-refresh is used; load-more is turned off, which is why onLoadMore is empty.
		listView.setPullLoadEnable(false);
		clearButton = (Button)findViewById(R.id.btn_clear_msgs);
		backButton = (TextView)findViewById(R.id.backBtn);
		emptyLayout = (RelativeLayout)findViewById(R.id.noMsg_ly);
		backButton.setOnClickListener(this);
		dbHelper = new NotificationDao(this);
		messages = new ArrayList<NotificationMsgBean>();
		adapter=new MessageAdapter(UserMessageActivity.this, messages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		clearButton.setOnClickListener(this);
		listView.setXListViewListener(this);
		firstLoad = true;
		// The first load reads the store on a background thread; its results come back through
		// runOnUiThread and the handler.
		loadThread = new LoadMessagesThread();
		loadThread.start();
	}
	
	@Override
	protected void preOnCreate() {
	}

	@Override
	protected String getActivityName() {
		return "用户信息";
	}
	
	/**
	 * Created during field initialization, before postOnCreate runs, so it exists by the time the
	 * first load thread posts to it.
	 */
	Handler handler = new MessageHandler(this);

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			this.finish();
		} else if (v.getId() == R.id.btn_clear_msgs) {
			// 如果点击清空按钮，则要展示出对话框
			new CustomDialog(this).setMessage(getString(R.string.is_clear_all_msg), 1).setNegativeButton("取消")
					.setPositiveButton("确定").setListener(new ClearConfirmListener(this)).show();
		}
	}
	@Override
	public void onRefresh() {
		// Each refresh starts a new thread rather than reusing loadThread; once firstLoad has been
		// cleared, the thread skips pruning.
		new LoadMessagesThread().start();
	}
	@Override
	public void onLoadMore() {
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// List view positions run one ahead of the messages list. Position 0 and position size + 1
		// fall outside it and are ignored, as is any tap on an empty list.
		if (messages == null || messages.size() <= 0 || position < 1 || position == messages.size() + 1) {
			return;
		}
		
		NotificationMsgBean m =  messages.get(position - 1);
		// The message is marked read both in memory and in the store; the list is reloaded, so the
		// unread icon clears, only when the update touched a row.
		m.setRead(true);
		int count = dbHelper.update(m);
		if (count > 0) {
			loadThread = new LoadMessagesThread();
			loadThread.start();
		}
		// The message opens whether or not the store update changed a row.
		openMessage(m);
	}
	
	@SuppressLint("NewApi")
	public void openMessage(NotificationMsgBean m) {
		// url must not be null. A value starting with "http" selects the h5 case; any other value
		// is passed to MessageType.fromString as the type name itself.
		String url = m.getUrl();
		String type = url.startsWith("http") ? "h5" : url;

		String params = m.getParams();
		String title = m.getContent();
		// One empty bundle is shared by the gotoPage cases, which may add login routing keys to
		// it.
		Bundle bundle = new Bundle();
		switch (MessageType.fromString(type)) {
		case home:
			// 首页
			PushUtil.openSplashWithTarget(this, "home");
			break;
		case brand:
			// 品牌
			PushUtil.startActivityWithTarget(this, url, MenuActivity.class,true);
			break;
		case GoodsCategory:
			// 商品分类
			PushUtil.startActivityWithTarget(this, url, MenuActivity.class,true);
			break;
		case DutyFreeStore:
			//免税店
			PushUtil.openSplashWithTarget(this, "DutyFreeStore");
			break;
		case hot:
			// 热卖
			PushUtil.startActivityWithTarget(this, url, BoutiqueFragment.class, true);
			break;
		case newGoods:
			// 上新
			PushUtil.startActivityWithTarget(this, url, BoutiqueFragment.class, true);
			break;
		case zztchoose:
			// 精选
			PushUtil.startActivityWithTarget(this, url, BoutiqueFragment.class, true);
			break;
		case MotherListing:
			// 妈嘴精选
			PushUtil.startActivityWithTarget(this, url, BoutiqueFragment.class, true);
			break;
		case mine:
			// 我的
			finish();
			break;
		case coupon:
			// 优惠券
			gotoPage(MineCouponListActivity.class,bundle);
			break;
		case zztPoint:
			// 积分
			gotoPage(MineScoreActivity.class,bundle);
			break;
		case wallet:
			// 钱包
			gotoPage(WalletMainActivity.class,bundle);
			break;
		case inviteFriends:
			// 邀请好友
			gotoPage(InviteFriendsActivity.class,bundle);
			break;
		case Info:
			// 个人资料
			gotoPage(UserBaseInfoActivity.class,bundle);
			break;
		case suggestion:
			// 意见反馈
			gotoPage(FeedBackActivity.class,bundle);
			break;
		case NormalQusition:
			// 常见问题
			gotoPage(NormalProblemActivity.class,bundle);
			break;
		case about:
			// 关于我们
			gotoPage(AboutMeFragment.class,bundle);
			break;
		case activity:
			// The listing cases need non-empty params; the params go on as extras, with the
			// message content under "content".
			if (!StringUtils.isEmpty(params)) {
				PushUtil.startActivityWithParams(this, params, NormalGoodsListActivity.class,true,title);
			}
			break;
		case SecondGoodsList:
			if (!StringUtils.isEmpty(params)) {
				PushUtil.startActivityWithParams(this, params, NormalGoodsSecondActivity.class,true,title);
			}
			break;
		case ThirdGoodsList:
			// 三级列表
			if (!StringUtils.isEmpty(params)) {
				PushUtil.startActivityWithParams(this, params, NormalGoodsSecondActivity.class,true,title);
			}
			break;
		case GoodsDetail:
			// Goods detail needs params shaped like key=value. parseParams turns them into a
			// one-entry bundle, and a missing value skips the launch.
			if (!StringUtils.isEmpty(params) && params.contains("=")) {
				Bundle b = parseParams(params);
				if (b != null) {
					PushUtil.startActivityWithBundlePush(this, b, NormalGoodsActivity.class,true);
				}
			}
			break;
		case SearchResultList:
			if (!StringUtils.isEmpty(params)) {
				PushUtil.startActivityWithParams(this, params, SearchResultActivity.class,true,title);
			}
			break;
		case h5:
			// For web pages, the url itself is passed in the params slot.
			PushUtil.startActivityWithParams(this, url, HTML5Activity.class, true, title);
			break;
		default:
			break;
		}
	}
	
	void gotoPage(Class<? extends Activity> clazz, Bundle bundle) {
		// A logged-out user is sent to the login screen instead, with "source" set to "login" and
		// the requested class name under "from".
		if (Session.getInstance().isLogout()) {
			bundle.putString("source", "login");
			bundle.putString("from", clazz.getName());
			gotoActivity(UserRegisterLoginActivity.class, bundle);
		} else {
			gotoActivity(clazz, bundle);
		}
	}
	
	// 解析参数
	public Bundle parseParams(String params) {
		// For "goodsId=123" the result holds key "goodsId" with value "123". Without a value after
		// "=" the result is null.
		Bundle bundle = new Bundle();
		// split breaks on every "=", so "a=b=c" yields [a, b, c] and only the pair a to b is kept.
		String[] param = params.split("=");
		if (param.length < 2) {
			return null;
		}
		bundle.putString(param[0], param[1]);		
		return bundle;
	}
	
	/**
	 * Deletes from the store every message whose createtime, read as yyyy-MM-dd HH:mm:ss, is more
	 * than 250327040 ms before now. The list passed in is left unchanged, so run reads the store
	 * again afterwards. A null createtime is skipped.
	 */
	private void removeOldMessages(ArrayList<NotificationMsgBean> messages) {
		ArrayList<String> olds = new ArrayList<String>();
		Date current = new Date(System.currentTimeMillis());
		for (NotificationMsgBean ntf : messages) {
			String createtime = ntf.getCreatetime();
			if (createtime != null) {
			        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
			        try {
						Date d = sf.parse(createtime);
						long diff = current.getTime() - d.getTime();
						if (diff > 250327040L) {
							olds.add(createtime);
						}
						// Deletion runs inside the loop with every time collected so far, so a
						// time can be passed to deleteByCreateTime more than once.
						if(olds!=null && olds.size()!=0){
							String[] s = new String[olds.size()];
							s = olds.toArray(s);
							dbHelper.deleteByCreateTime(s);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
			} 
		}
	}
	final void onLoadComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	/**
	 * Reads the store on its own thread and hands the rows to the main thread. Several of these
	 * threads can run at once, since refreshes and item taps each start a new one.
	 */
	class LoadMessagesThread extends Thread {
		
		@Override
		public void run() {
			if (firstLoad) {
				ArrayList<NotificationMsgBean> mgs = (ArrayList<NotificationMsgBean>)dbHelper.queryAll();
				UserMessageActivity.this.removeOldMessages(mgs);
			}
			firstLoad = false;
			// Read again after pruning so that deleted rows are not shown.
			final ArrayList<NotificationMsgBean> loaded = (ArrayList<NotificationMsgBean>)dbHelper.queryAll();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The list is the one the adapter reads, so it is cleared and refilled in place
					// rather than replaced, on the main thread where the list view lays it out.
					messages.clear();
					messages.addAll(loaded);
					// Reversed so that the rows the store returns last appear at the top.
					Collections.reverse(messages);
					adapter.notifyDataSetChanged();
					if (messages != null && messages.size() > 0) {
						handler.sendEmptyMessage(MSG_HAS_DATA);
					} else {
						handler.sendEmptyMessage(MSG_NO_DATA);
					}
				}
			});
		}
	}
}
