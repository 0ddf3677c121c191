/*
 * Declares no members of its own and only extends Params.
 */
package app.prefs.contract;

import app.params.Params;

public interface PrefsContract extends Params {
}
