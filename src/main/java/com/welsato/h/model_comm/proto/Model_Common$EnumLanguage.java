/*
 * Enumerates language codes 0, 2, 3 and 99 plus UNRECOGNIZED at -1, with findByValue converting
 * codes to constants and getValue converting back while rejecting UNRECOGNIZED.
 */
package com.welsato.h.model_comm.proto;

@com.bytedance.rpc.annotation.RpcKeep
public enum Model_Common$EnumLanguage {
    @com.google.gson.annotations.SerializedName("0")
    EnumLanguage_UNSPECIFIED(0),

    /**
     * Code 1 is skipped, so findByValue(1) returns null.
     */
    @com.google.gson.annotations.SerializedName("2")
    EnumLanguage_English(2),

    @com.google.gson.annotations.SerializedName("3")
    EnumLanguage_Hindi(3),

    @com.google.gson.annotations.SerializedName("99")
    EnumLanguage_Others(99),

    UNRECOGNIZED(-1),
    ;

    public final int value;

    private Model_Common$EnumLanguage(int value) {
        this.value = value;
    }

    public static final int EnumLanguage_UNSPECIFIED_VALUE = 0;
    public static final int EnumLanguage_English_VALUE = 2;
    public static final int EnumLanguage_Hindi_VALUE = 3;
    public static final int EnumLanguage_Others_VALUE = 99;

    /**
     * Only 0, 2, 3 and 99 match; every other code, including 1 and -1, returns null instead of
     * UNRECOGNIZED.
     */
    public static Model_Common$EnumLanguage findByValue(int value) {
        switch (value) {
            case 0:
                return EnumLanguage_UNSPECIFIED;
            case 2:
                return EnumLanguage_English;
            case 3:
                return EnumLanguage_Hindi;
            case 99:
                return EnumLanguage_Others;
            default:
                return null;
        }
    }

    /**
     * Throws IllegalArgumentException for UNRECOGNIZED; the other constants return their stored
     * code.
     */
    public final int getValue() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
