/*
 * Serializable response status. The error field holds a PB_Base$BaseError, while StatusMessage,
 * StatusCode and Extra use capitalised JSON keys under proto ids 11 to 13.
 */
package com.welsato.h.comm_base.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;

import rpc.annotation.ProtoField;

import java.io.Serializable;
import java.util.Map;

@RpcKeep
public final class PB_Base$BaseResp implements Serializable {

    public static final long serialVersionUID = 0L;

    @ProtoField(id = 1)
    public PB_Base$BaseError error;
    /**
     * No SerializedName here, so Gson uses logId as the key.
     */
    @ProtoField(id = 2)
    public String logId;
    @SerializedName(value = "StatusMessage")
    @ProtoField(id = 11)
    public String statusMessage;
    @SerializedName(value = "StatusCode")
    @ProtoField(id = 12)
    public int statusCode;
    @SerializedName(value = "Extra")
    @ProtoField(id = 13)
    public Map<String, String> extra;
}
