/*
 * Serializable pair of double x and y values, tagged as ProtoField ids 1 and 2.
 */
package com.welsato.h.model_comm.proto;

import rpc.annotation.ProtoField;

@com.bytedance.rpc.annotation.RpcKeep
public final class Model_Common$CoordinatePoint implements java.io.Serializable {

    @ProtoField(id = 1)
    public double x;

    @ProtoField(id = 2)
    public double y;


    public static final long serialVersionUID = 0L;
}
