/*
 * Enumerates subject codes in three bands (0 to 12, a second set from 102 to 112, and 1000) plus
 * UNRECOGNIZED at -1. Each constant stores its code in value, and Gson writes it as the code in
 * string form through SerializedName. findByValue resolves a code to a constant, and getValue
 * returns the code for any constant but UNRECOGNIZED.
 */
package com.welsato.h.model_comm.proto;

@com.bytedance.rpc.annotation.RpcKeep
public enum Model_Common$EnumSubject {
    @com.google.gson.annotations.SerializedName("0")
    EnumSubject_UNSPECIFIED(0),

    @com.google.gson.annotations.SerializedName("1")
    EnumSubject_Chinese(1),

    @com.google.gson.annotations.SerializedName("2")
    EnumSubject_Math(2),

    @com.google.gson.annotations.SerializedName("3")
    EnumSubject_English(3),

    @com.google.gson.annotations.SerializedName("4")
    EnumSubject_Physics(4),

    @com.google.gson.annotations.SerializedName("5")
    EnumSubject_Chemistry(5),

    @com.google.gson.annotations.SerializedName("6")
    EnumSubject_History(6),

    @com.google.gson.annotations.SerializedName("7")
    EnumSubject_Geography(7),

    @com.google.gson.annotations.SerializedName("8")
    EnumSubject_Biology(8),

    @com.google.gson.annotations.SerializedName("9")
    EnumSubject_Politics(9),

    @com.google.gson.annotations.SerializedName("10")
    EnumSubject_Sport(10),

    @com.google.gson.annotations.SerializedName("11")
    EnumSubject_Music(11),

    @com.google.gson.annotations.SerializedName("12")
    EnumSubject_Science(12),

    /**
     * Codes in this band are 102, 104, 105, 108 and 112, each 100 above an earlier code: 102 over
     * Math's 2, 104 over Physics' 4, and 105, 108 and 112 likewise; 103, 106, 107 and 109 to 111
     * match nothing.
     */
    @com.google.gson.annotations.SerializedName("102")
    EnumSubject_In_Mathematics(102),

    @com.google.gson.annotations.SerializedName("104")
    EnumSubject_In_Physics(104),

    @com.google.gson.annotations.SerializedName("105")
    EnumSubject_In_Chemistry(105),

    @com.google.gson.annotations.SerializedName("108")
    EnumSubject_In_Biology(108),

    @com.google.gson.annotations.SerializedName("112")
    EnumSubject_In_Science(112),

    /**
     * 1000 stands alone; codes 113 to 999 and above 1000 resolve to null.
     */
    @com.google.gson.annotations.SerializedName("1000")
    EnumSubject_Other(1000),

    /**
     * No SerializedName here, so Gson writes the name UNRECOGNIZED; findByValue never produces it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * Public and final, so reading it directly bypasses the UNRECOGNIZED check in getValue.
     */
    public final int value;

    private Model_Common$EnumSubject(int value) {
        this.value = value;
    }

    /**
     * Compile-time copies of the constructor codes for use as switch labels or constants; changing
     * a code means editing the constructor argument, this constant and the findByValue case
     * together.
     */
    public static final int EnumSubject_UNSPECIFIED_VALUE = 0;
    public static final int EnumSubject_Chinese_VALUE = 1;
    public static final int EnumSubject_Math_VALUE = 2;
    public static final int EnumSubject_English_VALUE = 3;
    public static final int EnumSubject_Physics_VALUE = 4;
    public static final int EnumSubject_Chemistry_VALUE = 5;
    public static final int EnumSubject_History_VALUE = 6;
    public static final int EnumSubject_Geography_VALUE = 7;
    public static final int EnumSubject_Biology_VALUE = 8;
    public static final int EnumSubject_Politics_VALUE = 9;
    public static final int EnumSubject_Sport_VALUE = 10;
    public static final int EnumSubject_Music_VALUE = 11;
    public static final int EnumSubject_Science_VALUE = 12;
    public static final int EnumSubject_In_Mathematics_VALUE = 102;
    public static final int EnumSubject_In_Physics_VALUE = 104;
    public static final int EnumSubject_In_Chemistry_VALUE = 105;
    public static final int EnumSubject_In_Biology_VALUE = 108;
    public static final int EnumSubject_In_Science_VALUE = 112;
    public static final int EnumSubject_Other_VALUE = 1000;

    /**
     * Maps exactly nineteen codes; for example 105 returns EnumSubject_In_Chemistry, while 103, 13
     * or -1 return null, so callers must handle null for unknown codes.
     */
    public static Model_Common$EnumSubject findByValue(int value) {
        switch (value) {
            case 0:
                return EnumSubject_UNSPECIFIED;
            case 1:
                return EnumSubject_Chinese;
            case 2:
                return EnumSubject_Math;
            case 3:
                return EnumSubject_English;
            case 4:
                return EnumSubject_Physics;
            case 5:
                return EnumSubject_Chemistry;
            case 6:
                return EnumSubject_History;
            case 7:
                return EnumSubject_Geography;
            case 8:
                return EnumSubject_Biology;
            case 9:
                return EnumSubject_Politics;
            case 10:
                return EnumSubject_Sport;
            case 11:
                return EnumSubject_Music;
            case 12:
                return EnumSubject_Science;
            case 102:
                return EnumSubject_In_Mathematics;
            case 104:
                return EnumSubject_In_Physics;
            case 105:
                return EnumSubject_In_Chemistry;
            case 108:
                return EnumSubject_In_Biology;
            case 112:
                return EnumSubject_In_Science;
            case 1000:
                return EnumSubject_Other;
            default:
                return null;
        }
    }

    /**
     * Throws IllegalArgumentException when called on UNRECOGNIZED, so callers that may hold it
     * must compare against it first or catch the exception.
     */
    public final int getValue() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
