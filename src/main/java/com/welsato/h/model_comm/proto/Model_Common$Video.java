/*
 * Serializable video description with size, duration, identifiers, a REPEATED list of VideoUrl
 * entries and a REPEATED list of poster URL strings, under ProtoField ids 1 to 10.
 */
package com.welsato.h.model_comm.proto;

import rpc.annotation.ProtoField;

import java.util.List;

@com.bytedance.rpc.annotation.RpcKeep
public final class Model_Common$Video implements java.io.Serializable {

    @ProtoField(id = 1)
    public int width;

    @ProtoField(id = 2)
    public int height;

    @ProtoField(id = 3)
    public String vid;

    @ProtoField(id = 4)
    public int duration;

    @ProtoField(id = 5, tag = ProtoField.Label.REPEATED)
    public List<Model_Common$VideoUrl> urlList;

    @ProtoField(id = 6, tag = ProtoField.Label.REPEATED)
    public List<String> posterUrlList;

    @ProtoField(id = 7)
    public String videoModel;

    /**
     * The only field with a Gson SerializedName, so Gson reads and writes it under the key
     * poster_uri rather than posterUri.
     */
    @ProtoField(id = 8)
    @com.google.gson.annotations.SerializedName("poster_uri")
    public String posterUri;

    @ProtoField(id = 9)
    public String uri;

    @ProtoField(id = 10)
    public long size;


    public static final long serialVersionUID = 0L;
}
