/*
 * Serializable pairing of a url string with an int expires value, listed in Video.urlList.
 */
package com.welsato.h.model_comm.proto;

import rpc.annotation.ProtoField;

@com.bytedance.rpc.annotation.RpcKeep
public final class Model_Common$VideoUrl implements java.io.Serializable {

    @ProtoField(id = 1)
    public String url;

    @ProtoField(id = 2)
    public int expires;


    public static final long serialVersionUID = 0L;
}
