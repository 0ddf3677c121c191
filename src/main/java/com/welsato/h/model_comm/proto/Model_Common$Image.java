/*
 * Serializable holder for an image's width, height, uri and REPEATED list of URL strings, under
 * ProtoField ids 1 to 4; MediaResource collects these in imageList.
 */
package com.welsato.h.model_comm.proto;

import rpc.annotation.ProtoField;

import java.util.List;

@com.bytedance.rpc.annotation.RpcKeep
public final class Model_Common$Image implements java.io.Serializable {

    @ProtoField(id = 1)
    public int width;

    @ProtoField(id = 2)
    public int height;

    @ProtoField(id = 3)
    public String uri;

    @ProtoField(id = 4, tag = ProtoField.Label.REPEATED)
    public List<String> urlList;


    public static final long serialVersionUID = 0L;
}
