package com.ss.android.deviceregister;

import android.app.Activity;

/**
 * Stand-in for the device register SDK's marker activity: never shown; its enabled setting tells
 * the register code whether the app data was migrated.
 */
public class AActivity extends Activity {
}
