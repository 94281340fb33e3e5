/*
 * Stateless singleton built eagerly; getInstance always returns that one object.
 */
package app.wifi.widget;

/**
 * The widget's settings holder.
 */
public class WidgetConfig {
    private static final WidgetConfig instance = new WidgetConfig();

    public static WidgetConfig getInstance() {
        return instance;
    }
}
