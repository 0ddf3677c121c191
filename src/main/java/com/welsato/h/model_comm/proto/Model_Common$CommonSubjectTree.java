/*
 * Serializable subject node just under the knowledge tree root: a subject number and name plus a
 * REPEATED list of grade nodes, which in turn list terms.
 */
package com.welsato.h.model_comm.proto;

import rpc.annotation.ProtoField;

import java.util.List;

@com.bytedance.rpc.annotation.RpcKeep
public final class Model_Common$CommonSubjectTree implements java.io.Serializable {

    @ProtoField(id = 1)
    public int subject;

    @ProtoField(id = 2)
    public String subjectName;

    @ProtoField(id = 3, tag = ProtoField.Label.REPEATED)
    public List<Model_Common$CommonGradeTree> grades;


    public static final long serialVersionUID = 0L;
}
