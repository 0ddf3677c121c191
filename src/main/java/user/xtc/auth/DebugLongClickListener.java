/*
 * Long-press listener that opens the debug screen through the debug service, with the auth
 * activity as the launching context. Returning true consumes the long press so no click follows
 * it.
 */
package user.xtc.auth;

import android.view.View;
import android.widget.TextView;

import com.fenrozo.business.xtc.XtcAuthActivity;
import com.fenrozo.commonbusiness.service.debug.IDebugService;

import service.locator.ServiceLocator;

public final class DebugLongClickListener implements View.OnLongClickListener {
    public final XtcAuthActivity activity;
    public final TextView view;

    public DebugLongClickListener(TextView textView, XtcAuthActivity xtcAuthActivity) {
        this.view = textView;
        this.activity = xtcAuthActivity;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        ServiceLocator.getService(IDebugService.class).startDebugActivity(this.activity);
        return true;
    }
}
