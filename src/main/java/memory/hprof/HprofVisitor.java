/*
 * Base of a chain of hprof record handlers: each callback forwards its arguments unchanged to
 * next, so a subclass overrides only the records it handles, calling super to pass them on or
 * skipping it to drop them. A reader drives the callbacks, and the last link has a null next.
 */
package memory.hprof;

/**
 * Callbacks for the records of an hprof dump; the base methods pass each record on to next.
 */
public class HprofVisitor {

    /**
     * Final, so the chain's order is fixed when the links are built, each wrapping the one after
     * it.
     */
    public final HprofVisitor next;

    /**
     * next may be null: records then end here.
     */
    public HprofVisitor(HprofVisitor next) {
        this.next = next;
    }

    /** The dump's id size (4 or 8 bytes), before its records. */
    public void visitHeader(int idSize) {
        if (next != null) {
            next.visitHeader(idSize);
        }
    }

    /**
     * Forwarded so that every link learns the records have ended.
     */
    public void visitEnd() {
        if (next != null) {
            next.visitEnd();
        }
    }

    public void visitString(int stringId, ByteString string) {
        if (next != null) {
            next.visitString(stringId, string);
        }
    }

    /**
     * The data array is passed by reference, not copied, so a link that edits it in place changes
     * what later links see.
     */
    public void visitInstance(ByteString instanceId, int classSerialNumber, int size,
                              ByteString classId, byte[] data) {
        if (next != null) {
            next.visitInstance(instanceId, classSerialNumber, size, classId, data);
        }
    }

    public void visitPrimitiveArray(int elemType, ByteString arrayId, int arraySize,
                                    int classSerialNumber, int byteElemCount, byte[] elems) {
        if (next != null) {
            next.visitPrimitiveArray(elemType, arrayId, arraySize, classSerialNumber, byteElemCount, elems);
        }
    }

    /** The string that names a loaded class (sent before its visitLoadClass). */
    public void visitClassRef(ByteString classObjId, int refObjId) {
        if (next != null) {
            next.visitClassRef(classObjId, refObjId);
        }
    }

    public void visitObjectRef(ByteString classId, int refClassId, int refObjId) {
        if (next != null) {
            next.visitObjectRef(classId, refClassId, refObjId);
        }
    }

    /**
     * The ids array is shared along the chain in the same way, not copied.
     */
    public void visitObjectArray(ByteString arrayId, int classSerialNumber, ByteString arrayClassId,
                                 byte[] ids) {
        if (next != null) {
            next.visitObjectArray(arrayId, classSerialNumber, arrayClassId, ids);
        }
    }

    /** Static fields carry their values; instance fields (name and type) have none. */
    public void visitClassDump(ByteString classId, int stackSerialNumber,
                               ByteString superclassId, ByteString classloaderClassId, int instanceSize,
                               TaggedValue[] staticFields, TaggedValue[] instanceFields) {
        // The TaggedValue arrays go on as the same array objects, so replacing an element affects
        // every later link.
        if (next != null) {
            next.visitClassDump(classId, stackSerialNumber, superclassId, classloaderClassId, instanceSize, staticFields, instanceFields);
        }
    }

    public void visitLoadClass(int serialNumber, ByteString classId) {
        if (next != null) {
            next.visitLoadClass(serialNumber, classId);
        }
    }

    /**
     * The root callbacks differ only in their arguments; each is forwarded exactly as received.
     */
    public void visitRootUnknown(ByteString id, int stackSerialNumber) {
        if (next != null) {
            next.visitRootUnknown(id, stackSerialNumber);
        }
    }

    public void visitRootJni(ByteString id, int stackSerialNumber, int numRefs) {
        if (next != null) {
            next.visitRootJni(id, stackSerialNumber, numRefs);
        }
    }

    public void visitRootSticky(ByteString id, int stackSerialNumber, int numRefs) {
        if (next != null) {
            next.visitRootSticky(id, stackSerialNumber, numRefs);
        }
    }

    public void visitRootThread(ByteString id, int stackSerialNumber, int numRefs) {
        if (next != null) {
            next.visitRootThread(id, stackSerialNumber, numRefs);
        }
    }

}
