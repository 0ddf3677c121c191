/*
 * Enumerates six question states numbered 0 to 5 plus UNRECOGNIZED at -1; Gson names each state by
 * its number as a string, and findByValue maps numbers back.
 */
package com.welsato.h.xtc.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;

@RpcKeep
public
enum PB_Xtc$XtcQuestionStatus {
    @SerializedName("0")
    Unset(0),

    @SerializedName("1")
    HelpSent(1),

    @SerializedName("2")
    HelpNotified(2),

    @SerializedName("3")
    Decline(3),

    @SerializedName("4")
    Accept(4),

    @SerializedName("5")
    AcceptNotified(5),
    /**
     * Has no SerializedName, so Gson uses the constant name; findByValue never returns it.
     */
    UNRECOGNIZED(-1),
    ;

    public static final int Unset_VALUE = 0; // 未询问
    public static final int HelpSent_VALUE = 1; // 向搜题好友询问
    public static final int HelpNotified_VALUE = 2; // 收到好友的弹框询问
    public static final int Decline_VALUE = 3; // 拒绝询问
    public static final int Accept_VALUE = 4; // 接受询问
    public static final int AcceptNotified_VALUE = 5; // 询问者收到好友接受的消息
    public final int value;

    PB_Xtc$XtcQuestionStatus(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 5, including -1; for example findByValue(4) gives
     * Accept and findByValue(7) gives null.
     */
    public static PB_Xtc$XtcQuestionStatus findByValue(int value) {
        switch (value) {
            case 0: return Unset;
            case 1: return HelpSent;
            case 2: return HelpNotified;
            case 3: return Decline;
            case 4: return Accept;
            case 5: return AcceptNotified;
            default: return null;
        }
    }

    /**
     * Throws for UNRECOGNIZED, while reading value directly returns -1.
     */
    public final int getValue() {
        if (this== UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }
}
