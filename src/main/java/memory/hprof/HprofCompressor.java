/*
 * Copies an hprof file by reading it with HprofReader and feeding its records through an
 * HprofRewriter that writes to the output file via HprofOutput.
 */
package memory.hprof;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class HprofCompressor {
    public void compress(File input, File output) throws IOException {
        FileInputStream fis = null;
        OutputStream fos = null;
        try {
            fis = new FileInputStream(input);
            fos = new BufferedOutputStream(new FileOutputStream(output));
            HprofReader reader = new HprofReader(new BufferedInputStream(fis));
            reader.accept(new HprofRewriter(new HprofOutput(fos)));
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable ignore) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable ignore) {

                }
            }
        }
    }
}
