/*
 * Request wrapper that holds a PB_Base$BaseReq under proto field id 255 and JSON key BaseReq.
 */
package com.welsato.h.comm_base.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;

import rpc.annotation.ProtoField;

import java.io.Serializable;

@RpcKeep
public final class PB_Base$CommonReq implements Serializable {

    public static final long serialVersionUID = 0L;

    @SerializedName(value = "BaseReq")
    @ProtoField(id = 255)
    public PB_Base$BaseReq baseReq;
}
