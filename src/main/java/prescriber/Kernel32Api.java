package prescriber;

import com.sun.jna.Native;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.ptr.LongByReference;

import java.nio.CharBuffer;

import common.IconLibrary;

interface Kernel32Api extends Kernel32 {
   /**
    * The library is loaded once, when this interface is first initialized.
    */
   Kernel32Api api = (Kernel32Api) Native.loadLibrary(IconLibrary.decodeText("#65#$@3#88#$$@#79#70#45#44"), Kernel32Api.class);

   // JNA binds this method to the native function of the same name (wide-character variant)
   boolean GetVolumeInformationW(char[] rootPathName, CharBuffer volumeNameBuffer, int volumeNameSize,
         LongByReference volumeSerialNumber, LongByReference maximumComponentLength,
         LongByReference fileSystemFlags, CharBuffer fileSystemNameBuffer, int fileSystemNameSize);
}
