/*
 * Lists the error presentation types from NONE to SYSTEM, each with its wire number. Gson maps the
 * quoted number strings, and findByValue maps ints back. UNRECOGNIZED (-1) has no serialized name
 * and no lookup case.
 */
package com.welsato.h.comm_base.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;

@RpcKeep
public enum PB_Base$BaseErrorType {
    @SerializedName("0")
    NONE(0),
    @SerializedName("1")
    TOAST(1),
    @SerializedName("2")
    CONFIRM(2),
    @SerializedName("3")
    CONFIRM_WITHOUT_CANCEL(3),
    @SerializedName("4")
    COMMON(4),
    @SerializedName("5")
    SYSTEM(5),
    UNRECOGNIZED(-1);

    /**
     * Compile-time copies of each constant's number, usable as switch labels.
     */
    public static final int COMMON_VALUE = 4;
    public static final int CONFIRM_VALUE = 2;
    public static final int CONFIRM_WITHOUT_CANCEL_VALUE = 3;
    public static final int NONE_VALUE = 0;
    public static final int SYSTEM_VALUE = 5;
    public static final int TOAST_VALUE = 1;

    public final int value;

    private PB_Base$BaseErrorType(int value) {
        this.value = value;
    }

    /**
     * UNRECOGNIZED throws here, so its -1 is never returned as a real number.
     */
    public final int getValue() {
        if(this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can\'t get the number of an unknown enum value.");
        } else {
            return this.value;
        }
    }

    /**
     * Any int outside 0 to 5 returns null, not UNRECOGNIZED. For example, findByValue(3) returns
     * CONFIRM_WITHOUT_CANCEL and findByValue(-1) returns null.
     */
    public static PB_Base$BaseErrorType findByValue(int value) {
        switch(value) {
            case 0:
                return NONE;
            case 1:
                return TOAST;
            case 2:
                return CONFIRM;
            case 3:
                return CONFIRM_WITHOUT_CANCEL;
            case 4:
                return COMMON;
            case 5:
                return SYSTEM;
            default:
                return null;
        }
    }
}
