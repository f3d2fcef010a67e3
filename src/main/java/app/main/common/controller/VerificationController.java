package app.main.common.controller;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.StringUtils;

import junit.framework.Assert;

import app.request.AccountApi;

/**
 * 发送验证码及确认验证码 对象使用流程 1、new VerificationController(activity, listener); 2、sendCode(phone,
 * captchaCode);发送验证码 3、当发送验证码成功后，listener
 * 的onCodeSent被调用，此后使用submit(phone, verificationId, vcode)提交验证码 4、生命周期结束后,调用release()以释放内存
 */
public class VerificationController {
	Activity activity;
	VerificationListener listener;

	public VerificationController(Activity activity, VerificationListener listener) {
		super();
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * After this, SendCodeCallback sees the null fields and skips onCodeSent.
	 */
	public void release() {
		this.activity = null;
		this.listener = null;
	}

	public void sendCode(String phone, String captchaCode) {
		// A blank phone fails a JUnit assertion and throws AssertionFailedError.
		Assert.assertFalse(StringUtils.isBlank(phone));
		// The dialog cannot be cancelled by the user. The callback closes it when the request
		// completes.
		Dialog dialog = LoadingDialogs.showLoadingDialog(activity, "正在发送验证码", false);
		AccountApi.getInstance().sendVerificationCode(phone, captchaCode, new SendCodeCallback(this, activity, phone, dialog));
	}
	/**
	 * 提交验证码
	 * @param phone
	 * @param verificationId
	 * @param code
	 */
	public void submit(final String phone, String verificationId, String code) {
		// A blank phone fails the same assertion here.
		Assert.assertFalse(StringUtils.isBlank(phone));
		Dialog dialog = LoadingDialogs.showLoadingDialog(activity, "正在提交", false);
		AccountApi.getInstance().validateVerificationCode(phone, verificationId, code, new DialogApiCallback(this, activity, phone, dialog));
	}

	public interface VerificationListener {
		/** Not called by this controller, so a listener that has nothing to show may omit it. */
		default void onVerificationFailed(String errorMessage) {
		}

		void onCodeSent(String phone, String verificationId);

		/**
		 * Called on the UI thread when submit() succeeds, with the phone the code was submitted
		 * for. Listeners that only send codes may omit it.
		 */
		default void onCodeVerified(String target) {
		}
	}
}
