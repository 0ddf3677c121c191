/*
 * Plain serializable record of one search entry, with ids, cover image, subject, answer count,
 * creation time and status but no base header.
 */
package com.welsato.h.xtc.proto;

import com.bytedance.rpc.annotation.RpcKeep;

import rpc.annotation.ProtoField;

import java.io.Serializable;

@RpcKeep
public final
class PB_Xtc$ImageSearchSnapshot implements Serializable {
    public static final long serialVersionUID = 0L;

    @ProtoField(id = 1)
    public long searchId;
    @ProtoField(id = 2)
    public String coverImage;
    /**
     * Nothing here keeps subject and subjectStr in step.
     */
    @ProtoField(id = 3)
    public int subject;
    @ProtoField(id = 4)
    public long creatorId;
    @ProtoField(id = 5)
    public int answerCnt;
    @ProtoField(id = 6)
    public String subjectStr;
    @ProtoField(id = 7)
    public long createTime;
    @ProtoField(id = 8)
    public int searchStatus;

}
