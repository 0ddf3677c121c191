package com.welsato.h.model_comm.proto;

@com.bytedance.rpc.annotation.RpcKeep
public enum Model_Common$ResourceType {
    /**
     * 0 is named Unknown here, not UNSPECIFIED. UNRECOGNIZED (-1) is a separate constant.
     */
    @com.google.gson.annotations.SerializedName("0")
    ResourceType_Unknown(0),

    @com.google.gson.annotations.SerializedName("1")
    ResourceType_Video(1),

    @com.google.gson.annotations.SerializedName("2")
    ResourceType_Image(2),

    @com.google.gson.annotations.SerializedName("3")
    ResourceType_Audio(3),

    @com.google.gson.annotations.SerializedName("4")
    ResourceType_Text(4),

    UNRECOGNIZED(-1),
    ;

    public final int value;

    private Model_Common$ResourceType(int value) {
        this.value = value;
    }

    public static final int ResourceType_Unknown_VALUE = 0;
    public static final int ResourceType_Video_VALUE = 1;
    public static final int ResourceType_Image_VALUE = 2;
    public static final int ResourceType_Audio_VALUE = 3;
    public static final int ResourceType_Text_VALUE = 4;

    public static Model_Common$ResourceType findByValue(int value) {
        switch (value) {
            case 0:
                return ResourceType_Unknown;
            case 1:
                return ResourceType_Video;
            case 2:
                return ResourceType_Image;
            case 3:
                return ResourceType_Audio;
            case 4:
                return ResourceType_Text;
            // Any number outside 0 to 4 yields null. Callers must check the result.
            default:
                return null;
        }
    }

    /**
     * Throws for UNRECOGNIZED instead of returning -1.
     */
    public final int getValue() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
