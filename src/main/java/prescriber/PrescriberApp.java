package prescriber;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application: starts the Swing Application Framework and shows the main window.
 */
public class PrescriberApp extends SingleFrameApplication
{
	/**
	 * Shows the main window; its constructor does the whole start-up (licence check included).
	 */
	@Override
	protected void startup()
	{
		show(new PrescriberView(this));
	}

	/**
	 * The running instance, whose main frame dialogs and threads use as their parent.
	 */
	public static PrescriberApp getApplication()
	{
		return Application.getInstance(PrescriberApp.class);
	}

	public static PrescriberApp getInstance()
	{
		return getApplication();
	}

	public static PrescriberApp getApp()
	{
		return getApplication();
	}

	public static void main(String[] args)
	{
		launch(PrescriberApp.class, args);
	}
}
