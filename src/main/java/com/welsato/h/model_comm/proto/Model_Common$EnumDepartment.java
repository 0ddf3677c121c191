/*
 * Enumerates department levels with numbers 0 to 4 plus UNRECOGNIZED at -1; the constructor stores
 * each number, the _VALUE constants repeat them as compile-time ints, findByValue maps numbers to
 * constants and getValue maps back.
 */
package com.welsato.h.model_comm.proto;

@com.bytedance.rpc.annotation.RpcKeep
public enum Model_Common$EnumDepartment {
    @com.google.gson.annotations.SerializedName("0")
    EnumDepartment_UNSPECIFIED(0),

    @com.google.gson.annotations.SerializedName("1")
    EnumDepartment_Primary(1),

    @com.google.gson.annotations.SerializedName("2")
    EnumDepartment_Junior(2),

    @com.google.gson.annotations.SerializedName("3")
    EnumDepartment_Senior(3),

    @com.google.gson.annotations.SerializedName("4")
    EnumDepartment_College(4),

    UNRECOGNIZED(-1),
    ;

    public final int value;

    private Model_Common$EnumDepartment(int value) {
        this.value = value;
    }

    /**
     * These must stay equal to the constructor arguments above, since nothing in the code ties the
     * two together.
     */
    public static final int EnumDepartment_UNSPECIFIED_VALUE = 0;
    public static final int EnumDepartment_Primary_VALUE = 1;
    public static final int EnumDepartment_Junior_VALUE = 2;
    public static final int EnumDepartment_Senior_VALUE = 3;
    public static final int EnumDepartment_College_VALUE = 4;

    /**
     * Numbers outside 0 to 4 return null, never UNRECOGNIZED; for example findByValue(5) is null.
     */
    public static Model_Common$EnumDepartment findByValue(int value) {
        switch (value) {
            case 0:
                return EnumDepartment_UNSPECIFIED;
            case 1:
                return EnumDepartment_Primary;
            case 2:
                return EnumDepartment_Junior;
            case 3:
                return EnumDepartment_Senior;
            case 4:
                return EnumDepartment_College;
            default:
                return null;
        }
    }

    /**
     * Throws IllegalArgumentException for UNRECOGNIZED instead of exposing its -1.
     */
    public final int getValue() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
