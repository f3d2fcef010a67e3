/*
 * Turns a tapped push notification into navigation. onReceive reads the message type from the
 * targs extra, plus params, the content text and, for h5 messages, a url, then checks whether the
 * app process is running and passes the result to dispatch. dispatch maps the type through
 * MessageType. Per case, it opens the target screen directly when the app is live, or starts the
 * main screen first and then the target when it is not. Screens that need an account go through
 * startActivityWithLogin, and the single key=value detail payload is turned into a Bundle by
 * parseParams.
 */
package com.jalrotro.mine.notificationmessage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.mitenia.session.Session;
import com.mitenia.util.NetworkUtil;
import com.mitenia.util.StringUtils;
import com.jalrotro.mine.wallet.InviteFriendsActivity;
import com.jalrotro.mine.wallet.WalletMainActivity;

import tm.zzt.app.main.MainActivity;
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

public class NotificationReceiver extends BroadcastReceiver {
	/**
	 * Carries the h5 page address from onReceive to dispatch; it is assigned only for h5 messages
	 * and otherwise stays empty.
	 */
	private String url = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		String target = intent.getStringExtra("targs");
		String params = intent.getStringExtra("params");
		String showTitle = intent.getStringExtra("content");
		if ("h5".equals(target)) {
			url = intent.getStringExtra("url");
		}
		// The running check becomes isLive, which each case below uses to choose between opening
		// on top of the live app and launching the app first.
		if (NetworkUtil.isAppRunning(context)) {
			dispatch(context, target, params, true, showTitle);
		} else {
			dispatch(context, target, params, false, showTitle);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void dispatch(Context context, String target, String params,
			boolean isLive, String showTitle) {
		MessageType msType = MessageType.parse(target);
		switch (msType) {
		// For an untyped message nothing happens while the app is running; when it is not, the
		// launcher intent relaunches it.
		case NoDefine:
			if (!isLive) {
				Intent startintent = context.getPackageManager()
						.getLaunchIntentForPackage(
								NetworkUtil.getAppPackageName(context));
				// NEW_TASK is required because the start comes from a receiver's Context rather
				// than an Activity.
				startintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(startintent);
			}
			break;
		case h5:
			// The page address comes from the url field filled in onReceive, not from params; any
			// failure while starting is logged and dropped.
			try {
				if (isLive) {
					PushUtil.startActivityWithParams(context, url,
							HTML5Activity.class, true, showTitle);
				} else {
					PushUtil.startMainThenActivity(context, url,
							HTML5Activity.class, true, showTitle);
				}
			} catch (Exception e) {
				Log.v("zzt_debug", "参数错误");
			}
			break;
		// 首页
		case home:
			// A running app is routed through the splash screen with the target name "home", while
			// a dead one is simply relaunched through its launch intent.
			if (isLive) {
				PushUtil.openSplashWithTarget(context, "home");
			} else {
				Intent homeInternt = context.getPackageManager()
						.getLaunchIntentForPackage(
								NetworkUtil.getAppPackageName(context));
				homeInternt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(homeInternt);
			}
			break;
		case brand:
		case GoodsCategory:
			// Brand and category pushes share the menu screen, which is handed the raw target
			// string.
			if (isLive) {

				PushUtil.startActivityWithTarget(context, target,
						MenuActivity.class, true);
			} else {
				PushUtil.startMainAndActivity(context, target,
						MenuActivity.class, null);
			}
			break;

		case DutyFreeStore:
			if (isLive) {
				PushUtil.openSplashWithTarget(context, "DutyFreeStore");
			} else {
				// With no running process, MainActivity is started directly with push=true and the
				// target name as extras.
				Intent intent = new Intent(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

				intent.putExtra("push", true);
				intent.putExtra("target", "DutyFreeStore");
				context.startActivity(intent);
			}
			break;
		case hot:
			if (isLive) {
				// hot, newGoods, zztchoose and MotherListing all open BoutiqueFragment, each
				// passing its own target string.
				PushUtil.startActivityWithTarget(context, target,
						BoutiqueFragment.class, true);
			} else {
				PushUtil.startMainAndActivity(context, target,
						BoutiqueFragment.class, null);
			}
			break;
		case newGoods:
			Log.v("zzt_debug", "dispatch:newGoods");
			if (isLive) {
				Log.v("zzt_debug", "isLive   ");
				PushUtil.startActivityWithTarget(context, target,
						BoutiqueFragment.class, true);
			} else {
				PushUtil.startMainAndActivity(context, target,
						BoutiqueFragment.class, null);
			}
			break;
		case zztchoose:
			Log.v("zzt_debug", "dispatch:zztchoose");
			if (isLive) {
				Log.v("zzt_debug", "isLive   ");
				PushUtil.startActivityWithTarget(context, target,
						BoutiqueFragment.class, true);
			} else {
				PushUtil.startMainAndActivity(context, target,
						BoutiqueFragment.class, null);
			}
			break;

		case MotherListing:
			Log.v("zzt_debug", "dispatch:MotherListening");
			if (isLive) {
				PushUtil.startActivityWithTarget(context, target,
						BoutiqueFragment.class, true);
			} else {
				PushUtil.startMainAndActivity(context, target,
						BoutiqueFragment.class, null);
			}
			break;
		case mine:
			if (isLive) {
				PushUtil.openSplashWithTarget(context, "mine");
			} else {
				Log.i("NotificationReceiver",
						"the app process is dead");

				Intent intent = new Intent(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

				intent.putExtra("push", true);
				intent.putExtra("target", "mine");
				context.startActivity(intent);
			}
			break;
		// 优惠券
		case coupon:
			// The coupon, points, wallet, invite, profile, feedback and FAQ screens all need a
			// session and go through startActivityWithLogin.
			startActivityWithLogin(context, MineCouponListActivity.class,
					isLive, target);
			break;
		// 积分
		case zztPoint:
			startActivityWithLogin(context, MineScoreActivity.class,
					isLive, target);
			break;
		// 钱包
		case wallet:
			startActivityWithLogin(context, WalletMainActivity.class,
					isLive, target);
			break;
		// 邀请好友
		case inviteFriends:
			startActivityWithLogin(context, InviteFriendsActivity.class,
					isLive, target);
			break;
		// 用户基本信息
		case Info:
			startActivityWithLogin(context, UserBaseInfoActivity.class,
					isLive, target);
			break;
		// 意见反馈
		case suggestion:
			startActivityWithLogin(context, FeedBackActivity.class,
					isLive, target);
			break;
		// 常见问题
		case NormalQusition:
			startActivityWithLogin(context, NormalProblemActivity.class,
					isLive, target);
			break;

		// 关于
		case about:
			if (isLive) {
				// The live about case opens the page directly without the target string, which
				// only the relaunch branch passes on.
				PushUtil.startActivityWithPush(context, AboutMeFragment.class,
						true);
			} else {
				PushUtil.startMainAndActivity(context, target,
						AboutMeFragment.class, null);
			}
			break;
		// 活动商品列表
		case activity:
			try {
				// Parameterised list and search pushes need a non-empty params containing '=';
				// anything else is silently ignored, and exceptions from starting the screen are
				// only logged.
				if (!StringUtils.isEmpty(params) && params.contains("=")) {
					if (isLive) {
						PushUtil.startActivityWithParams(context, params,
								NormalGoodsListActivity.class, true, showTitle);
					} else {

						PushUtil.startMainThenActivity(context, params,
								NormalGoodsListActivity.class, true, showTitle);
					}
				}
			} catch (Exception e) {
				Log.v("zzt_debug", "参数错误");
			}
			break;

		// 二级商品列表
		case SecondGoodsList:
			try {
				if (!StringUtils.isEmpty(params) && params.contains("=")) {
					if (isLive) {
						PushUtil.startActivityWithParams(context, params,
								NormalGoodsSecondActivity.class, true,
								showTitle);
					} else {

						PushUtil.startMainThenActivity(context, params,
								NormalGoodsSecondActivity.class, true,
								showTitle);
					}
				}
			} catch (Exception e) {
				Log.v("zzt_debug", "参数错误");
			}
			break;

		// 三级商品列表
		case ThirdGoodsList:
			try {
				if (!StringUtils.isEmpty(params) && params.contains("=")) {
					if (isLive) {
						PushUtil.startActivityWithParams(context, params,
								NormalGoodsSecondActivity.class, true,
								showTitle);
					} else {

						PushUtil.startMainThenActivity(context, params,
								NormalGoodsSecondActivity.class, true,
								showTitle);
					}
				}
			} catch (Exception e) {
				Log.v("zzt_debug", "参数错误");
			}
			break;

		// 商品详情
		case GoodsDetail:
			try {
				if (!StringUtils.isEmpty(params) && params.contains("=")) {
					// The payload is passed on as a Bundle holding one key/value pair, rather than
					// as the raw string the list cases pass.
					Bundle bundle = parseParams(params);

					if (isLive) {
						PushUtil.startActivityWithBundlePush(context, bundle,
								NormalGoodsActivity.class, true);
					} else {

						PushUtil.startMainThenBundleActivity(context, bundle,
								NormalGoodsActivity.class, true);
					}
				}
			} catch (Exception e) {
				Log.v("zzt_debug", "参数错误");
			}
			break;

		// 搜索页面
		case SearchResultList:
			try {
				if (!StringUtils.isEmpty(params) && params.contains("=")) {
					if (isLive) {
						PushUtil.startActivityWithParams(context, params,
								SearchResultActivity.class, true, showTitle);
					} else {
						PushUtil.startMainThenActivity(context, params,
								SearchResultActivity.class, true, showTitle);
					}
				}
			} catch (Exception e) {
				Log.v("zzt_debug", "参数错误");
			}
			break;

		}
	}

	/**
	 * Splits on '=' and stores the first piece as key and the second as value, e.g. id=42 gives id
	 * → "42", while a=b=c keeps only a → "b". An input such as "id=" splits into one piece and
	 * throws ArrayIndexOutOfBoundsException, which dispatch catches and logs.
	 */
	public Bundle parseParams(String params) {
		Bundle bundle = new Bundle();
		String[] temp = params.split("=");
		bundle.putString(temp[0], temp[1]);
		return bundle;
	}

	void startActivityWithLogin(Context context,
			Class<? extends Activity> activityClazz, boolean isLive,
			String target) {
		// This bundle is delivered only to the login screen, carrying source=login and, under
		// from, the full class name of the requested screen, e.g. WalletMainActivity's name for a
		// wallet push.
		Bundle bundle = new Bundle();
		bundle.putString("source", "login");
		bundle.putString("from", activityClazz.getName());

		if (isLive) {
			// A logged-out session sends the user to login first. A logged-in one opens the screen
			// directly when live, or after starting the main screen when not.
			if (Session.getInstance().isLogout()) {
				PushUtil.startActivityWithBundle(context,
						UserRegisterLoginActivity.class, bundle);
			} else {
				PushUtil.startActivityWithPush(context, activityClazz, true);
			}
		} else {
			if (Session.getInstance().isLogout()) {
				PushUtil.startMainAndActivity(context, target,
						UserRegisterLoginActivity.class, bundle);
			} else {
				PushUtil.startMainAndActivity(context, target, activityClazz,
						null);
			}
		}
	}

}
