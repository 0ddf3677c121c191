/*
 * Response wrapper that holds a PB_Base$BaseResp under proto field id 255 and JSON key BaseResp,
 * mirroring PB_Base$CommonReq.
 */
package com.welsato.h.comm_base.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;

import rpc.annotation.ProtoField;

import java.io.Serializable;

@RpcKeep
public final class PB_Base$CommonResp implements Serializable {

    public static final long serialVersionUID = 0L;

    @SerializedName(value = "BaseResp")
    @ProtoField(id = 255)
    public PB_Base$BaseResp baseResp;
}
