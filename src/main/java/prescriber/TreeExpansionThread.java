/*
 * Calls the view's onTreeExpanded on its own thread with the stored event, the result tree and the
 * repertory given at construction.
 */
package prescriber;

import javax.swing.event.TreeExpansionEvent;

import app.data.Repertory;

//================================================================================
final class TreeExpansionThread extends Thread
{
  //--------------------------------------------------------------------------------
  private PrescriberView view;
  /**
   * Public and set after construction; it must be assigned before start, or run passes null.
   */
  public TreeExpansionEvent event;
  private Repertory path;
  //--------------------------------------------------------------------------------
  public TreeExpansionThread(PrescriberView view, Repertory path)
  {
    this.view=view;
    this.path=path;
  }
  //--------------------------------------------------------------------------------
  @Override
  public final void run()
  {
    super.run();

    view.onTreeExpanded(event, view.resultTree, path);
  }
  //--------------------------------------------------------------------------------
}
//================================================================================
