/*
 * Response holding an int allowed-times count, a long search count and a flag, plus the shared
 * base response.
 */
package com.welsato.h.xtc.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;
import com.welsato.h.comm_base.proto.PB_Base$BaseResp;

import rpc.annotation.ProtoField;

import java.io.Serializable;

@RpcKeep
public final
class PB_Xtc$MyPageResp implements Serializable {
    public static final long serialVersionUID = 0L;

    @ProtoField(id = 1)
    public int allowedTimes;
    @ProtoField(id = 2)
    public long searchCount;
    @SerializedName("BaseResp")
    @ProtoField(id = 255)
    public PB_Base$BaseResp baseResp;
    /**
     * Numbered 3 though declared after baseResp; an unset flag reads false.
     */
    @ProtoField(id = 3)
    public boolean newAcceptedAsk;

}
