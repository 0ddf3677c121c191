/*
 * Serializable holder for audio data: public fields for uri, duration, URL list, type, vid and
 * size, tagged with ProtoField ids 1 to 6, with urlList marked REPEATED.
 */
package com.welsato.h.model_comm.proto;

import rpc.annotation.ProtoField;

import java.util.List;

@com.bytedance.rpc.annotation.RpcKeep
public final class Model_Common$Audio implements java.io.Serializable {

    @ProtoField(id = 1)
    public String uri;

    @ProtoField(id = 2)
    public int duration;

    @ProtoField(id = 3, tag = ProtoField.Label.REPEATED)
    public List<String> urlList;

    @ProtoField(id = 4)
    public int type;

    @ProtoField(id = 5)
    public String vid;

    @ProtoField(id = 6)
    public long size;


    public static final long serialVersionUID = 0L;
}
