package app.dropdown;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * Relays clicks from the popup list: writes the chosen item into the dropdown's text, forwards the
 * click to the dropdown's own listener, then dismisses the popup.
 */
public class DropdownItemClickListener implements AdapterView.OnItemClickListener {

  public final DropdownTextView dropdown;

  public DropdownItemClickListener(DropdownTextView v) {
    dropdown = v;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Object item;

      // A negative position carries no item, so take the popup's current selection instead.
      if(position < 0) {
        ListPopupWindow popup = dropdown.popup;
        item = !popup.isShowing() ? null : popup.getListView().getSelectedItem();
      }
      else {
        item = dropdown.getAdapter().getItem(position);
      }
      dropdown.setSelectedItem(item);

      AdapterView.OnItemClickListener listener = dropdown.getOnItemClickListener();
      if(listener != null) {
        View v;
        // With no view or a negative position, the view, position and id all come from the popup
        // list; when popup.isShowing() is false they become null, -1 and Long.MIN_VALUE.
        if(view == null || position < 0) {
          ListPopupWindow popup = dropdown.popup;
          v = popup.isShowing() ? popup.getListView().getSelectedView() : null;
          ListPopupWindow popup1 = dropdown.popup;
          position = !popup1.isShowing() ? -1 : popup1.getListView().getSelectedItemPosition();
          ListPopupWindow popup2 = dropdown.popup;
          id = !popup2.isShowing() ? Long.MIN_VALUE : popup2.getListView().getSelectedItemId();
        }
        else
          v = view;
        listener.onItemClick(dropdown.popup.getListView(), v, position, id);
      }

      dropdown.popup.dismiss();
  }
}
