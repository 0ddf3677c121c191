/*
 * Request carrying one int times value and the shared base request; times defaults to 0 if left
 * unset.
 */
package com.welsato.h.xtc.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;
import com.welsato.h.comm_base.proto.PB_Base$BaseReq;

import rpc.annotation.ProtoField;

import java.io.Serializable;

@RpcKeep
public final
class PB_Xtc$SetUnlockTimesReq implements Serializable {
    public static final long serialVersionUID = 0L;

    @ProtoField(id = 1)
    public int times;
    @SerializedName("BaseReq")
    @ProtoField(id = 255)
    public PB_Base$BaseReq baseReq;

}
