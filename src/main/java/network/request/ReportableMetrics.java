package network.request;

import network.client.Reportable;

/**
 * Declares no members of its own, so an implementer only has to satisfy Reportable.
 */
public interface ReportableMetrics extends Reportable {
}
