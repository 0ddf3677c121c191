/*
 * Response holding three long counts, total, correct and incorrect, plus the shared base response;
 * nothing here checks that correct plus incorrect equals total.
 */
package com.welsato.h.xtc.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;
import com.welsato.h.comm_base.proto.PB_Base$BaseResp;

import rpc.annotation.ProtoField;

import java.io.Serializable;

@RpcKeep
public final
class PB_Xtc$SearchDetailCountResp implements Serializable {
    public static final long serialVersionUID = 0L;

    @ProtoField(id = 1)
    public long totalCount;
    @ProtoField(id = 2)
    public long correctCount;
    @ProtoField(id = 3)
    public long incorrectCount;
    @SerializedName("BaseResp")
    @ProtoField(id = 255)
    public PB_Base$BaseResp baseResp;

}
