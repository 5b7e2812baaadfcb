/*
 * Holds chart options and reads and writes them through a PreferenceStore. The store constructor
 * reads the global entries and then calls load(). load() needs childId already set; it may
 * overwrite chartType and useCorrectedAge from a per-child int entry, and it fills extraChildren.
 * save() writes both kinds of entry back. The copy constructor, equals and hashCode let callers
 * duplicate two settings objects and compare them.
 */
package growth.chart;


import app.growth.AppUtils;

import app.growth.ServiceLocator;

import app.prefs.PreferenceStore;

import app.auth.NumberUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

// ─── Chart Settings ──────────────────────────────────────────────────────────

public final class ChartSettings2 {
    /**
     * Supplies prefsKeyFor, which names the per-child entry used by load() and save().
     */
    public static final PrefsKeys Companion = new PrefsKeys();

    public  GrowthStandard            chartType        = GrowthStandard.WHO;
    public  boolean                    useCorrectedAge;
    public  boolean                    projection;
    public  boolean                    showZScore;
    public  boolean                    smartUnitFormat;
    public  MeasureUnit               unit             = MeasureUnit.KG;
    public  String            childId          = "";
    /**
     * After load(), the list holds no empty ids and not the current childId.
     */
    public  final ArrayList<String>    extraChildren    = new ArrayList<>();
    public  int               lineStyle        = 1;
    public  int               lineColor        = 1;
    public  int               childLineColor;
    public  final PreferenceStore      prefs;

    /**
     * Uses the shared default_prefs store but reads nothing from it, so every field keeps its
     * initializer.
     */
    public ChartSettings2() {
        prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
    }

    public ChartSettings2(PreferenceStore preferenceStore) {
        AppUtils.checkParameterNotNull(preferenceStore, "p");
        prefs    = preferenceStore;
        childId  = prefs.getString("com.growthtracker.CHART_CHILD_ID_STRING", "");
        GrowthStandard type = GrowthStandard.Companion.fromKey(
                prefs.getString("com.growthtracker.CHART_TYPE", "WHO"));
        ArrayList<GrowthStandard> charts = GrowthStandard.Companion.selectedCharts();
        // A stored type outside the selected charts falls back to the first selected one; the list
        // must not be empty, because get(0) is used.
        chartType = charts.contains(type) ? type : charts.get(0);
        useCorrectedAge = prefs.getBoolean("com.growthtracker.CHART_USE_CORRECTED_AGE", false);
        // Must run after childId and the global chart type and flag are read, because load() keys
        // on childId and a per-child entry overrides those two values.
        load();
        ServiceLocator.getRemote();
        // With no stored unit, the default symbol depends on the locale: LB in a US locale, KG
        // otherwise.
        unit = UnitResolver.unitFromName(prefs.getString("com.growthtracker.CHART_UNIT",
                (NumberUtils.isUsLocale() ? MeasureUnit.LB : MeasureUnit.KG).symbol));
        projection           = prefs.getBoolean("com.growthtracker.CHART_ENABLE_PROJECTION", false);
        showZScore           = prefs.getBoolean("com.growthtracker.CHART_SHOW_Z_SCORE", false);
        // getInt takes the default first and the key second.
        lineColor            = prefs.getInt(1, "com.growthtracker.CHART_LINE_COLOR");
        childLineColor       = prefs.getInt(0, "com.growthtracker.CHILD_LINE_COLOR");
        // The stored int is passed through fromCodeType3, while save() writes lineStyle minus one.
        lineStyle            = androidx.lifecycle.AppUtils.fromCodeType3(prefs.getInt(0, "com.growthtracker.CHART_LINE_STYLE"));
        smartUnitFormat      = prefs.getBoolean("smart_unit_format", false);
    }

    public ChartSettings2(ChartSettings2 other) {
        AppUtils.checkParameterNotNull(other, "other");
        prefs = other.prefs;
        chartType = other.chartType;
        childId = other.childId;
        unit = other.unit;
        useCorrectedAge = other.useCorrectedAge;
        projection = other.projection;
        showZScore = other.showZScore;
        lineStyle = other.lineStyle;
        lineColor = other.lineColor;
        childLineColor = other.childLineColor;
        smartUnitFormat = other.smartUnitFormat;
        // extraChildren is final, so the list is filled rather than replaced.
        extraChildren.addAll(other.extraChildren);
    }

    /**
     * Auto-set the corrected-age flag based on chart type.
     * Preterm charts always use corrected age; adult always uses true age.
     */
    public final void updateCorrectedAgeFlag() {
        // Only adult and preterm charts force the flag; any other chart type leaves it unchanged.
        if (chartType == GrowthStandard.ADULT) {
            useCorrectedAge = false;
        } else if (chartType.isPreterm()) {
            useCorrectedAge = true;
        }
    }

