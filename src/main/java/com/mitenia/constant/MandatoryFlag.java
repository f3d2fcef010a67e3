/*
 * Two-value flag, each value holding a code string and a label; fromCode maps a code back to its
 * constant.
 */
package com.mitenia.constant;

/**
 * 强制标识
 */
public enum MandatoryFlag {
    /** 强制 */
    Y("Y", "强制"),
    /** 可选 */
    N("N", "可选");

    String code;
    String label;

    MandatoryFlag(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public static MandatoryFlag fromCode(String code) {
        // Null or unknown codes fall back to N. For example, fromCode("x") gives N and
        // fromCode("Y") gives Y.
        MandatoryFlag value = N;
        if (code != null) {
            for (MandatoryFlag i : values()) {
                if (i.getCode().equals(code)) {
                    value = i;
                    break;
                }
            }
        }
        return value;
    }
}
