/*
 * Runs view.showResults on its own thread for the controller's current repertory and the file name
 * set on this object, then updates view.busy from the returned value: true when positive, false
 * when negative.
 */
package prescriber;

import java.util.ArrayList;

//================================================================================
public final class RepertorizeThread extends Thread
{
  //--------------------------------------------------------------------------------
  private PrescriberView view;
  public ArrayList results;
  /**
   * Assign before start, since run passes it straight to showResults.
   */
  public String fileName;
  //--------------------------------------------------------------------------------
  public RepertorizeThread(PrescriberView view)
  {
    this.view=view;
  }
  //--------------------------------------------------------------------------------
  @Override
  public final void run()
  {
    super.run();

    int arrayPoint=0;

    if ((arrayPoint=view.showResults(view.resultTree, view.editorPane, fileName, null, true, view.countLabel,
    view.titleLabel, view.viewMode, null, view.controller.getCurrentRepertory()))>0)
    {
      view.busy=true;
    }
    else
    {
      // A return of exactly zero leaves view.busy unchanged.
      if (arrayPoint<0)
      {
        view.busy=false;
      }
    }
  }
  //--------------------------------------------------------------------------------
}
//================================================================================
