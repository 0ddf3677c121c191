/*
 * Serializable term node between the grade and edition levels: a term number with full and short
 * names and a REPEATED list of edition nodes, field ids 1 to 4.
 */
package com.welsato.h.model_comm.proto;

import rpc.annotation.ProtoField;

import java.util.List;

@com.bytedance.rpc.annotation.RpcKeep
public final class Model_Common$CommonTermTree implements java.io.Serializable {

    @ProtoField(id = 1)
    public int term;

    @ProtoField(id = 2)
    public String termName;

    @ProtoField(id = 3)
    public String shortTermName;

    @ProtoField(id = 4, tag = ProtoField.Label.REPEATED)
    public List<Model_Common$CommonEditionTree> editions;


    public static final long serialVersionUID = 0L;
}
