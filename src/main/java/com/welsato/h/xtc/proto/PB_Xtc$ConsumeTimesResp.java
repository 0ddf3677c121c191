/*
 * Response holding an int remains count and the shared base response; an unset remains reads as 0,
 * the Java default for int.
 */
package com.welsato.h.xtc.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;
import com.welsato.h.comm_base.proto.PB_Base$BaseResp;

import rpc.annotation.ProtoField;

import java.io.Serializable;

@RpcKeep
public final
class PB_Xtc$ConsumeTimesResp implements Serializable {
    public static final long serialVersionUID = 0L;

    @ProtoField(id = 1)
    public int remains;
    @SerializedName("BaseResp")
    @ProtoField(id = 255)
    public PB_Base$BaseResp baseResp;

}
