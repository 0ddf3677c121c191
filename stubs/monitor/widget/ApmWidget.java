package monitor.widget;

/** Stand-in for the APM SDK's base monitoring widget. */
public class ApmWidget {
}
