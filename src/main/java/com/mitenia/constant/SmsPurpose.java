/*
 * Lists the purposes an SMS code can serve, each with a code string and a Chinese label, and maps
 * codes back to constants.
 */
package com.mitenia.constant;

public enum SmsPurpose {
    /** 注册 **/
    REGISTER("register", "注册"),
    /** 找回密码 **/
    RETRIVEPWD("retrievePassword", "找回密码"),
    /** 绑定支付宝 **/
    BINDAILPAYMOBILE("bindalipaymobile", "用于绑定支付宝"),
    /** 申请提现 **/
    APPLYFORMOBILE("applyformobile", "用于申请提现"),
    /** 绑定手机 **/
    BINDMOBILE("bindmobile", "用于绑定手机");

    String code;
    String label;

    SmsPurpose(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Matching is exact and case-sensitive. "register" gives REGISTER, but "REGISTER" or null
     * gives null, so callers must check the result.
     */
    public static SmsPurpose fromCode(String code) {
        if (code != null) {
            for (SmsPurpose v : values()) {
                if (v.getCode().equals(code)) {
                    return v;
                }
            }
        }
        return null;
    }
}
