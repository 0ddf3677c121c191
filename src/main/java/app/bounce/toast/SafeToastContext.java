/*
 * Context wrapper for a toast that intercepts window manager access through its application
 * context. getApplicationContext lazily builds one ApplicationContextWrapper around the base
 * context's application context. That wrapper answers requests for the window service with a
 * WindowManagerWrapper, which forwards calls to the real manager. If addView throws a
 * BadTokenException, the wrapper calls listener with the toast instead of letting the exception
 * through. The listener must be assigned before the toast's view is added for a failure to be
 * reported.
 */
package app.bounce.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Context for a toast whose window manager reports a failed window add
 * instead of letting the BadTokenException crash the app.
 */
public final class SafeToastContext extends ContextWrapper {
    /**
     * Reflection metadata for the delegated applicationContext property. getApplicationContext
     * reads the Lazy directly and doesn't use this array.
     */
    public static final KProperty[] $$delegatedProperties;
    /**
     * Created in the constructor and evaluated on the first getApplicationContext call, then
     * cached, so later calls return the same wrapper.
     */
    public final Lazy applicationContextLazy$delegate;
    /**
     * Null until assigned from outside. While it is null, a failed add goes unreported.
     */
    public ToastFailureListener listener;
    /**
     * The toast handed to the listener on failure. This context never shows or changes it.
     */
    public final Toast toast;

    static {
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SafeToastContext.class), "applicationContext", "getApplicationContext()Lcom/fenrozo/common/uistandard/toast/SafeToastContext$ApplicationContextWrapper;");
        Reflection.property1(property);
        $$delegatedProperties = new KProperty[]{property};
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Context getApplicationContext() {
        Lazy lazy = this.applicationContextLazy$delegate;
        return (ApplicationContextWrapper) lazy.getValue();
    }

    public SafeToastContext(Context base, Toast toast) {
        super(base);
        Intrinsics.checkParameterIsNotNull(base, "base");
        Intrinsics.checkParameterIsNotNull(toast, "toast");
        this.toast = toast;
        // Reads the application context from the base context, because this class's own
        // getApplicationContext is the Lazy being initialised here.
        final class ApplicationContextFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                SafeToastContext context = SafeToastContext.this;
                Context baseContext = context.getBaseContext();
                Intrinsics.checkExpressionValueIsNotNull(baseContext, "baseContext");
                Context applicationContext = baseContext.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "baseContext.applicationContext");
                return context.new ApplicationContextWrapper(applicationContext);
            }

            public ApplicationContextFactory() {
                super(0);
            }
        }
        this.applicationContextLazy$delegate = LazyKt.lazy(new ApplicationContextFactory());
    }

    public final class ApplicationContextWrapper extends ContextWrapper {
        @Override // android.content.ContextWrapper, android.content.Context
        public Object getSystemService(String name) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            // Only the window service is intercepted; every other name goes to the normal lookup
            // on the wrapped application context.
            if (Intrinsics.areEqual(Context.WINDOW_SERVICE, name)) {
                Object systemService = getBaseContext().getSystemService(name);
                // A lookup result that is not a WindowManager becomes null, so the wrapper skips
                // forwarding instead of failing with a ClassCastException.
                if (!(systemService instanceof WindowManager)) {
                    systemService = null;
                }
                // A new wrapper is created for each request. The wrappers share only the outer
                // context's listener and toast.
                return new WindowManagerWrapper((WindowManager) systemService);
            }
            return super.getSystemService(name);
        }

        public ApplicationContextWrapper(Context base) {
            super(base);
            Intrinsics.checkParameterIsNotNull(base, "base");
        }
    }

    /**
     * Stands in for the system WindowManager. Each method overridden here checks for a null
     * wrapped manager, and then either does nothing or returns null.
     */
    public final class WindowManagerWrapper implements WindowManager {
        public final WindowManager windowManager;

        @Override // android.view.WindowManager
        public Display getDefaultDisplay() {
            WindowManager windowManager = this.windowManager;
            if (windowManager != null) {
                return windowManager.getDefaultDisplay();
            }
            return null;
        }

        @Override // android.view.ViewManager
        public void removeViewImmediate(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            WindowManager windowManager = this.windowManager;
            if (windowManager != null) {
                windowManager.removeViewImmediate(view);
            }
        }

        @Override // android.view.ViewManager
        public void removeView(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            WindowManager windowManager = this.windowManager;
            if (windowManager != null) {
                windowManager.removeView(view);
            }
        }

        @Override // android.view.ViewManager
        public void addView(View view, ViewGroup.LayoutParams params) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(params, "params");
            // addView is the only forwarded call wrapped in a try. A BadTokenException, which is
            // thrown when the window's token is not valid, is reported to the listener.
            try {
                WindowManager windowManager = this.windowManager;
                if (windowManager != null) {
                    windowManager.addView(view, params);
                }
            } catch (WindowManager.BadTokenException e) {
                // the toast's window could not be added: report it instead of crashing
                SafeToastContext context = SafeToastContext.this;
                // The listener is read when the failure happens, so a listener assigned after
                // construction still gets the callback.
                ToastFailureListener failureListener = context.listener;
                if (failureListener != null) {
                    failureListener.onToastFailed(context.toast);
                }
            } catch (Throwable e) {
            }
        }

        @Override // android.view.ViewManager
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(params, "params");
            WindowManager windowManager = this.windowManager;
            if (windowManager != null) {
                windowManager.updateViewLayout(view, params);
            }
        }

        @Override // android.view.WindowManager
        public void requestAppKeyboardShortcuts(WindowManager.KeyboardShortcutsReceiver receiver, int deviceId) {
            WindowManager windowManager = this.windowManager;
            if (windowManager != null) {
                windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
            }
        }

        @Override // android.view.WindowManager
        public android.graphics.Region getCurrentImeTouchRegion() {
            WindowManager windowManager = this.windowManager;
            return windowManager != null ? windowManager.getCurrentImeTouchRegion() : null;
        }

        public WindowManagerWrapper(WindowManager windowManager) {
            this.windowManager = windowManager;
        }
    }
}
