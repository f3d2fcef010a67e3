// Part of the stand-in for the app's backend: the wallet endpoints as app.request.WalletApi sends
// them (overview, binding a phone and an Alipay account with texted codes, withdrawal, the balance
// history, the invite-friends page), answered from Store. Nothing is paid out anywhere.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WalletService implements BackendServer.Service {

	/** Withdrawals are 1 to 500 yuan, as the app checks. */
	static final int MIN_WITHDRAWAL = 100, MAX_WITHDRAWAL = 50000;

	final Store store;

	WalletService(Store store) {
		this.store = store;
	}

	@Override
	public String[] routes() {
		return new String[] { "post:wallet/getWalletInfo", "post:wallet/bindPhoneNumber", "post:wallet/bandAlipay",
				"post:wallet/applyFor", "get:wallet/balanceDetail", "post:wallet/loadinvitefriendsinfo" };
	}

	@Override
	public Object handle(ApiCall call) throws BizException {
		String key = call.key();
		Account user = call.requireUser();
		Wallet wallet = store.walletOf(user);
		if ("post:wallet/getWalletInfo".equals(key)) {
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("balance", user.balance);
			info.put("beArrival", wallet.beArrival);
			info.put("payment", wallet.payment);
			info.put("inviteReward", wallet.inviteReward);
			info.put("alipayAccount", wallet.alipayAccount);
			info.put("realName", wallet.realName);
			info.put("phoneNumber", wallet.phoneNumber);
			return info;
		} else if ("post:wallet/bindPhoneNumber".equals(key)) {
			String phone = call.required("phonenumber").trim();
			store.checkCode(call.str("verificationId"), phone, "bindmobile", call.required("identifyCode"), true);
			wallet.phoneNumber = phone;
			return ok();
		} else if ("post:wallet/bandAlipay".equals(key)) {
			String account = call.required("bandAccount").trim();
			String realName = call.required("realName").trim();
			checkBoundPhoneCode(call, wallet, "bindalipaymobile");
			wallet.alipayAccount = account;
			wallet.realName = realName;
			return ok();
		} else if ("post:wallet/applyFor".equals(key)) {
			return withdraw(call, user, wallet);
		} else if ("get:wallet/balanceDetail".equals(key)) {
			List<Object> items = new ArrayList<Object>();
			for (Wallet.Entry entry : wallet.history) {
				Map<String, Object> view = new LinkedHashMap<String, Object>();
				view.put("operate", entry.operate);
				view.put("consume", entry.consume);
				view.put("transactions", String.valueOf(entry.amount));
				view.put("createTime", entry.createTime);
				items.add(0, view);
			}
			return call.page(items);
		} else {
			// The link is shared without its scheme; it carries the inviter.
			Map<String, Object> page = new LinkedHashMap<String, Object>(store.invite);
			page.put("activityBackground", call.url(page.get("activityBackground")));
			page.put("shareUrl", page.get("shareUrl") + "?inviter=" + user.id);
			return page;
		}
	}

	/** Codes for Alipay and withdrawals go to the phone bound to the wallet. */
	void checkBoundPhoneCode(ApiCall call, Wallet wallet, String bizType) throws BizException {
		if (wallet.phoneNumber == null || wallet.phoneNumber.isEmpty()) {
			throw new BizException("W1001", "请先绑定手机");
		}
		if (!wallet.phoneNumber.equals(call.str("mobile"))) {
			throw new BizException("W1002", "手机号与绑定的手机不符");
		}
		store.checkCode(call.str("verificationId"), wallet.phoneNumber, bizType, call.required("identifyCode"), true);
	}

	/** Takes applyMoney fen off the balance; they wait as beArrival until paid out to Alipay. */
	Object withdraw(ApiCall call, Account user, Wallet wallet) throws BizException {
		if (wallet.alipayAccount == null || !wallet.alipayAccount.equals(call.str("alipayAccount"))) {
			throw new BizException("W1003", "请先绑定支付宝账号");
		}
		Integer fen = call.num("applyMoney");
		if (fen == null || fen < MIN_WITHDRAWAL || fen > MAX_WITHDRAWAL) {
			throw new BizException("W1004", "提现金额须在1到500元之间");
		}
		if (fen > user.balance) {
			throw new BizException("W1005", "余额不足");
		}
		if (!AccountService.password(call, "loginPassword").equals(user.password)) {
			throw new BizException("U1001", "登录密码错误");
		}
		checkBoundPhoneCode(call, wallet, "applyformobile");
		wallet.beArrival += fen;
		Wallet.Entry entry = store.changeBalance(user, -fen, "提现", store.nextId("TX"));
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("id", entry.consume);
		reply.put("applyMoney", fen);
		return reply;
	}

	static Map<String, Object> ok() {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", "0");
		return reply;
	}
}
