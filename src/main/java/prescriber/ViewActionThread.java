/*
 * Runs the view's searchSymptoms with the query given at construction on its own thread, so the
 * caller does not wait for the search.
 */
package prescriber;

//================================================================================
final class ViewActionThread extends Thread
{
  //--------------------------------------------------------------------------------
  private String query;
  private PrescriberView view;
  //--------------------------------------------------------------------------------
  public ViewActionThread(PrescriberView view, String query)
  {
    this.view=view;
    this.query=query;
  }
  //--------------------------------------------------------------------------------
  @Override
  public final void run()
  {
    view.searchSymptoms(query);
  }
  //--------------------------------------------------------------------------------
}
//================================================================================
