package app.diagnose.core.report.message;

import app.diagnose.core.report.provider.FileProvider;

/** Stands in for the diagnosis SDK's message that carries files (of one type) from a provider. */
public class FileMessage extends Message2 {
    public String fileType;
    public FileProvider provider;

    public FileMessage(String fileType, int code, boolean success, String source, FileProvider provider, String text) {
        super(code, success, source, text);
        this.fileType = fileType;
        this.provider = provider;
    }
}
