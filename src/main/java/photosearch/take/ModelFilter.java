/*
 * Filters a list by device model, and INSTANCE is the single shared instance. For Z6 it keeps
 * entries whose f is 1440 and e is 1280, and for Z6_DFB entries whose f is 2160 and e is 1920. Any
 * other model, or a null Build.MODEL, gives an empty list.
 */
package photosearch.take;

import android.os.Build;

import e.l.a.a.a.m0;
import e.l.a.a.a.n0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ModelFilter implements n0 {
    public static final ModelFilter INSTANCE = new ModelFilter();

    /* Keeps only the sizes that match the known resolution of the current device model. */
    @Override // e.l.a.a.a.n0
    public final List<m0> a(List<m0> list) {
        // A null source list throws an exception naming source instead of returning.
        if (list == null) {
            Intrinsics.checkParameterIsNotNull(list, "source");
            throw null;
        }
        // Kept entries go into a new list, so the input is left unchanged and they keep their
        // original order.
        ArrayList arrayList = new ArrayList();
        Iterator<m0> it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            m0 size = (m0) next;
            String model = Build.MODEL;
            boolean supported = false;
            if (model != null) {
                // String switch on the device model, compiled to hash codes
                int hashCode = model.hashCode();
                // Each hash branch also checks equals, so a different model whose hash collides
                // still leaves supported false.
                if (hashCode != -1665575843) {
                    if (hashCode == 2844 && model.equals("Z6")) {
                        Intrinsics.checkExpressionValueIsNotNull(size, "it");
                        if (size.f == 1440 && size.e == 1280) {
                            supported = true;
                        }
                    }
                } else if (model.equals("Z6_DFB")) {
                    Intrinsics.checkExpressionValueIsNotNull(size, "it");
                    if (size.f == 2160 && size.e == 1920) {
                        supported = true;
                    }
                }
            }
            if (supported) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
