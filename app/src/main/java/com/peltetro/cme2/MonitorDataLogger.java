/*
 * Records parameter readings as CSV rows, one row per complete set of readings. startLogging picks
 * a rotating file name, opens the writer, rebuilds the column list from the IDs cp reports and
 * writes the header. addValue then fills the current row, and writeData writes and clears it once
 * every column has a value. stopLogging writes any partial row before closing. The status field
 * decides which calls act: addValue and stopLogging do nothing unless it is LOGGING, and failures
 * switch it to ERROR, which a background thread resets to INACTIVE after ten seconds.
 */
package com.peltetro.cme2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MonitorDataLogger {
    
    private final ControlsPanel cp;

    /**
     * One CSV column: its parameter ID, header text and the value held for the row being built,
     * where a null value means the column is still empty in this row.
     */
    private class ParamInfo {
        protected short id;
        protected String name;
        protected String unit;
        protected String value;

        public ParamInfo (short id, String name, String unit) {
            this.id = id;
            this.name = name;
            this.unit = unit;
            this.value = null;
        }

        /**
         * Adds the unit in parentheses only when it is non-empty, so name Voltage with unit V
         * gives "Voltage (V)", while the timestamp column keeps its bare name.
         */
        private String getFullName () {
            String result = name;
            if (!unit.isEmpty()) {
                result += " ("+unit+")";
            }
            return result;
        }

        private boolean hasValue () {
            return value != null;
        }

        private void clearValue () {
            value = null;
        }
    }

    enum LoggingStatus {INACTIVE, PREPARING_STREAM, LOGGING, CLOSING_STREAM, ERROR};
    
    /**
     * Column order for the header and for rows. The constructor adds the timestamp entry and every
     * rebuild keeps it, so it is always the first column and findParam(TS_PARAM_ID) never returns
     * null.
     */
    private final List<ParamInfo> paramInfo = new ArrayList<> ();
    private LoggingStatus status;
    private String lastError = "";
    private String filePath;
    private FileWriter csvWriter;
    private long lastFlushTime;
    /**
     * Null when no reset thread is running, so at most one such thread exists at a time.
     */
    private Thread waitToClearError = null;
    /**
     * Each new error pushes this deadline out, which lengthens the time the error stays shown.
     */
    private long clearErrorTime;
    
    public static final SimpleDateFormat DATA_TIME_FORMATTER = new SimpleDateFormat ("HH:mm:ss SSS");    
    protected static final String UNAVAILABLE_PARAM_VALUE = "N/A";
    /**
     * Suffixes run from 0 to this value inclusive, which allows up to 1001 log files per ampName.
     */
    protected static final int MAX_FILE_SUFFIX = 1000; 
    /**
     * Reserved ID of the timestamp column, and the only entry startLogging's removeIf keeps.
     */
    private static final short TS_PARAM_ID = 255;
    /**
     * Joins the log folder, ampName and a numeric suffix with a backslash separator.
     */
    private static final String FILE_PATH_TEMPLATE = "%s\\%s_DataMonitor_%s.csv";
    private static final long FLUSH_INTERVAL = 60000L; // wait 60 sec. between stream flushes
    private static final long WAIT_TO_CLEAR_ERROR = 10000L; // keep error status for 10 sec. before clearing 
    
    private static final Logger logger = Logger.getLogger(MonitorDataLogger.class.getName());
    
    public MonitorDataLogger (ControlsPanel cp) {
        this.cp = cp;
        File dir = new File(MainApplication.LogPath);
        if (!dir.exists()) {
            dir.mkdir(); // will create the directory if does not exist
        }
        paramInfo.add(new ParamInfo(TS_PARAM_ID, "Time (HH:MM:SS ms)", ""));
        status = LoggingStatus.INACTIVE;
    }
    
    public boolean isLogging () {
        return status == LoggingStatus.LOGGING;
    }
    
    /**
     * ERROR counts as ready, so logging can restart while an error is still shown; the reset
     * thread then finds a non-ERROR status and leaves it unchanged.
     */
    public boolean readyToLog () {
        return (status == LoggingStatus.INACTIVE) || (status == LoggingStatus.ERROR);
    }
    
    /**
     * PREPARING_STREAM and CLOSING_STREAM also report "Not logging".
     */
    public String getStatusInfo (boolean fullPath) {
        if (status == LoggingStatus.ERROR) {
            return lastError;
        }
        else {
            if (isLogging()) {
                return "Logging to " + (fullPath ? new File(filePath).getPath() : new File(filePath).getName());
            }
            else {
                return "Not logging";
            }
        }
    }
    
    /**
     * Returns false with status ERROR and lastError set if the file can't be created or the header
     * can't be written, and in the second case the stream is closed again.
     */
    public boolean startLogging () {
        getLogFilePath();
        status = LoggingStatus.PREPARING_STREAM;
        lastError = "";
        try {
            csvWriter = new FileWriter(filePath);
        } catch (IOException ex) {
            lastError = "Failed to create file "+new File(filePath).getName();
            logger.log(Level.SEVERE, lastError, ex);
            waitAndClearError();
            return false;
        }
        
        paramInfo.removeIf(pi -> pi.id != TS_PARAM_ID);
        short [] selectedParamIds = cp.getStatusSettings();
        short [] paramIds = cp.getParameterIds();
        String [] paramNames = cp.getParameterNames();
        String [] paramUnits = cp.getParameterUnits();

        // Treats the three cp arrays as parallel by index. It skips IDs of -1, repeated IDs and
        // IDs missing from getParameterIds, so the columns follow the first occurrence of each ID
        // in getStatusSettings.
        for (short paramId : selectedParamIds) {
            if (paramId != (short) -1 && !paramInList(paramId)) {
                for (short idx = 0 ; idx < paramIds.length ; ++idx) {
                    if (paramIds[idx] == paramId) {
                        paramInfo.add(new ParamInfo (paramId, paramNames[idx], paramUnits[idx]));
                        break;
                    }
                }
            }
        }
        
        List<String> header = new ArrayList<> ();
        paramInfo.forEach(pi -> header.add(pi.getFullName()));
        
        try {
            csvWriter.write (String.join(",", header.toArray(new String[header.size()])) + "\n");
            // Status becomes LOGGING only after the header is written, so addValue ignores
            // readings until then.
            status = LoggingStatus.LOGGING;
            lastFlushTime = System.currentTimeMillis();
            return true;
        } catch (IOException ex) {
            lastError = "Failed to white to "+new File(filePath).getName();
            logger.log(Level.SEVERE, lastError, ex);
            waitAndClearError();
            closeStream();
            return false;
        }
    }
    
    /**
     * Writes an unfinished row before closing, putting N/A in the columns that are still empty.
     */
    public synchronized void stopLogging () {
        if (!isLogging()) {
            return;
        }
        status = LoggingStatus.CLOSING_STREAM;
        lastError = "";
        if (!allValuesClear()) {
            writeData ();
        }
        // writeData nulls csvWriter when it fails, and returning here keeps the ERROR status it
        // set.
        if (csvWriter == null) {
            // writeData failed and already closed the stream; keep the error status.
            return;
        }
        closeStream ();
        filePath = "";
        status = LoggingStatus.INACTIVE;
    }
    
    /**
     * Chooses the first unused suffix, counting up from 0. Once the file with suffix
     * MAX_FILE_SUFFIX exists, numbering has wrapped, so after picking free suffix i it deletes
     * suffix i+1 to keep a gap ahead; for example, if every suffix except 5 exists, it picks 5 and
     * deletes 6. If every suffix is taken, it reuses 0 and deletes 1.
     */
    private void getLogFilePath () {
        String ampName = MainApplication.progMgr.ampInUse.getName();
        boolean startedOver = new File (String.format(FILE_PATH_TEMPLATE, MainApplication.LogPath, ampName, MAX_FILE_SUFFIX)).exists();
        filePath = "";
        int i;
        for (i = 0 ; filePath.isEmpty() && i <= MAX_FILE_SUFFIX ; ++i) {
            String path = String.format(FILE_PATH_TEMPLATE, MainApplication.LogPath, ampName, i);
            if (!(new File(path).exists())) {  // Check if log file exists
                filePath = path;
                if (startedOver) {
                    // delete next physical file for round robin
                    new File (String.format(FILE_PATH_TEMPLATE, MainApplication.LogPath, ampName, ++i)).delete();
                }
                return;
            }
        }
        filePath = String.format(FILE_PATH_TEMPLATE, MainApplication.LogPath, ampName, 0);
        new File (String.format(FILE_PATH_TEMPLATE, MainApplication.LogPath, ampName, 1)).delete();
    }
    
    /**
     * Sets ERROR and starts the reset thread unless one is already running; a running thread polls
     * every 10 ms and so picks up the new deadline. When the thread ends it sets INACTIVE only if
     * the status is still ERROR, then calls updateLoggingStatusBar on cp either way.
     */
    private void waitAndClearError () {
        clearErrorTime = System.currentTimeMillis() + WAIT_TO_CLEAR_ERROR;
        synchronized (this) {
            status = LoggingStatus.ERROR;
            if (waitToClearError == null) {
                waitToClearError = new Thread (new Runnable () {
                @Override
                public void run () {
                    while (true) {
                        synchronized (status) {
                            if ((status != LoggingStatus.ERROR) || (System.currentTimeMillis() >= clearErrorTime)) {
                                break;
                            }
                        }
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException ex) {
                            break;
                        }
                    }
                    synchronized (this) {
                        if (status == LoggingStatus.ERROR) {
                            status = LoggingStatus.INACTIVE;
                        }
                        waitToClearError = null;
                    } 
                    cp.updateLoggingStatusBar();
                }});
                waitToClearError.start();
            }
        }
    }
    
    /**
     * csvWriter is nulled even when closing fails, and stopLogging relies on that to tell that
     * writeData already closed the stream.
     */
    private void closeStream () {
        try {
            csvWriter.flush();
            csvWriter.close();
        } catch (IOException ex) {
            logger.log (Level.SEVERE, "Failed to close stream", ex);
        }
        csvWriter = null;
    }
    
    /**
     * The first call after a row is cleared stamps the timestamp column with the time of that
     * call, even if paramId is not one of the columns. A later value for the same parameter
     * overwrites the earlier one. Once every column, the timestamp included, has a value, the row
     * is written and cleared.
     */
    public synchronized void addValue (short paramId, String value) {
        if (!isLogging()) {
            return;
        }
        Date date = new Date();
        if (allValuesClear()) {
            ParamInfo ts = findParam(TS_PARAM_ID);
            ts.value = DATA_TIME_FORMATTER.format(date);
        }
        ParamInfo pi = findParam(paramId);
        if (pi == null) {
            return;
        }
        pi.value = value;
        if (allValuesFilled()) {
            writeData ();
        }
    }
    
    private boolean paramInList (short paramId) {
        return paramInfo.stream().anyMatch(pi -> pi.id==paramId);
    }
    
    private ParamInfo findParam (short paramId) {
        return paramInfo.stream().filter(pi -> pi.id==paramId).findFirst().orElse(null);
    }
    
    private boolean allValuesFilled () {
        return paramInfo.stream().allMatch(pi -> pi.hasValue());
    }
    
    private boolean allValuesClear () {
        return paramInfo.stream().allMatch(pi -> !pi.hasValue());
    }
    
    private void clearAllValues () {
        paramInfo.forEach(pi -> pi.clearValue());
    }
    
    /**
     * Writes the row in column order and flushes at most once per FLUSH_INTERVAL: with the last
     * flush at time T, a row written at T+59 s stays buffered and one at T+60 s is flushed. On
     * failure it closes the stream, sets ERROR and calls cp.dataLoggerFailed.
     */
    private void writeData () {
        List<String> values = new ArrayList<> ();
        paramInfo.forEach(pi -> values.add((pi.value == null) ? UNAVAILABLE_PARAM_VALUE : pi.value));
        try {
            csvWriter.write (String.join(",", values.toArray(new String[values.size()])) + "\n");
            long currentTime = System.currentTimeMillis();
            if (currentTime >=  lastFlushTime + FLUSH_INTERVAL) {
                csvWriter.flush();
                lastFlushTime = currentTime;
            }
        } catch (IOException ex) {
            lastError = "Failed to white to "+new File(filePath).getName();
            logger.log(Level.SEVERE, lastError, ex);
            waitAndClearError();
            closeStream();
            cp.dataLoggerFailed();
        }
        // This also runs after a failed write, so the next row always starts empty.
        clearAllValues();
    }
   
}
