/*
 * Request naming one search by its long searchId, alongside the shared base request sent at field
 * number 255 under the JSON key BaseReq.
 */
package com.welsato.h.xtc.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;
import com.welsato.h.comm_base.proto.PB_Base$BaseReq;

import rpc.annotation.ProtoField;

import java.io.Serializable;

@RpcKeep
public final
class PB_Xtc$DeleteSearchRecordReq implements Serializable {
    public static final long serialVersionUID = 0L;

    @ProtoField(id = 1)
    public long searchId;
    @SerializedName("BaseReq")
    @ProtoField(id = 255)
    public PB_Base$BaseReq baseReq;

}
