/*
 * Request carrying an int scan type, a long cursor, an int subject, an int limit and the shared
 * base request; all numbers default to 0 when unset.
 */
package com.welsato.h.xtc.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;
import com.welsato.h.comm_base.proto.PB_Base$BaseReq;

import rpc.annotation.ProtoField;

import java.io.Serializable;

@RpcKeep
public final
class PB_Xtc$ScanSearchListReq implements Serializable {
    public static final long serialVersionUID = 0L;

    @ProtoField(id = 1)
    public int scanType;
    @ProtoField(id = 2)
    public long cursor;
    @ProtoField(id = 3)
    public int subject;
    @ProtoField(id = 4)
    public int limit;
    @SerializedName("BaseReq")
    @ProtoField(id = 255)
    public PB_Base$BaseReq baseReq;

}
