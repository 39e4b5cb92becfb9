package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import common.TextCodec;

/**
 * On a left click with word lookup enabled, looks up the word around the caret in the editor text.
 */
final class BrowserWordSelectionListener implements MouseListener
{
	private MMBrowser browser;
	BrowserWordSelectionListener(MMBrowser browser)
	{
		this.browser = browser;
	}
	public final void mouseClicked(MouseEvent e)
	{
		if(this.browser.view.isDictionaryVisible() && e.getButton() == MouseEvent.BUTTON1)
		{
			this.browser.alwaysOnTopButton.setSelected(false);
			MMBrowser.access$300(this.browser, null);
			String textBody = "";
			try
			{
				textBody = this.browser.editorPane.getDocument().getText(0, this.browser.editorPane.getDocument().getLength());
			}
			catch(Exception e2)
			{
				System.out.println("!!!!!!");
			}
		    // find the bounds of the word under the caret
			int wordEnd;
		    int wordStart;
			wordEnd = -1;
			wordStart = -1;
			// Scans right for the first punctuation other than a hyphen, so hyphenated words stay
			// whole.
			for(int i = this.browser.editorPane.getCaretPosition(); i < textBody.length(); i++)
			{
				if(TextCodec.isPunctuation(textBody.charAt(i)))
				{
					if(textBody.charAt(i) != '-')
					{
						wordEnd = i;
						break;
					}
				}
			}
			// An end still unset is taken to mean no stop was found, so the word runs to
			// the end of the text.
			if(wordEnd == -1)
			{
				wordEnd = textBody.length();
			}
			for(int i = this.browser.editorPane.getCaretPosition() - 1; i >= 0; i--)
			{
				if(TextCodec.isPunctuation(textBody.charAt(i)))
				{
					if(textBody.charAt(i) != '-')
					{
						wordStart = i + 1;
						break;
					}
				}
			}
			// Likewise, a start still unset falls back to the beginning of the text.
			if(wordStart == -1)
			{
				wordStart = 0;
			}
			int x = e.getXOnScreen();
			int y = e.getYOnScreen();
			// Surrounding whitespace is trimmed before the lookup.
			this.browser.view.showDictionary(textBody.substring(wordStart, wordEnd).trim());
		}
	}
	public final void mousePressed(MouseEvent e)
	{
	}
	public final void mouseReleased(MouseEvent e)
	{
	}
	public final void mouseEntered(MouseEvent e)
	{
	}
	public final void mouseExited(MouseEvent e)
	{	
	}
}
