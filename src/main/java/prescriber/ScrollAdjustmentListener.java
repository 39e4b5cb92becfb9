/*
 * Adjustment listener that, on every scroll bar value change, calls the view's showSymptomHint
 * with a null first argument and both flags true.
 */
package prescriber;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

//================================================================================
final class ScrollAdjustmentListener implements AdjustmentListener
{
  //--------------------------------------------------------------------------------
  private PrescriberView view;
  //--------------------------------------------------------------------------------
  ScrollAdjustmentListener(PrescriberView view)
  {
    this.view=view;
  }
  //--------------------------------------------------------------------------------
  public final void adjustmentValueChanged(AdjustmentEvent e)
  {
    // Fires for each value change, so during a drag it runs many times in a row.
    view.showSymptomHint(null, true, true);
  }
  //--------------------------------------------------------------------------------
}
//================================================================================
