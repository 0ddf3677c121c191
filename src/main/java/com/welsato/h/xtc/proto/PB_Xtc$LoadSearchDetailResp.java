/*
 * Response carrying an ImageSearchResult from Pb_SEARCH_SDK at field number 1, plus the shared
 * base response keyed BaseResp for Gson.
 */
package com.welsato.h.xtc.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;
import com.welsato.h.comm_base.proto.PB_Base$BaseResp;
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import rpc.annotation.ProtoField;

import java.io.Serializable;

@RpcKeep
public final
class PB_Xtc$LoadSearchDetailResp implements Serializable {
    public static final long serialVersionUID = 0L;

    /**
     * Left null when no value is assigned.
     */
    @ProtoField(id = 1)
    public Pb_SEARCH_SDK.ImageSearchResult result;
    @SerializedName("BaseResp")
    @ProtoField(id = 255)
    public PB_Base$BaseResp baseResp;

}
