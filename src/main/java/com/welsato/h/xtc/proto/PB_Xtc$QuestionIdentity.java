/*
 * Triple of long ids naming one question, used as the element type of the repeated questions list
 * in ConsumeTimesReq.
 */
package com.welsato.h.xtc.proto;

import com.bytedance.rpc.annotation.RpcKeep;

import rpc.annotation.ProtoField;

import java.io.Serializable;

@RpcKeep
public final
class PB_Xtc$QuestionIdentity implements Serializable {
    public static final long serialVersionUID = 0L;

    @ProtoField(id = 1)
    public long searchId;
    @ProtoField(id = 2)
    public long searchItemId;
    @ProtoField(id = 3)
    public long searchCorrectId;

}