    /**
     * Load the per-child chart type, corrected-age flag and extra children from the preferences.
     */
    public final void load() {
        boolean hasEntry = false;
        if (childId.length() > 0) {
            String text = Companion.prefsKeyFor(childId);
            hasEntry = prefs.contains(text);
        }
        if (hasEntry) {
            String text2 = Companion.prefsKeyFor(childId);
            // The default is -1, and only values of 0 or more are decoded.
            int bits = prefs.getInt(-1, text2);
            if (bits >= 0) {
                // bit 0 holds the corrected-age flag, the higher bits the chart id
                useCorrectedAge = (bits & 1) == 1;
                // For example, 5 (binary 101) gives the flag true and chart id 2; an id not among
                // the selected charts falls back to the first one.
                int code = bits >> 1;
                GrowthStandard candidate = GrowthStandard.Companion.fromId(code);
                ArrayList<GrowthStandard> charts = GrowthStandard.Companion.selectedCharts();
                if (!charts.contains(candidate)) {
                    candidate = charts.get(0);
                }
                chartType = candidate;
            }
        }
        // The list is cleared even with no childId, so it ends empty in that case.
        extraChildren.clear();
        if (childId.length() > 0) {
            Set<String> extra = prefs.getStringSet("com.growthtracker.CHART_EXTRA_CHILDREN");
            if (!extra.isEmpty()) {
                ArrayList<String> items = new ArrayList<>();
                for (String k : extra) {
                    // The current child and empty ids are skipped; the list order follows the
                    // set's iteration order.
                    if (!AppUtils.objectEquals(k, childId) && k.length() > 0) {
                        items.add(k);
                    }
                }
                extraChildren.addAll(items);
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChartSettings2)) return false;
        ChartSettings2 other2 = (ChartSettings2) other;
        // prefs and smartUnitFormat take no part in equality.
        if (chartType != other2.chartType
                || !AppUtils.objectEquals(childId, ((ChartSettings2) other).childId)
                || unit != ((ChartSettings2) other).unit
                || useCorrectedAge != ((ChartSettings2) other).useCorrectedAge
                || projection != ((ChartSettings2) other).projection
                || showZScore != ((ChartSettings2) other).showZScore
                || extraChildren.size() != ((ChartSettings2) other).extraChildren.size()
                || lineStyle != ((ChartSettings2) other).lineStyle
                || lineColor != ((ChartSettings2) other).lineColor
                || childLineColor != ((ChartSettings2) other).childLineColor) {
            return false;
        }
        // Checking the size and then containment makes the comparison ignore order, so [a, b]
        // equals [b, a].
        Iterable<String> extras = extraChildren;
        boolean match = true;
        for (String s : extras) {
            if (!((ChartSettings2) other).extraChildren.contains(s)) {
                match = false;
                break;
            }
        }
        return match;
    }

    @Override
    public final int hashCode() {
        int prime = 31;
        // 1231 and 1237 match Boolean.hashCode. childId, line style and colors are left out; equal
        // settings still hash equally, because equals compares those fields too.
        int hash = (((chartType.code
                * prime + unit.id)
                * prime + (useCorrectedAge ? 1231 : 1237))
                * prime + (projection ? 1231 : 1237))
                * prime + (showZScore ? 1231 : 1237);
        // Each distinct extra id is added once, so the sum, like equals, ignores order.
        Iterator iterator = new HashSet<>(extraChildren).iterator();
        int result = hash;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            result += ((String) item).hashCode();
        }
        return result;
    }

    @Override
    public final String toString() {
        // Extra children, line style and colors are not shown.
        return "child:" + childId + ",unit:" + unit + ",uca:" + useCorrectedAge + ",proj:" + projection + ",chart:" + chartType + ",Zscore:" + showZScore;
    }

    public final void setChartType(GrowthStandard chartType) {
        AppUtils.checkParameterNotNull(chartType, "<set-?>");
        this.chartType = chartType;
    }

    /**
     * Saves what the constructor and load() read: the global entries, and for the child its
     * PREFS entry (chart id shifted left, corrected-age flag in bit 0). The line style is stored
     * as its ordinal.
     */
    public final void save() {
        prefs.putString("com.growthtracker.CHART_CHILD_ID_STRING", childId, false);
        prefs.putString("com.growthtracker.CHART_TYPE", chartType.label, false);
        prefs.putBoolean("com.growthtracker.CHART_USE_CORRECTED_AGE", useCorrectedAge, false);
        if (childId.length() > 0) {
            // For example, chart code 2 with corrected age is stored as 2 << 1 | 1 = 5, the value
            // load() decodes.
            prefs.putInt(Companion.prefsKeyFor(childId), chartType.code << 1 | (useCorrectedAge ? 1 : 0), false);
        }
        // Written as a HashSet, so duplicates collapse and order is not kept.
        prefs.putStringSet("com.growthtracker.CHART_EXTRA_CHILDREN", new HashSet<>(extraChildren), false);
        prefs.putString("com.growthtracker.CHART_UNIT", unit.symbol, false);
        prefs.putBoolean("com.growthtracker.CHART_ENABLE_PROJECTION", projection, false);
        prefs.putBoolean("com.growthtracker.CHART_SHOW_Z_SCORE", showZScore, false);
        prefs.putInt("com.growthtracker.CHART_LINE_COLOR", lineColor, false);
        prefs.putInt("com.growthtracker.CHILD_LINE_COLOR", childLineColor, false);
        prefs.putInt("com.growthtracker.CHART_LINE_STYLE", lineStyle - 1, true);
    }

    /**
     * Does not call load(); the per-child chart type and extras are read only when load() next
     * runs.
     */
    public final void setChildId(String childIdString) {
        AppUtils.checkParameterNotNull(childIdString, "<set-?>");
        childId = childIdString;
    }
}
