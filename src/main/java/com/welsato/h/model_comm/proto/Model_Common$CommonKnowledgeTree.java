/*
 * Serializable root of the tree, holding only a REPEATED list of subject nodes, each of which
 * nests grades, terms and editions.
 */
package com.welsato.h.model_comm.proto;

import rpc.annotation.ProtoField;

import java.util.List;

@com.bytedance.rpc.annotation.RpcKeep
public final class Model_Common$CommonKnowledgeTree implements java.io.Serializable {

    @ProtoField(id = 1, tag = ProtoField.Label.REPEATED)
    public List<Model_Common$CommonSubjectTree> subjects;


    public static final long serialVersionUID = 0L;
}
