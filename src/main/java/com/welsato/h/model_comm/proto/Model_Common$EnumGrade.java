/*
 * Enumerates grade codes: 0 for unspecified, 1 to 12 in sequence, then 73 and 99, plus
 * UNRECOGNIZED at -1. Each constant keeps its number in value, and Gson writes it as that number
 * in string form through SerializedName. findByValue turns a number back into a constant, and
 * getValue returns the number for every constant except UNRECOGNIZED.
 */
package com.welsato.h.model_comm.proto;

@com.bytedance.rpc.annotation.RpcKeep
public enum Model_Common$EnumGrade {
    @com.google.gson.annotations.SerializedName("0")
    EnumGrade_UNSPECIFIED(0),

    @com.google.gson.annotations.SerializedName("1")
    EnumGrade_One(1),

    @com.google.gson.annotations.SerializedName("2")
    EnumGrade_Two(2),

    @com.google.gson.annotations.SerializedName("3")
    EnumGrade_Three(3),

    @com.google.gson.annotations.SerializedName("4")
    EnumGrade_Four(4),

    @com.google.gson.annotations.SerializedName("5")
    EnumGrade_Five(5),

    @com.google.gson.annotations.SerializedName("6")
    EnumGrade_Six(6),

    @com.google.gson.annotations.SerializedName("7")
    EnumGrade_Seven(7),

    @com.google.gson.annotations.SerializedName("8")
    EnumGrade_Eight(8),

    @com.google.gson.annotations.SerializedName("9")
    EnumGrade_Nine(9),

    @com.google.gson.annotations.SerializedName("10")
    EnumGrade_Ten(10),

    @com.google.gson.annotations.SerializedName("11")
    EnumGrade_Eleven(11),

    @com.google.gson.annotations.SerializedName("12")
    EnumGrade_Twelve(12),

    /**
     * The numbering jumps from 12 to 73, so numbers 13 to 72 belong to no constant and findByValue
     * returns null for them.
     */
    @com.google.gson.annotations.SerializedName("73")
    EnumGrade_College(73),

    @com.google.gson.annotations.SerializedName("99")
    EnumGrade_Others(99),

    /**
     * Carries no SerializedName, so Gson writes this constant under its own name rather than a
     * number; no switch case in findByValue returns it.
     */
    UNRECOGNIZED(-1),
    ;

    public final int value;

    private Model_Common$EnumGrade(int value) {
        this.value = value;
    }

    /**
     * Compile-time copies of the constructor numbers, usable as switch labels; when adding or
     * changing a constant, update the matching entry here and in findByValue.
     */
    public static final int EnumGrade_UNSPECIFIED_VALUE = 0;
    public static final int EnumGrade_One_VALUE = 1;
    public static final int EnumGrade_Two_VALUE = 2;
    public static final int EnumGrade_Three_VALUE = 3;
    public static final int EnumGrade_Four_VALUE = 4;
    public static final int EnumGrade_Five_VALUE = 5;
    public static final int EnumGrade_Six_VALUE = 6;
    public static final int EnumGrade_Seven_VALUE = 7;
    public static final int EnumGrade_Eight_VALUE = 8;
    public static final int EnumGrade_Nine_VALUE = 9;
    public static final int EnumGrade_Ten_VALUE = 10;
    public static final int EnumGrade_Eleven_VALUE = 11;
    public static final int EnumGrade_Twelve_VALUE = 12;
    public static final int EnumGrade_College_VALUE = 73;
    public static final int EnumGrade_Others_VALUE = 99;

    /**
     * A switch over the fifteen listed numbers; for example 73 returns EnumGrade_College, while 50
     * or -1 returns null.
     */
    public static Model_Common$EnumGrade findByValue(int value) {
        switch (value) {
            case 0:
                return EnumGrade_UNSPECIFIED;
            case 1:
                return EnumGrade_One;
            case 2:
                return EnumGrade_Two;
            case 3:
                return EnumGrade_Three;
            case 4:
                return EnumGrade_Four;
            case 5:
                return EnumGrade_Five;
            case 6:
                return EnumGrade_Six;
            case 7:
                return EnumGrade_Seven;
            case 8:
                return EnumGrade_Eight;
            case 9:
                return EnumGrade_Nine;
            case 10:
                return EnumGrade_Ten;
            case 11:
                return EnumGrade_Eleven;
            case 12:
                return EnumGrade_Twelve;
            case 73:
                return EnumGrade_College;
            case 99:
                return EnumGrade_Others;
            default:
                return null;
        }
    }

    /**
     * Guards UNRECOGNIZED with IllegalArgumentException; the public value field still reads -1
     * without that guard.
     */
    public final int getValue() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
