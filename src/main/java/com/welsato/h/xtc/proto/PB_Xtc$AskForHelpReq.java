/*
 * Carries three long ids and the shared base request as a plain serializable message.
 */
package com.welsato.h.xtc.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;
import com.welsato.h.comm_base.proto.PB_Base$BaseReq;

import rpc.annotation.ProtoField;

import java.io.Serializable;

@RpcKeep
public final
class PB_Xtc$AskForHelpReq implements Serializable {
    public static final long serialVersionUID = 0L;

    @ProtoField(id = 1)
    public long searchId;
    @ProtoField(id = 2)
    public long searchItemId;
    @ProtoField(id = 3)
    public long searchCorrectId;
    /**
     * Gson uses the JSON key BaseReq here; number 255 keeps it clear of the ids at 1 to 3.
     */
    @SerializedName("BaseReq")
    @ProtoField(id = 255)
    public PB_Base$BaseReq baseReq;

}
