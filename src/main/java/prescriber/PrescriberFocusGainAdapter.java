package prescriber;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus gains to onSearchFieldFocusGained; focus loss is ignored.
 */
final class PrescriberFocusGainAdapter extends FocusAdapter {
  private PrescriberView view;

  PrescriberFocusGainAdapter(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void focusGained(FocusEvent event) {
    PrescriberView.onSearchFieldFocusGained(view, event);
  }
}
