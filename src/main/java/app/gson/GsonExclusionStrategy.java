/*
 * Gson field filter whose mode is fixed at construction. Strict mode skips fields marked
 * FieldAlias, and non-strict mode skips fields marked FieldBinding. In both modes, fields marked
 * ClassBinding are skipped as well. No class is ever skipped.
 */
package app.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import rpc.annotation.ClassBinding;
import rpc.annotation.FieldAlias;
import rpc.annotation.FieldBinding;

public class GsonExclusionStrategy implements ExclusionStrategy {

    public boolean useStrictMode;

    public GsonExclusionStrategy(boolean strictMode) {
        useStrictMode = strictMode;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        if (useStrictMode) {
            if (fieldAttributes.getAnnotation(FieldAlias.class) != null) {
                return true;
            }
        } else {
            if (fieldAttributes.getAnnotation(FieldBinding.class) != null) {
                return true;
            }
        }

        if (fieldAttributes.getAnnotation(ClassBinding.class) != null) {
            return true;
        }
        return false;
    }

}
