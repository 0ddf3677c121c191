/*
 * Request carrying an int count and a list of question identities, each a triple of search ids,
 * plus the shared base request.
 */
package com.welsato.h.xtc.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;
import com.welsato.h.comm_base.proto.PB_Base$BaseReq;

import rpc.annotation.ProtoField;

import java.io.Serializable;
import java.util.List;

@RpcKeep
public final
class PB_Xtc$ConsumeTimesReq implements Serializable {
    public static final long serialVersionUID = 0L;

    @ProtoField(id = 1)
    public int times;
    /**
     * Repeated field; the list is null until assigned, since nothing here initializes it.
     */
    @ProtoField(id = 2, tag = ProtoField.Label.REPEATED)
    public List<PB_Xtc$QuestionIdentity> questions;
    @SerializedName("BaseReq")
    @ProtoField(id = 255)
    public PB_Base$BaseReq baseReq;

}
