package memory.hprof;

/**
 * Callbacks for the records of an hprof dump; the base methods throw.
 */
public class HprofVisitor {

    /**
     * next is not stored. Subclasses must override every callback their input triggers.
     */
    public HprofVisitor(HprofVisitor next) {
    }

    public void visitEnd() {
        // throw null raises a NullPointerException. So any record type a subclass does not
        // override stops the traversal with that exception rather than being skipped silently.
        throw null;
    }

    public void visitString(int stringId, ByteString string) {
        throw null;
    }

    public void visitInstance(ByteString instanceId, int classSerialNumber, int size,
                              ByteString classId, byte[] data) {
        throw null;
    }

    public void visitPrimitiveArray(int elemType, ByteString arrayId, int arraySize,
                                    int classSerialNumber, int byteElemCount, byte[] elems) {
        throw null;
    }

    public void visitClassRef(ByteString classObjId, int refObjId) {
        throw null;
    }

    public void visitObjectRef(ByteString classId, int refClassId, int refObjId) {
        throw null;
    }

    public void visitObjectArray(ByteString arrayId, int classSerialNumber, ByteString arrayClassId,
                                 byte[] ids) {
        throw null;
    }

    public void visitClassDump(ByteString classId, int stackSerialNumber,
                               ByteString superclassId, ByteString classloaderClassId, int instanceSize,
                               TaggedValue[] constants, TaggedValue[] staticFields) {
        throw null;
    }

    public void visitLoadClass(int serialNumber, ByteString classId) {
        throw null;
    }

    public void visitRootUnknown(ByteString id, int stackSerialNumber) {
        throw null;
    }

    public void visitRootJni(ByteString id, int stackSerialNumber, int numRefs) {
        throw null;
    }

    public void visitRootSticky(ByteString id, int stackSerialNumber, int numRefs) {
        throw null;
    }

    public void visitRootThread(ByteString id, int stackSerialNumber, int numRefs) {
        throw null;
    }

}
