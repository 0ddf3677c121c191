/*
 * Wraps one non-null File, with equality, hash and text form all taken from that file.
 */
package app.cache;

import common.text.Strings;
import java.io.File;
import kotlin.jvm.internal.Intrinsics;

//临时文件
public final class TempFile {
    public final File file;
    @Override
    public boolean equals(Object any) {
        // Two TempFiles are equal when they are the same object or their files compare equal,
        // which matches hashCode's use of the file's hash.
        if (this != any) {
            if (any instanceof TempFile) {
                TempFile other = (TempFile) any;
                if (Intrinsics.areEqual(this.file, other.file)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        File file = this.file;
        return file != null ? file.hashCode() : 0;
    }

    public TempFile(File file) {
        if (file == null) {
            Intrinsics.checkParameterIsNotNull(file, "file");
            throw null;
        } else {
            this.file = file;
        }
    }

    @Override
    public String toString() {
        return Strings.newBuilder("TempFile(file=").append(this.file).append(")").toString();
    }
}
