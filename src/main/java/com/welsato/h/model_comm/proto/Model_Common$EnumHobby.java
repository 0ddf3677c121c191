/*
 * Enumerates hobby codes 0 to 8 without gaps, plus UNRECOGNIZED at -1. The constructor stores each
 * code in value, and Gson writes constants as their code strings through SerializedName.
 * findByValue converts a code to a constant and getValue converts back.
 */
package com.welsato.h.model_comm.proto;

@com.bytedance.rpc.annotation.RpcKeep
public enum Model_Common$EnumHobby {
    @com.google.gson.annotations.SerializedName("0")
    EnumHobby_UNSPECIFIED(0),

    @com.google.gson.annotations.SerializedName("1")
    EnumHobby_Draw(1),

    @com.google.gson.annotations.SerializedName("2")
    EnumHobby_Sing(2),

    @com.google.gson.annotations.SerializedName("3")
    EnumHobby_Dance(3),

    @com.google.gson.annotations.SerializedName("4")
    EnumHobby_Read(4),

    @com.google.gson.annotations.SerializedName("5")
    EnumHobby_Handwork(5),

    @com.google.gson.annotations.SerializedName("6")
    EnumHobby_Sport(6),

    @com.google.gson.annotations.SerializedName("7")
    EnumHobby_Instrument(7),

    @com.google.gson.annotations.SerializedName("8")
    EnumHobby_Handwriting(8),

    /**
     * The only constant without SerializedName, so Gson uses its name; it is reachable only by
     * direct reference, since findByValue never returns it.
     */
    UNRECOGNIZED(-1),
    ;

    public final int value;

    private Model_Common$EnumHobby(int value) {
        this.value = value;
    }

    /**
     * Nothing checks these against the constructor arguments, so an edit to one must be repeated
     * in the other and in findByValue.
     */
    public static final int EnumHobby_UNSPECIFIED_VALUE = 0;
    public static final int EnumHobby_Draw_VALUE = 1;
    public static final int EnumHobby_Sing_VALUE = 2;
    public static final int EnumHobby_Dance_VALUE = 3;
    public static final int EnumHobby_Read_VALUE = 4;
    public static final int EnumHobby_Handwork_VALUE = 5;
    public static final int EnumHobby_Sport_VALUE = 6;
    public static final int EnumHobby_Instrument_VALUE = 7;
    public static final int EnumHobby_Handwriting_VALUE = 8;

    /**
     * Any code above 8 or below 0 returns null; for example findByValue(8) returns
     * EnumHobby_Handwriting and findByValue(9) returns null.
     */
    public static Model_Common$EnumHobby findByValue(int value) {
        switch (value) {
            case 0:
                return EnumHobby_UNSPECIFIED;
            case 1:
                return EnumHobby_Draw;
            case 2:
                return EnumHobby_Sing;
            case 3:
                return EnumHobby_Dance;
            case 4:
                return EnumHobby_Read;
            case 5:
                return EnumHobby_Handwork;
            case 6:
                return EnumHobby_Sport;
            case 7:
                return EnumHobby_Instrument;
            case 8:
                return EnumHobby_Handwriting;
            default:
                return null;
        }
    }

    /**
     * Throws IllegalArgumentException for UNRECOGNIZED, so its -1 is never reported as a real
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
