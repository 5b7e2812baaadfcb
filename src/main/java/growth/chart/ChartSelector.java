/*
 * Resolves growth standards from stored codes or labels and works out which charts to show.
 * selectedCharts reads the selected and deselected label sets from preferences, picks the eligible
 * list through chartsFor, adds newly eligible standards with a percentile factor of at least 25,
 * and returns the chosen standards in eligible-list order. saveSelection writes both sets back so
 * each eligible chart is recorded as one or the other.
 */
package growth.chart;

import app.dialog.MultiLambda2;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.prefs.PreferenceStore;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ChartSelector {
    
    /**
     * A linear scan by numeric code; a code that no constant carries returns WHO rather than null.
     */
    public static GrowthStandard fromId(int ix) {
        GrowthStandard[] values = GrowthStandard.values();
        int length = values.length;
        int i = 0;
        while (i < length) {
            GrowthStandard n = values[i];
            if (n.code == ix) {
                return n;
            }
            i++;
        }
        return GrowthStandard.WHO;
    }

    /**
     * Matches on label. An unrecognised stored label also maps to WHO, so a stale key in a saved
     * set counts as a WHO selection.
     */
    public static GrowthStandard fromKey(String s) {
        AppUtils.checkParameterNotNull(s, "s");
        GrowthStandard[] values = GrowthStandard.values();
        int length = values.length;
        int ix = 0;
        while (ix < length) {
            GrowthStandard n = values[ix];
            if (!AppUtils.objectEquals(n.label, s)) {
                ix++;
            } else {
                return n;
            }
        }
        return GrowthStandard.WHO;
    }

    /**
     * The all flag wins: when it is true the alternate flag is ignored. Otherwise alternate false
     * gives nonUkStandards and alternate true gives nonDefaultStandards.
     */
    public static List chartsFor(boolean all, boolean alternate) {
        return all ? GrowthStandard.allStandards : !alternate ? GrowthStandard.nonUkStandards : GrowthStandard.nonDefaultStandards;
    }

    public static ArrayList selectedCharts() {
        PreferenceStore prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        Set<String> selectedKeys = prefs.getStringSet("com.growthtracker.SELECTED_CHARTS");
        // This flag and the one on the next line both default to the analytics loggedIn value when
        // unset.
        boolean showAll = prefs.getBoolean("435v6yb", ServiceLocator.getAnalytics().loggedIn);
        boolean alternateDisabled = prefs.getBoolean("qv54tbtyb54w", ServiceLocator.getAnalytics().loggedIn);
        // The alternate list is used only when its own flag is set and the flag read just above is
        // false.
        boolean useAlternate = prefs.getBoolean("jhgodsfguydsgf", false) && !alternateDisabled;
        HashSet<GrowthStandard> selectedStandards = new HashSet<>();
        List eligibleCharts = chartsFor(showAll, useAlternate);
        if (!selectedKeys.isEmpty()) {
            Iterator<String> it1 = selectedKeys.iterator();
            while (it1.hasNext()) {
                selectedStandards.add(fromKey(it1.next()));
            }
            Set<String> stringSet = prefs.getStringSet("com.growthtracker.DESELECTED_CHARTS");
            HashSet<GrowthStandard> hashSet = new HashSet<>();
            Iterator<String> it = stringSet.iterator();
            while (it.hasNext()) {
                hashSet.add(fromKey(it.next()));
            }
            // Charts that are neither selected nor deselected yet
            ArrayList<GrowthStandard> filteredChartTypes = new ArrayList<>();
            for (Object element : eligibleCharts) {
                GrowthStandard standard = (GrowthStandard) element;
                if (!hashSet.contains(standard) && !selectedStandards.contains(standard)) {
                    filteredChartTypes.add(standard);
                }
            }
            // This block runs only when some eligible chart was never recorded. Of those charts,
            // one with a percentile factor of 30 is selected, while one with a factor of 10 is
            // not.
            if (!filteredChartTypes.isEmpty()) {
                ArrayList<GrowthStandard> prominentCharts = new ArrayList<>();
                for (GrowthStandard standard : filteredChartTypes) {
                    if (standard.percentileFactor() >= 25.0f) {
                        prominentCharts.add(standard);
                    }
                }
                Iterator<GrowthStandard> it4 = prominentCharts.iterator();
                while (it4.hasNext()) {
                    selectedStandards.add(it4.next());
                }
                // Saving replaces the deselected set with every eligible chart not selected, so
                // low-factor new charts stop counting as new on the next call. When no chart is
                // new, nothing is written.
                saveSelection(prefs, selectedStandards, showAll, useAlternate);
            }
        } else {
            // On a first run with no stored selection, the eligible charts are sorted with
            // BY_PERCENTILE_FACTOR_DESC and at most ten are taken: all 6 of 6, or the first 10 of
            // 14. This branch does not save.
            ArrayList<GrowthStandard> sortedCharts = new ArrayList<>(chartsFor(showAll, useAlternate));
            MultiLambda2 comparator = MultiLambda2.BY_PERCENTILE_FACTOR_DESC;
            CollectionsKt.sortWith(sortedCharts, new ComparatorWrapper(comparator, 0));
            int min = Math.min(10, sortedCharts.size());
            selectedStandards.addAll(sortedCharts.subList(0, min));
        }
        ArrayList<GrowthStandard> result = new ArrayList<>();
        // Iterating the eligible list keeps its order and drops selected standards that the
        // current flags make ineligible.
        for (Object element : eligibleCharts) {
            GrowthStandard standard = (GrowthStandard) element;
            if (selectedStandards.contains(standard)) {
                result.add(standard);
            }
        }
        return result;
    }

    /**
     * Both sets are replaced whole. The deselected set is exactly the eligible charts missing from
     * selectedCharts, and selected standards outside the eligible list are still stored as
     * selected.
     */
    public static void saveSelection(PreferenceStore prefs, HashSet selectedCharts, boolean showAll, boolean useAlternate) {
        AppUtils.checkParameterNotNull(selectedCharts, "selectedCharts");
        HashSet<String> selectedSet = new HashSet<>();
        HashSet<String> deselectedSet = new HashSet<>();
        List eligibleCharts = chartsFor(showAll, useAlternate);
        Iterator standard = selectedCharts.iterator();
        while (standard.hasNext()) {
            selectedSet.add(((GrowthStandard) standard.next()).label);
        }
        ArrayList<GrowthStandard> unselectedCharts = new ArrayList<>();
        for (Object element : eligibleCharts) {
            GrowthStandard chart = (GrowthStandard) element;
            if (!selectedCharts.contains(chart)) {
                unselectedCharts.add(chart);
            }
        }
        Iterator<GrowthStandard> it2 = unselectedCharts.iterator();
        while (it2.hasNext()) {
            deselectedSet.add(it2.next().label);
        }
        // An empty selection is stored as WHO alone, with WHO taken out of the deselected set so
        // the two sets never overlap.
        if (selectedCharts.isEmpty()) {
            selectedSet.add("WHO");
            deselectedSet.remove("WHO");
        }
        prefs.putStringSet("com.growthtracker.SELECTED_CHARTS", selectedSet, true);
        prefs.putStringSet("com.growthtracker.DESELECTED_CHARTS", deselectedSet, true);
    }
}
