/*
 * Response message holding only the shared base response, stored at field number 255 and named
 * BaseResp in Gson JSON.
 */
package com.welsato.h.xtc.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;
import com.welsato.h.comm_base.proto.PB_Base$BaseResp;

import rpc.annotation.ProtoField;

import java.io.Serializable;

@RpcKeep
public final
class PB_Xtc$AskForHelpResp implements Serializable {
    public static final long serialVersionUID = 0L;

    @SerializedName("BaseResp")
    @ProtoField(id = 255)
    public PB_Base$BaseResp baseResp;

}
