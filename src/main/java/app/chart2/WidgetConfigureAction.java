/*
 * Supplies the dialog button actions for WidgetConfigure as no-argument Kotlin functions.
 * LoadingStateObserver uses mode 0 for the OK of the no-children dialog and modes 1 and 2 for the
 * limit dialog. Mode 1 starts ManagePurchases while leaving the screen open, and every other mode
 * finishes it.
 */
package app.chart2;

import android.content.Intent;

import com.syterel.childgrowthtracker.ui.ManagePurchases;
import com.syterel.childgrowthtracker.ui.WidgetConfigure;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class WidgetConfigureAction extends Lambda implements Function0 {
    public final int mode;
    public final WidgetConfigure configure;

    public WidgetConfigureAction(WidgetConfigure widgetConfigure, int n10) {
        super(0);
        this.mode = n10;
        this.configure = widgetConfigure;
    }

    public final void perform() {
        int n10 = this.mode;
        WidgetConfigure widgetConfigure = this.configure;
        switch (n10) {
            default: {
                widgetConfigure.finish();
                return;
            }
            case 1: {
                // The configure screen is not finished here, so returning from ManagePurchases
                // lands back on it.
                Intent intent = new Intent(widgetConfigure, ManagePurchases.class);
                widgetConfigure.startActivity(intent);
                return;
            }
            case 0: {
                widgetConfigure.finish();
                return;
            }
        }
    }

    @Override
    public final Object invoke() {
        int n10 = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (n10) {
            default: {
                this.perform();
                return unit;
            }
            case 1: {
                this.perform();
                return unit;
            }
            case 0: 
        }
        this.perform();
        return unit;
    }
}
