/*
 * Deletes the stored id files for six fixed names from every directory listed in the given
 * IdFileCleaner, as a Runnable. A failure on one file is printed and the loop moves on to the next
 * file; anything else thrown during the walk ends it silently.
 */
package deviceregister.core;

public class IdClearTask implements Runnable{

    public final IdFileCleaner cleaner;

    public IdClearTask(IdFileCleaner cleaner){
        this.cleaner = cleaner;
    }

    @Override
    public void run() {
        try {
            for (int i = 0;i< cleaner.dirs.size();i++){
                String[] str = new String[]{
                        "openudid",
                        "clientudid",
                        "serial_number",
                        "sim_serial_number",
                        "udid",
                        "device_id"
                };
                for (int x = 0;x< str.length ;x++){
                    try {
                        cleaner.deleteIdFile(cleaner.dirs.get(i),str[x]);
                    } catch (Exception throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
