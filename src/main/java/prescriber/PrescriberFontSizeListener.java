/*
 * Shows materia medica for the action command minus its first character. That first character
 * chooses which doubleclickRemedyName setting is used while showing.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrescriberFontSizeListener implements ActionListener
{
	PrescriberFontSizeListener(PrescriberView v)
	{
		view = v;
	}

	public final void actionPerformed(ActionEvent e)
	{
		int m = view.settings.getDoubleclickRemedyName();
		// Modes 0 and 1 apply only for this call: the old value m is restored in finally even if
		// showing throws. For example, "1abc" shows abc with setting 1 and then restores m. Any
		// other leading character does nothing.
		if (e.getActionCommand().startsWith("0"))
			try
			{
				view.settings.setDoubleclickRemedyName(0);
				view.showMateriaMedica(e.getActionCommand().substring(1));
			}
			finally
			{
				view.settings.setDoubleclickRemedyName(m);
			}
		else if (e.getActionCommand().startsWith("1"))
			try
			{
				view.settings.setDoubleclickRemedyName(1);
				view.showMateriaMedica(e.getActionCommand().substring(1));
			}
			finally
			{
				view.settings.setDoubleclickRemedyName(m);
			}
		else if (e.getActionCommand().startsWith("3"))
		{
			// size mode is kept after showing
			view.settings.setDoubleclickRemedyName(1);
			view.showMateriaMedica(e.getActionCommand().substring(1));
		}
		else if (e.getActionCommand().startsWith("2"))
		{
			view.settings.setDoubleclickRemedyName(0);
			view.showMateriaMedica(e.getActionCommand().substring(1));
		}
	}

	private PrescriberView view;
}
