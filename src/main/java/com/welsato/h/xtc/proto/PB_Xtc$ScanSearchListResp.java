/*
 * Response returning a hasMore flag, a newCursor value and a list of ImageSearchSnapshot records,
 * plus the shared base response.
 */
package com.welsato.h.xtc.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;
import com.welsato.h.comm_base.proto.PB_Base$BaseResp;

import rpc.annotation.ProtoField;

import java.io.Serializable;
import java.util.List;

@RpcKeep
public final
class PB_Xtc$ScanSearchListResp implements Serializable {
    public static final long serialVersionUID = 0L;

    @ProtoField(id = 1)
    public boolean hasMore;
    @ProtoField(id = 2)
    public long newCursor;
    /**
     * Repeated field of snapshot records; null until assigned, so an absent list differs from an
     * empty one.
     */
    @ProtoField(id = 3, tag = ProtoField.Label.REPEATED)
    public List<PB_Xtc$ImageSearchSnapshot> searchSnapshots;
    @SerializedName("BaseResp")
    @ProtoField(id = 255)
    public PB_Base$BaseResp baseResp;

}
