/*
 * Sends the app's wallet calls to the backend. Each method copies fields from its request object
 * into a MapBuilder map under the keys the server expects, wraps that map with
 * ApiRequestBuilder.build, and passes it with an endpoint path and HTTP method to the shared
 * ApiInvoker's sendRequestInBackend, whose callback receives the result. The methods keep no state
 * of their own, so they can be called in any order; only the eager singleton instance is shared.
 */
package app.request;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiRequest;
import com.mitenia.api.ApiRequestBuilder;
import com.mitenia.api.MapBuilder;

import tm.zzt.app.domain.BalanceDetailsRequest;
import tm.zzt.app.domain.BalanceRequest;
import tm.zzt.app.domain.BindAlipayRequest;
import tm.zzt.app.domain.BindPhoneRequest;
import tm.zzt.app.domain.InviteRequest;
import tm.zzt.app.domain.WalletInfoRequest;
import tm.zzt.app.domain.WithdrawRequest;

public class WalletApi {

    /**
     * Created when the class loads, so getInstance never returns null and all callers share one
     * object.
     */
    private static final WalletApi instance = new WalletApi();

    public static WalletApi getInstance() {
        return instance;
    }
    /**
     * 获取余额
     */
    public void getBalance(BalanceRequest balanceRequest, ApiInvoker.Callback callback){
        // No parameters are put into the map, so the call carries an empty parameter set.
        ApiRequest request = ApiRequestBuilder.build(MapBuilder.create().get());
        ApiInvoker.getInstance().sendRequestInBackend("wallet/getbalance", "post", request, callback);
    }
    /**
     * 获取用户钱包信息
     * @param request
     * @param callback
     */
    public void getWalletInfo(WalletInfoRequest request, ApiInvoker.Callback callback){
        ApiRequest apiRequest = ApiRequestBuilder.build(MapBuilder.create().get());
        ApiInvoker.getInstance().sendRequestInBackend("wallet/getWalletInfo", "post", apiRequest, callback);
    }
    /**
     * 申请提现
     * @param request
     */
    public void applyWithdraw(WithdrawRequest request,ApiInvoker.Callback callback){
        // The server keys differ from the getter names: applyMoney is filled from getAccount,
        // loginPassword from getPassword and identifyCode from getSecuritycode.
        MapBuilder builder = MapBuilder.create();
        builder.put("alipayAccount",request.getAlipayaccount());
        builder.put("applyMoney",request.getAccount());
        builder.put("loginPassword",request.getPassword());
        builder.put("identifyCode",request.getSecuritycode());
        builder.put("mobile",request.getMobile());
        builder.put("verificationId", request.getVerificationId());
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("wallet/applyFor","post",apiRequest,callback);
    }

    /**
     * 绑定支付宝账号
     * @param request
     * @param callback
     */
    public void bindAlipay(BindAlipayRequest request,ApiInvoker.Callback callback){
        MapBuilder builder = MapBuilder.create();
        // The account goes under the key bandAccount, and the path below is wallet/bandAlipay;
        // both are sent exactly as written.
        builder.put("bandAccount",request.getAlipayAccount());
        builder.put("realName",request.getRealName());
        builder.put("identifyCode",request.getSecurityCode());
        builder.put("mobile",request.getMobile());
        builder.put("verificationId",request.getVerificationId());
        ApiRequest apiRequest = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("wallet/bandAlipay", "post", apiRequest, callback);
    }
    /**
     * 获取余额明细
     * @param request
     * @param callback
     */
    public void getBalanceDetails(BalanceDetailsRequest request,ApiInvoker.Callback callback){
        MapBuilder builder = MapBuilder.create();
        // pageIndex, pageEnabled and pageSize go through unchanged; no defaults or bounds are
        // applied here.
        builder.put("pageIndex",request.getPageIndex());
        builder.put("pageEnabled",request.isPageEnabled());
        builder.put("pageSize",request.getPageSize());
        ApiRequest apiRequest  = ApiRequestBuilder.build(builder.get());
        // This call uses the get method; every other method here posts.
        ApiInvoker.getInstance().sendRequestInBackend("wallet/balanceDetail","get",apiRequest,callback);
    }

    /**
     * 绑定手机号码
     * @param request
     * @param callback
     */
    public void bindPhone(BindPhoneRequest request,ApiInvoker.Callback callback){
        MapBuilder builder = MapBuilder.create();
        builder.put("phonenumber",request.getPhonenumber());
        // identifyCode and verificationId use the same keys as in applyWithdraw and bindAlipay.
        builder.put("identifyCode",request.getSecuritycode());
        builder.put("verificationId",request.getVerificationId());
        ApiRequest request1 = ApiRequestBuilder.build(builder.get());
        ApiInvoker.getInstance().sendRequestInBackend("wallet/bindPhoneNumber","post",request1,callback);
    }
    /**
     * 获取邀请好友返回信息
     * @param request
     * @param callback
     */
    public void loadInviteInfo(InviteRequest request,ApiInvoker.Callback callback){
        // Like getBalance and getWalletInfo, this sends an empty parameter map; only the path
        // differs.
        ApiRequest apiRequest = ApiRequestBuilder.build(MapBuilder.create().get());
        ApiInvoker.getInstance().sendRequestInBackend("wallet/loadinvitefriendsinfo","post",apiRequest,callback);
    }
}
