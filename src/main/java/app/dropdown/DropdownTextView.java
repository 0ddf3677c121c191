/*
 * Text field that shows its suggestions through its own ListPopupWindow, anchored to itself and
 * given the same adapter as the superclass both at construction and on every setAdapter call. A
 * click in that popup goes to DropdownItemClickListener, which writes the item's text back through
 * setSelectedItem and dismisses the popup. showDropDown uses this popup only when touch
 * exploration is on and the input type is 0; in every other case it uses the inherited drop-down.
 * getHint prefers the hint of the nearest enclosing TextInputLayout.
 */
package app.dropdown;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.welsato.android.h.parent.watch.R;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

/**
 * Text field whose suggestions go through its own ListPopupWindow popup, which is given this view, the current
 * adapter and a DropdownItemClickListener.
 */
public class DropdownTextView extends AppCompatAutoCompleteTextView {
  /**
   * May be null if the system service is unavailable; showDropDown treats null as touch
   * exploration being off.
   */
  public final AccessibilityManager accessibilityManager;
  public final ListPopupWindow popup;

  public DropdownTextView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, R.attr.autoCompleteTextViewStyle);
    this.accessibilityManager = (AccessibilityManager)context.getSystemService("accessibility");
    this.popup = new ListPopupWindow(this.getContext(), null, R.attr.listPopupWindowStyle);
    this.popup.setModal(true);
    this.popup.setAnchorView(this);
    // Mode 2 is ListPopupWindow.INPUT_METHOD_NOT_NEEDED, so the popup does not need to interact
    // with the soft keyboard.
    this.popup.setInputMethodMode(2);
    // This passes whatever adapter the superclass holds at construction time; setAdapter hands
    // every later adapter to the popup as well.
    this.popup.setAdapter(this.getAdapter());
    this.popup.setOnItemClickListener(new DropdownItemClickListener(this));
  }

  public <T extends ListAdapter & Filterable> void setSelectedItem(Object item) {
    int sdkInt = Build.VERSION.SDK_INT;
    // Passing false to setText turns filtering off, so writing the chosen text does not start a
    // new filter pass over the adapter.
    setText(this.convertSelectionToString(item), false);
  }

  @Override
  public <T extends ListAdapter & Filterable> void setAdapter(T adap) {
    super.setAdapter(adap);
    this.popup.setAdapter(this.getAdapter());
  }

  @Override
  public CharSequence getHint() {
    TextInputLayout textInputLayout = null;
    // Walks up the parent chain and stops at the first TextInputLayout it finds, however far up it
    // is.
    for(ViewParent viewParent = this.getParent(); viewParent != null; viewParent = viewParent.getParent()) {
      boolean isInstance = viewParent instanceof TextInputLayout;
      if(isInstance) {
        textInputLayout = isInstance ? (TextInputLayout)viewParent : null;
        break;
      }
    }
    // Falls back to the view's own hint when no TextInputLayout encloses it or when that layout is
    // not providing the hint.
    return textInputLayout != null && textInputLayout.isProvidingHint() ? textInputLayout.getHint() : super.getHint();
  }

  @Override
  public void showDropDown() {
    // 0 is InputType.TYPE_NULL, the value for a field without editable text.
    int read_mode = this.getInputType();
    boolean touch_accessiblity = this.accessibilityManager != null && this.accessibilityManager.isTouchExplorationEnabled();
    // With touch exploration on and input type 0, popup.show() is called instead of the standard
    // drop-down.
    if((read_mode != 0) || !touch_accessiblity)
      super.showDropDown();
    else
      this.popup.show();
  }
}
