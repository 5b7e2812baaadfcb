/*
 * Reads the saved projection method code from preferences and maps it back to a ProjectionMethod
 * constant by scanning the constants in declaration order.
 */
package growth.chart;

import app.growth.AppUtils;
import app.prefs.PreferenceStore;

public final class ProjectionMethodCompanion {
    public static ProjectionMethod loadProjectionMethod(PreferenceStore prefs) {
        AppUtils.checkParameterNotNull(prefs, "prefs");
        int code = prefs.getInt(1, "com.growthtracker.PROJECTION_METHOD");
        ProjectionMethod[] values = ProjectionMethod.values();
        int length = values.length;
        int i = 0;
        ProjectionMethod found = null;
        while (i < length) {
            ProjectionMethod method = values[i];
            if (method.code == code) {
                found = method;
                break;
            } else {
                i++;
            }
        }
        // A code that matches no constant, such as 7, leaves found null, and AVERAGE is returned
        // instead.
        if (found == null) {
            found = ProjectionMethod.AVERAGE;
        }
        return found;
    }
}
