/*
 * Serializable bundle holding REPEATED lists of Video, Image and Audio items and an int
 * resourceType.
 */
package com.welsato.h.model_comm.proto;

import rpc.annotation.ProtoField;

import java.util.List;

@com.bytedance.rpc.annotation.RpcKeep
public final class Model_Common$MediaResource implements java.io.Serializable {

    @ProtoField(id = 1, tag = ProtoField.Label.REPEATED)
    public List<Model_Common$Video> videoList;

    @ProtoField(id = 2, tag = ProtoField.Label.REPEATED)
    public List<Model_Common$Image> imageList;

    @ProtoField(id = 3, tag = ProtoField.Label.REPEATED)
    public List<Model_Common$Audio> audioList;

    /**
     * Kept as a plain int, not a ResourceType; ResourceType.findByValue converts it and returns
     * null for numbers other than 0 to 4.
     */
    @ProtoField(id = 4)
    public int resourceType;


    public static final long serialVersionUID = 0L;
}
