/*
 * Appends timestamped lines to a file named log.txt, and writes nothing whenever
 * AutoScroller.isLoggingEnabled() returns false. Each public method passes one or more strings to
 * writeEntries, which opens the file in append mode, writes every line with a two-character
 * prefix, and closes the file. Outside debug mode, each line is passed through
 * IconLibrary.encodeText before it is written. In debug mode, lines are written unchanged and also
 * echoed to standard output.
 */
package common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Helper for logging
 */
public final class DebugLog {

  /**
   * This prefix is joined directly to "log.txt", so it needs a trailing separator. It stays null
   * until startLog sets it.
   */
  private static String logPath = null;

/**
 * Starts recording to log at the given path
 *
 * @param path The path to store the log
 */
public static void startLog(String path) {
  logPath = path;
  logLine("Start of recording","  ");
}

public static void logEntryWithId(String entryID, String entry) {
  logLine("#002 ID(" + entryID + ")[" + entry + "]","- ");
}

public static void logKeyValue(String key, String value) {
  logLine(key + "[" + value + "]","- ");
}

private static void writeLog(ArrayList lines) {
  writeEntries(lines,"! ");
}

public static void logMessage(String msg) {
  logLine(msg,"  ");
}

public static void logException(Exception e) {
  if (!AutoScroller.isLoggingEnabled()) {
    return;
  }

  // The exception text and one line per stack frame go out in a single batch, so they share one
  // timestamp and the "! " prefix.
  ArrayList lines = new ArrayList();
  StackTraceElement[] array = e.getStackTrace();
  lines.add(e.toString());
  for(int idx = 0; idx < array.length; idx++) {
    StackTraceElement element = array[idx];
    lines.add(element.toString());
  }

  writeLog(lines);
}

private static void writeEntries(ArrayList list, String context) {
  if (!AutoScroller.isLoggingEnabled()) {
    return;
  }

  try {
    // Returns without writing if the file cannot be created. Any I/O exception falls to the catch
    // below and is only printed to standard error.
    File file = new File(logPath + "log.txt");
    if (!file.exists()) {
      if (!file.createNewFile()) {
        return;
      }
    }

    FileWriter fileWriter = new FileWriter(file, true);
    BufferedWriter writer = new BufferedWriter(fileWriter);
    try {

    Calendar cal = Calendar.getInstance();
    Date currentTime = cal.getTime();
    // Computed once per call, so every line in a batch carries the same time. The hh field is a
    // 12-hour clock, and no AM/PM marker is written.
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd - hh:mm:ss:SSSS");

    for(int i = 0; i < list.size(); i++) {
        if (!AutoScroller.isDebugMode()) {
          writer.write(context + formatter.format(currentTime) + " " + IconLibrary.encodeText((String)list.get(i)) + "\n\r");
        }
        else {
          writer.write(context + formatter.format(currentTime) + " " + list.get(i) + "\n\r");
          System.out.println(context + formatter.format(currentTime) + " " + list.get(i));
        }

    }
    } finally {
      writer.close();
    }
  }
  catch(Exception e) {
    System.err.println("Error: " + e.getMessage());
  }
}

private static void logLine(String aLine, String aContext) {
  if (!AutoScroller.isLoggingEnabled()) {
    return;
  }

  ArrayList list = new ArrayList();
  list.add(aLine);
  writeEntries(list, aContext);
}

}
