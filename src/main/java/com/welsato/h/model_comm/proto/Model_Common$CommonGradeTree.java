/*
 * Serializable grade node in the knowledge tree: a grade number with full and short names, and a
 * REPEATED list of term nodes beneath it.
 */
package com.welsato.h.model_comm.proto;

import rpc.annotation.ProtoField;

import java.util.List;

@com.bytedance.rpc.annotation.RpcKeep
public final class Model_Common$CommonGradeTree implements java.io.Serializable {

    @ProtoField(id = 1)
    public int grade;

    @ProtoField(id = 2, tag = ProtoField.Label.REPEATED)
    public List<Model_Common$CommonTermTree> terms;

    @ProtoField(id = 3)
    public String gradeName;

    @ProtoField(id = 4)
    public String shortGradeName;


    public static final long serialVersionUID = 0L;
}
