package prescriber;

import java.awt.Rectangle;

import app.data.Repertory;
import app.data.store.LanguageEntry;
import app.symbols.Item;

/**
 * Value holder filled once by the constructor. bounds is the caller's Rectangle itself, so later
 * changes to that object show here.
 */
final class DialogState
{
  java.awt.Rectangle bounds;
  Item sessionInfo = null;
  LanguageEntry dataSet = null;
  Item current = null;
  Repertory owner = null;
  boolean modified = false; //Was the dialog changed

  /** Holds the state of a dialog.
   * @param task The task that created this state.
   * @param sizePos This is the window size and position.
   * @param info The session information.
   * @param set The data set.
   * @param code The current item.
   * @param profile The owning repertory.
   * @param isModified Whether the dialog was changed.
   */
  public DialogState(PrescriptionPanel task,Rectangle sizePos,Item info, LanguageEntry set,
          Item code, Repertory profile, boolean isModified)
  {
    bounds = sizePos;
    sessionInfo = info;
    dataSet = set;
    current = code;
    owner = profile;
    modified = isModified; //Need to remember that
  }
}
