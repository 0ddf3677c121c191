/*
 * Defines the shared error, request and response shapes for search calls. Each field carries a
 * ProtoField id and, where its JSON key differs from the Java name, a Gson SerializedName.
 * CommonReq and CommonResp wrap BaseReq and BaseResp under id 255. The two enums keep their int
 * code in a value field set by the constructor: findByValue turns a code into a constant, and
 * getValue turns a constant back into its code.
 */
package com.welsato.imagesearch.comm_base.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;

import rpc.annotation.ProtoField;

import java.io.Serializable;
import java.util.Map;

public final class Pb_Search_Base {
    @RpcKeep
    public final static class BaseError implements Serializable {
        /**
         * Fixed at 0 so Java serialization does not derive a version from the class shape, and
         * adding or removing fields does not by itself fail the version check.
         */
        public static final long serialVersionUID = 0L;
        @ProtoField(id = 1)
        public int code;
        @ProtoField(id = 2)
        public int type;
        @ProtoField(id = 3)
        public String title;
        @ProtoField(id = 4)
        @SerializedName("e_message")
        public String eMessage;
        @ProtoField(id = 5)
        public String nlp;
        @ProtoField(id = 6)
        public String schema;
        @ProtoField(id = 7)
        @SerializedName("confirm_button")
        public String confirmButton;
        @ProtoField(id = 8)
        @SerializedName("cancel_button")
        public String cancelButton;
        @ProtoField(id = 10)
        @SerializedName("error_comment")
        public String errorComment;
    }

    @RpcKeep
    public enum BaseErrorCode {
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
        /**
         * UNRECOGNIZED has no SerializedName, so Gson uses its constant name for it. findByValue
         * never returns it, and getValue throws for it.
         */
        UNRECOGNIZED(-1),
        ;

        public final int value;
        /**
         * Each constant must equal the matching constructor argument, and findByValue repeats the
         * same numbers as case literals. A new code therefore needs an entry in all three places.
         */
        public static final int ErrOK_VALUE = 0;
        public static final int ErrParamWrong_VALUE = 1;
        public static final int ErrSessionExpired_VALUE = 2;
        public static final int ErrNoPermission_VALUE = 3;
        public static final int ErrDupOper_VALUE = 4;
        public static final int ErrForceUpdate_VALUE = 5;
        public static final int ErrNeedBindGGK_VALUE = 2000;

        private BaseErrorCode(int value){
            this.value = value;
        }

        /**
         * For example, findByValue(2000) yields ErrNeedBindGGK, while findByValue(6) or
         * findByValue(-1) falls through the switch and returns null rather than UNRECOGNIZED, so
         * callers must check for null.
         */
        public static BaseErrorCode findByValue(int value){
            BaseErrorCode ret = null;
            switch (value){
                case 0:ret = ErrOK;break;
                case 1:ret = ErrParamWrong;break;
                case 2:ret = ErrSessionExpired;break;
                case 3:ret = ErrNoPermission;break;
                case 4:ret = ErrDupOper;break;
                case 5:ret = ErrForceUpdate;break;
                case 2000:ret = ErrNeedBindGGK;break;
            }
            return ret;
        }

        /**
         * Returns the number given at construction. Only UNRECOGNIZED throws, so its -1 is never
         * handed out as a code.
         */
        public final int getValue() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            return this.value;
        }
    }
    @RpcKeep
    public final static class BaseReq implements Serializable{
        public static final long serialVersionUID = 0L;
    }

    @RpcKeep
    public final static class BaseResp implements Serializable{
        public static final long serialVersionUID = 0L;
        @ProtoField(id = 1)
        public BaseError error;
        /**
         * Has no SerializedName, so Gson uses the key logId, unlike the capitalized keys of the
         * fields that follow.
         */
        @ProtoField(id = 2)
        public String logId;
        @ProtoField(id = 11)
        @SerializedName("StatusMessage")
        public String statusMessage;
        @ProtoField(id = 12)
        @SerializedName("StatusCode")
        public int statusCode;
        /**
         * Free-form string pairs. Gson leaves this null when the key Extra is absent from the
         * JSON.
         */
        @ProtoField(id = 13)
        @SerializedName("Extra")
        public Map<String,String> extra;
    }

    @RpcKeep
    public enum BaseErrorType {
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
        UNRECOGNIZED(-1),
        ;

        public final int value;

        public static final int NONE_VALUE = 0;
        public static final int TOAST_VALUE = 1;
        public static final int CONFIRM_VALUE = 2;
        public static final int CONFIRM_WITHOUT_CANCEL_VALUE = 3;
        public static final int COMMON_VALUE = 4;
        public static final int SYSTEM_VALUE = 5;

        private BaseErrorType(int value){
            this.value = value;
        }

        /**
         * Works like BaseErrorCode.findByValue: 0 through 5 map to a constant, and any other code,
         * such as 7, returns null.
         */
        public static BaseErrorType findByValue(int value){
            BaseErrorType ret = null;
            switch (value){
                case 0:ret = NONE;break;
                case 1:ret = TOAST;break;
                case 2:ret = CONFIRM;break;
                case 3:ret = CONFIRM_WITHOUT_CANCEL;break;
                case 4:ret = COMMON;break;
                case 5:ret = SYSTEM;break;
            }
            return ret;
        }

        public final int getValue() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            return this.value;
        }
    }

    @RpcKeep
    public final static class CommonReq implements Serializable{
        public static final long serialVersionUID = 0L;
        /**
         * BaseReq declares no data fields, so under Gson this key holds only an empty object.
         */
        @ProtoField(id = 255)
        @SerializedName("BaseReq")
        public BaseReq baseReq;
    }

    @RpcKeep
    public final static class CommonResp implements Serializable{
        public static final long serialVersionUID = 0L;
        @ProtoField(id = 255)
        @SerializedName("BaseResp")
        public BaseResp baseResp;
    }

}
