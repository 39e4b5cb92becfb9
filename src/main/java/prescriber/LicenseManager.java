package prescriber;

import java.io.File;
import java.io.IOException;

import common.DebugLog;
import common.UiStrings;

/**
 * Caches one license string together with the input path and the two flags it was acquired with.
 */
public final class LicenseManager
{
	private String      license;
	private String      input;
	private boolean     temporary;
	private boolean     permanent;
	/**
	* Constructor for the LicenseManager class. 
	*/
	public LicenseManager()
	{
		license     = null;
		input       = null;
		temporary   = false;
		permanent   = false;
	}
	/**
	* Depending on the flags, acquires the license and stores it. 
	* @param input The path of the file the serial is read from. 
	* @param temporary Whether the license is taken from the hardware information.
	* @param permanent Whether the license is taken from the network information.
	* @throws java.io.IOException
	*/
	private void acquireLicense(String input, boolean temporary, boolean permanent) throws IOException
	{
		this.input      = input;
		this.temporary  = temporary;
		this.permanent  = permanent;
		// With neither flag set the serial is read from the file at input; temporary wins when
		// both flags are set.
		if(!((this.temporary) || (this.permanent)))
		{
			{
				DebugLog.logMessage("Acquiring license");
				File localFile;
				File    file = localFile = new File(input);
				SerialSource serialSource = new VolumeSerialSource(localFile);
				DebugLog.logMessage("Acquiring license #2");
				// A missing serial or the serial "0" falls back to the hardware information.
				if((serialSource.getSerial() == null) || (serialSource.getSerial().equals("0")))
				{
					this.license = UiStrings.getHardwareInfo();
				}
				else
				{
					this.license = serialSource.getSerial();
					DebugLog.logMessage("Acquiring license #3");
				}
			}
		}
		else if(this.temporary)
		{
			this.license = UiStrings.getHardwareInfo();
		}
		else
		{
			this.license = UiStrings.getNetworkInfo();
		}
	}
	/**
	* Refreshes license.
	* @throws java.io.IOException
	*/
	public final void refreshLicense() throws IOException
	{
		acquireLicense(this.input, temporary, permanent);
	}
	/**
	* Gets the license, acquiring it again when the input or the flags changed.
	* @param input The path of the file the serial is read from. 
	* @param temporary Whether the license is taken from the hardware information. 
	* @param permanent Whether the license is taken from the network information. 
	* @return the license
	*/
	public final String getLicense(String input, boolean temporary, boolean permanent)
	{
		try
		{
			// On the first call, this fills input and the flags so the comparison below has values
			// to compare against.
			if(this.input == null)
			{
				acquireLicense(input, temporary, permanent);
			}
			// A null input path always ends in an exception, even when a flag means the file would
			// not be read.
			if((this.input == null) || (input == null))
			{
				{
					DebugLog.logEntryWithId("1", "Cannot generate license");
					throw new Exception("Cannot generate license");
				}
			}
			else
			{
				// Reacquires when nothing is cached, when either flag differs, or, only in file
				// mode, when the path differs.
				if((this.license == null) || 
						(((!((temporary) || (permanent))) && (!(input.equals(this.input)))) || 
						(!(temporary == this.temporary)) || 
						(!(permanent == this.permanent))))
				{
					this.input = input;
					refreshLicense();
				}
			}
			// An empty license counts as a failure, the same as null.
			if((this.license == null) || (this.license.equals("")))
			{
				{
					DebugLog.logEntryWithId("2", "Error cannot generate license (NULL/EMPTY)");
					throw new Exception("Error cannot generate license (NULL/EMPTY)");
				}
			}
			return this.license;
		}
		catch(Throwable e)
		{
			// Every failure, including the checked IOException, is rethrown unchanged without
			// being declared.
			throw sneakyThrow(e);
		}
	}
	/**
	* Rethrows the given throwable without declaring it.
	*/
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast is unchecked, so the original throwable propagates as is; the return type only
		// lets callers write throw.
		throw (T) thrown;
	}
}
