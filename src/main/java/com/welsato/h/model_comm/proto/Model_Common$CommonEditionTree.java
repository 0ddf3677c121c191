/*
 * Serializable leaf node of the subject, grade, term and edition tree: an edition number with its
 * names, a bookId and two boolean flags, under ProtoField ids 1 to 7.
 */
package com.welsato.h.model_comm.proto;

import rpc.annotation.ProtoField;

@com.bytedance.rpc.annotation.RpcKeep
public final class Model_Common$CommonEditionTree implements java.io.Serializable {

    @ProtoField(id = 1)
    public int edition;

    @ProtoField(id = 2)
    public String editionName;

    @ProtoField(id = 3)
    public String shortEditionName;

    @ProtoField(id = 4)
    public String showName;

    @ProtoField(id = 5)
    public long bookId;

    @ProtoField(id = 6)
    public boolean isUserBook;

    @ProtoField(id = 7)
    public boolean haveEhpChinesePracticeAnswer;


    public static final long serialVersionUID = 0L;
}
