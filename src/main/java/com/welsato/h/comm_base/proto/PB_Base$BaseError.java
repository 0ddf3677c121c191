/*
 * Serializable error record carried inside PB_Base$BaseResp. Each ProtoField id gives the field's
 * wire number, and SerializedName replaces the JSON key where it differs from the Java name. Id 9
 * is not assigned here, so the numbering jumps from 8 to 10.
 */
package com.welsato.h.comm_base.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;

import rpc.annotation.ProtoField;

import java.io.Serializable;

@RpcKeep
public final class PB_Base$BaseError implements Serializable {

    public static final long serialVersionUID = 0L;

    @ProtoField(id = 1)
    public int code;
    @ProtoField(id = 2)
    public int type;
    @ProtoField(id = 3)
    public String title;
    /**
     * Gson reads and writes this field under the key e_message, not eMessage.
     */
    @SerializedName("e_message")
    @ProtoField(id = 4)
    public String eMessage;
    @ProtoField(id = 5)
    public String nlp;
    @ProtoField(id = 6)
    public String schema;
    @SerializedName("confirm_button")
    @ProtoField(id = 7)
    public String confirmButton;
    @SerializedName("cancel_button")
    @ProtoField(id = 8)
    public String cancelButton;
    @SerializedName("error_comment")
    @ProtoField(id = 10)
    public String errorComment;
}
