/* Stand-in for the OSID logging service that RepositoryManager loads through osid_registry.properties: each log is a text file, one entry a line. */
package standin.logging;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;

import org.osid.OsidContext;
import org.osid.logging.LoggingException;
import org.osid.logging.WritableLog;
import org.osid.shared.Type;

public class LoggingManager implements org.osid.logging.LoggingManager {

    private OsidContext context = null;

    public OsidContext getOsidContext() {
        return this.context;
    }

    public void assignOsidContext(OsidContext context) {
        this.context = context;
    }

    public void assignConfiguration(java.util.Properties configuration) {
    }

    public void osidVersion_2_0() {
    }

    /**
     * Opens the log file of that name; there must be one already.
     */
    public WritableLog getLogForWriting(String logName) throws LoggingException {
        if (!new File(logName).isFile()) {
            throw new LoggingException("Unknown log " + logName);
        }
        return new FileLog(new File(logName));
    }

    public WritableLog createLog(String logName) throws LoggingException {
        File file = new File(logName);
        try {
            file.createNewFile();
        } catch (IOException ioex) {
            throw new LoggingException("Log not created: " + ioex.getMessage());
        }
        return new FileLog(file);
    }

    private static class FileLog implements WritableLog {

        private File file;

        private FileLog(File file) {
            this.file = file;
        }

        public void appendLog(Serializable entry) throws LoggingException {
            try {
                FileWriter writer = new FileWriter(this.file, true);
                try {
                    writer.write(entry + System.lineSeparator());
                } finally {
                    writer.close();
                }
            } catch (IOException ioex) {
                throw new LoggingException("Entry not logged: " + ioex.getMessage());
            }
        }

        /**
         * A plain text file has one format and keeps no priority, so both types are accepted as
         * they come.
         */
        public void assignFormatType(Type formatType) {
        }

        public void assignPriorityType(Type priorityType) {
        }
    }
}
