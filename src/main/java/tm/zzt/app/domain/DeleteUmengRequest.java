/*
 * Request holding one device token string, read and written through getuMeng_token and
 * setuMeng_token.
 */
package tm.zzt.app.domain;

/**
 * 删除deviceToken参数
 *
 * 
 */
public class DeleteUmengRequest {

    /**
     * 设备token
     */
    private String uMeng_token;

    public String getuMeng_token() {
        return uMeng_token;
    }

    public void setuMeng_token(String uMeng_token) {
        this.uMeng_token = uMeng_token;
    }
}
