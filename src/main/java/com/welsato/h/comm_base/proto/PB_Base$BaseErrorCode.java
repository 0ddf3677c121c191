/*
 * Lists response error codes and pairs each constant with its wire number. Gson maps the quoted
 * number strings to constants, and findByValue maps plain ints back to constants. UNRECOGNIZED
 * carries -1 but has no SerializedName and no findByValue case, so it stands only for values
 * outside the known set.
 */
package com.welsato.h.comm_base.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;

@RpcKeep
public enum PB_Base$BaseErrorCode {
    @SerializedName("0")
    ErrOK(0), 
    @SerializedName("1")
    ErrParamWrong(1), 
    @SerializedName("2")
    ErrSessionExpired(2), 
    @SerializedName("3")
    ErrNoPermission(3), 
    @SerializedName("4")
    ErrDupOper(4), 
    @SerializedName("5")
    ErrForceUpdate(5), 
    @SerializedName("2000")
    ErrNeedBindGGK(2000), 
    UNRECOGNIZED(-1);

    /**
     * These _VALUE constants repeat each constant's number as compile-time ints, so they can be
     * used as switch labels.
     */
    public static final int ErrDupOper_VALUE = 4;
    public static final int ErrForceUpdate_VALUE = 5;
    public static final int ErrNeedBindGGK_VALUE = 2000;
    public static final int ErrNoPermission_VALUE = 3;
    public static final int ErrOK_VALUE = 0;
    public static final int ErrParamWrong_VALUE = 1;
    public static final int ErrSessionExpired_VALUE = 2;

    public final int value;

    private PB_Base$BaseErrorCode(int value) {
        this.value = value;
    }

    /**
     * UNRECOGNIZED throws instead of returning -1, so callers must rule it out before asking for
     * the number.
     */
    public final int getValue() {
        if(this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can\'t get the number of an unknown enum value.");
        } else {
            return this.value;
        }
    }

    /**
     * Unknown numbers, including -1, give null rather than UNRECOGNIZED. For example,
     * findByValue(6) returns null and findByValue(2000) returns ErrNeedBindGGK.
     */
    public static PB_Base$BaseErrorCode findByValue(int value) {
        switch(value) {
            case 0:
                return ErrOK;
            case 1:
                return ErrParamWrong;
            case 2:
                return ErrSessionExpired;
            case 3:
                return ErrNoPermission;
            case 4:
                return ErrDupOper;
            case 5:
                return ErrForceUpdate;
            case 2000:
                return ErrNeedBindGGK;
            default:
                return null;
        }
    }
}
