/*
 * Builds and sends the account requests: sign-in and sign-out, verification codes, registration,
 * password recovery and change, profile reads and updates, score queries, feedback and score
 * exchange. Each public method fills a fresh key-value map with its arguments, turns the map into
 * a request with ApiRequestBuilder.build, and hands it to the shared ApiInvoker with a path, an
 * HTTP verb and the caller's callback. The result comes back only through that callback. The one
 * shared piece of logic is the private password encryption, which every method that carries a
 * password uses before the value enters the map. The class keeps no state of its own beyond its
 * single eagerly created instance.
 */
package app.request;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiRequest;
import com.mitenia.api.ApiRequestBuilder;
import com.mitenia.api.MapBuilder;
import com.mitenia.util.DesCipher;
import com.mitenia.util.StringUtils;

import tm.zzt.app.domain.UserFeedBack;
import app.enums.NotifyChannel;

public class AccountApi {
    /**
     * Created when the class loads, and the private constructor stops other instances, so
     * getInstance always returns this same object.
     */
    private static final AccountApi INSTANCE = new AccountApi();

    private AccountApi() {
    }

    public static AccountApi getInstance() {
        return INSTANCE;
    }

    /**
     * The password is padded and encrypted before it goes into the map, so the plain text never
     * reaches the request body; the POST to session/token is the call that opens a session.
     */
    public void login(String loginName, String password, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("loginName", loginName);
        builder.put("password", encryptPassword(password));
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("session/token", "post", apiRequest, callback);
    }

    /**
     * Uses the same session/token path as login, but with the DELETE verb and only the token in
     * the body.
     */
    public void logout(String token, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("token", token);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("session/token", "delete", apiRequest, callback);
    }

    public void sendVerificationCode(String receiver, String bizType, ApiInvoker.Callback callback) {
        // Starts from the SMS channel and switches to email only when StringUtils.isMobile rejects
        // the receiver, so the single receiver argument decides both the address and the channel
        // code that is sent.
        String receiverType = NotifyChannel.SMS.getCode();
        if (!StringUtils.isMobile(receiver)) {
            receiverType = NotifyChannel.EMAIL.getCode();
        }
        MapBuilder builder = MapBuilder.create();
        builder.put("receiver", receiver);
        builder.put("bizType", bizType);
        builder.put("receiverType", receiverType);
        builder.put("strict", true);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("session/smsVerificationCode", "post", apiRequest, callback);
    }

    public void validateVerificationCode(String loginName, String verificationId, String verificationCode, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("loginName", loginName);
        builder.put("verificationId", verificationId);
        builder.put("verificationCode", verificationCode);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("session/verificationCode/validation", "post", apiRequest, callback);
    }

    /**
     * Same four fields as validateVerificationCode plus an encrypted password; createToken is sent
     * as true in every call.
     */
    public void register(String loginName, String password, String verificationId, String verificationCode, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("loginName", loginName);
        builder.put("password", encryptPassword(password));
        builder.put("verificationId", verificationId);
        builder.put("verificationCode", verificationCode);
        builder.put("createToken", true);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("session/users", "post", apiRequest, callback);
    }

    /**
     * Sends the verification pair under the keys vId and vCode, not verificationId and
     * verificationCode as registration does, and uses PUT on a user path rather than a session
     * path.
     */
    public void retrievePassword(String loginName, String password, String verificationId, String verificationCode, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("loginName", loginName);
        builder.put("password", encryptPassword(password));
        builder.put("vId", verificationId);
        builder.put("vCode", verificationCode);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("user/retrieve/password", "put", apiRequest, callback);
    }

    /**
     * Both the old and the new password pass through the same padding and encryption, so the
     * server receives two values produced the same way.
     */
    public void resetPassword(String oldPassword, String newPassword, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("oldPassword", encryptPassword(oldPassword));
        builder.put("newPassword", encryptPassword(newPassword));
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("user/reset/password", "put", apiRequest, callback);
    }

    /**
     * Sends an empty map; the request carries no business fields.
     */
    public void getProfile(ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("user/profile", "get", apiRequest, callback);
    }

    /**
     * Shares the user/profile PUT with updateProfile but carries only gender and birthday.
     */
    public void updateGenderAndBirthday(String gender, String birthday, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("gender", gender);
        builder.put("birthday", birthday);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("user/profile", "put", apiRequest, callback);
    }

    /**
     * Only the five nickname, relative and baby fields go into the map; the body goes to the same
     * user/profile PUT as updateGenderAndBirthday.
     */
    public void updateProfile(String nickName, String relative, String key, String label, String babyGender, String babyBirthday, String babyNickName, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("nickName", nickName);
        builder.put("relative", relative);
        builder.put("babyGender", babyGender);
        builder.put("babyBirthday", babyBirthday);
        builder.put("babyNickName", babyNickName);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        System.out.println(apiRequest.getBizData());
        ApiInvoker.getInstance().sendRequestInBackend("user/profile", "put", apiRequest, callback);
    }

    // Pads the password with newlines to a multiple of 8 characters before encrypting it
    private String encryptPassword(String password) {
        // A null password is treated as empty; length 0 gives 0 % 8 == 0, so no padding is added
        // and the empty string is encrypted.
        if (password == null) {
            password = "";
        }
        StringBuffer sb = new StringBuffer(password);
        // Padding goes into the separate buffer, so password.length() does not change inside the
        // loop and the bound 8 - length % 8 stays fixed. Example: length 5 gives 5 % 8 = 5, so 3
        // newlines are appended and the result has 8 characters; length 16 gives 0, so nothing is
        // appended.
        if (password.length() % 8 != 0) {
            for (int i = 0; i < 8 - password.length() % 8; i++) {
                sb.append("\n");
            }
        }
        // The padded text, always a multiple of 8 characters long, is what DesCipher.encrypt
        // receives; its return value is what the map stores.
        return DesCipher.encrypt(sb.toString());
    }

    /**
     * Sends an empty map to the score detail path with GET.
     */
    public void getScoreDetail(ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("score/getScoreDetail", "get", apiRequest, callback);
    }

    public void getScoreExchangeList(ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("score/getScoreExchangeList", "get", apiRequest, callback);
    }

    /**
     * Reads five getters from userFeedBack, so a null argument throws NullPointerException before
     * any request is built; the body is sent with the GET verb.
     */
    public void sendFeedback(UserFeedBack userFeedBack, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("feedbackType", userFeedBack.getFeedbackType());
        builder.put("title", userFeedBack.getTitle());
        builder.put("detail", userFeedBack.getDetail());
        builder.put("email", userFeedBack.getEmail());
        builder.put("mobile", userFeedBack.getMobile());
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        System.out.println(apiRequest.getBizData());
        ApiInvoker.getInstance().sendRequestInBackend("user/feedback", "get", apiRequest, callback);
    }
    
    /**
     * Sends the level and ckId strings as given to score/doexchange with GET.
     */
    public void exchangeScore(String userLevel,String ckId, ApiInvoker.Callback callback) {
        MapBuilder builder = MapBuilder.create();
        builder.put("userLevel", userLevel);
        builder.put("ckId", ckId);
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        System.out.println(apiRequest.getBizData());
        ApiInvoker.getInstance().sendRequestInBackend("score/doexchange", "get", apiRequest, callback);
    }
}
