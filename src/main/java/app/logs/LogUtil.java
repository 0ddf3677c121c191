/*
 * Holds the static gate the sender consults before reading a record to send, a UTF-8 byte
 * conversion and a flush that prunes the store with a null tag and zero interval. The default gate
 * returns false, so nothing is sent while gate holds it.
 */
package app.logs;

import android.content.Context;

import java.io.UnsupportedEncodingException;

public final class LogUtil {
    public interface UploadGate {
        public abstract boolean allow(Context context);
    }

    public static class DefaultUploadGate implements LogUtil.UploadGate {
        @Override
        public boolean allow(Context context){ return false; }
    }

    /**
     * Returns null for null or empty text, and platform-charset bytes if UTF-8 is unsupported.
     */
    public static byte[] toBytes(String text){
        byte[] bytes = null;
        try {
            if(text != null && text.length()>0){
                bytes = text.getBytes("UTF-8");
            }
        }catch (UnsupportedEncodingException e){
            bytes = text.getBytes();
        }

        return bytes;
    }


    /**
     * Any exception from opening or pruning the store is swallowed.
     */
    public static void flush(Context context){
        try{
            LogStore.open(context).prune(null, 0L);
        }catch(Exception e){

        }
    }

    public static UploadGate gate = new DefaultUploadGate();
    public static boolean enabled = false;
}
