/*
 * Reads the serial number of the Windows volume that holds a given file through the
 * GetVolumeInformationW binding, and keeps it as hex text for getSerial. A failed call throws a
 * RuntimeException.
 */
package prescriber;

import com.sun.jna.ptr.LongByReference;

import common.IconLibrary;

import java.io.File;
import java.io.IOException;
import java.nio.CharBuffer;

final class VolumeSerialSource extends SerialSource {
   private String serial;

   public VolumeSerialSource(File file) {
      String root;
      try {
         // Keeps the first two characters plus the separator, so C:\data\file gives the root C:\.
         root = file.getCanonicalPath().substring(0, 2) + File.separatorChar;
      } catch (IOException e) {
         throw new RuntimeException(e);
      }

      // The native call takes a null-terminated root, so the three root characters are copied into
      // a four-element array that ends in a zero.
      char[] rootChars = new char[4];

      for(int i = 0; i < 3; ++i) {
         rootChars[i] = root.charAt(i);
      }

      rootChars[3] = 0;
      CharBuffer volumeNameBuffer = CharBuffer.allocate(256);
      LongByReference serialNumber = new LongByReference();
      LongByReference maxComponentLength = new LongByReference();
      LongByReference fileSystemFlags = new LongByReference();
      CharBuffer fileSystemNameBuffer = CharBuffer.allocate(256);
      boolean success;
      if(!(success = Kernel32Api.api.GetVolumeInformationW(rootChars, volumeNameBuffer, volumeNameBuffer.capacity(), serialNumber, maxComponentLength, fileSystemFlags, fileSystemNameBuffer, fileSystemNameBuffer.capacity()))) {
         // On failure, the Windows error code from GetLastError is appended to the message of the
         // thrown exception.
         int errorCode = Kernel32Api.api.GetLastError();
         throw new RuntimeException(IconLibrary.decodeText("#$@5#45#@4#95#90#67#6@#$@5#75#70#70#$0#94#69#$0#$09#79#94#$@4#69#70#95#7$#79#99#68#76#69#88#7$#75#94#67#69#68#$@5#$0#88#79#94#95#88#68#79#78#$0#79#88#88#$0#73#69#78#79#$0") + errorCode);
      }

      readNullTerminated(volumeNameBuffer);
      readNullTerminated(fileSystemNameBuffer);
      // Converts the serial to lowercase hex without leading zeros; for example, 0x0A2B3C4D
      // becomes "a2b3c4d".
      this.serial = Long.toHexString(serialNumber.getValue());
   }

   public final String getSerial() {
      return this.serial;
   }

   private static String readNullTerminated(CharBuffer buffer) {
      char[] chars = buffer.array();
      int length = 0;

      while(length < chars.length && chars[length] != 0) {
         ++length;
      }

      return new String(chars, 0, length);
   }
}
