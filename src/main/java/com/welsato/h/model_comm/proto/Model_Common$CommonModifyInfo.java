/*
 * Serializable record of a modification: a userName, an email and a modifyTime stored as a long,
 * under ProtoField ids 1 to 3.
 */
package com.welsato.h.model_comm.proto;

import rpc.annotation.ProtoField;

@com.bytedance.rpc.annotation.RpcKeep
public final class Model_Common$CommonModifyInfo implements java.io.Serializable {

    @ProtoField(id = 1)
    public String userName;

    @ProtoField(id = 2)
    public String email;

    @ProtoField(id = 3)
    public long modifyTime;


    public static final long serialVersionUID = 0L;
}
