/*
 * Static helpers for the app. Startup routines read the "default_prefs" store from
 * ServiceLocator.getConfig() to apply the theme and language and to seed missing settings.
 * recordAppLoad writes keys such as DARK_MODE that applyThemeMode and isDarkModeActive read later.
 * parseLength and parseWeight turn typed text into Measurement2 and Measurement values: they try
 * fixed token shapes first and then one regex built from the unit symbols. The rest are null
 * checks, small wrappers over kotlinx coroutine builders, and list factories; each null check
 * throws NullPointerException after trimStackTrace cuts the AppUtils frames, so the trace starts
 * at the caller.
 */
package app.growth;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;

import app.adapters.SupportedLocale;
import app.auth.NumberUtils;
import app.auth.PreferencesProvider;
import app.date.CalendarDate;
import app.date.DateFactory;
import app.settings.ThemeMode;
import app.settings.ThemeModeCompanion;

import growth.chart.MeasureUnit;
import growth.chart.Measurement;
import growth.chart.Measurement2;
import growth.chart.UnitResolver;

import app.prefs.PreferenceProvider;
import app.prefs.PreferenceStore;

import kotlin.NoWhenBranchMatchedException;
import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.random.Random;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

public abstract class AppUtils {

    /**
     * Maps ordinal 0 to MODE_NIGHT_FOLLOW_SYSTEM (-1), 1 to MODE_NIGHT_YES (2) and 2 to
     * MODE_NIGHT_NO (1). Any other ordinal leaves the current default untouched.
     */
    public static void applyThemeMode() {
        // A missing DARK_MODE value is read with the default 0 passed here, and fromId then turns
        // it into a ThemeMode.
        PreferenceStore prefs = getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        ThemeMode.Companion.getClass();
        ThemeMode themeMode = ThemeModeCompanion.fromId(prefs.getInt(0, "com.growthtracker.DARK_MODE"));
        int ordinal = themeMode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    AppCompatDelegate.setDefaultNightMode(1);
                }
            } else {
                AppCompatDelegate.setDefaultNightMode(2);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(-1);
        }
    }

    /**
     * Sets the default locale from the language setting: 0 keeps the system's, 11 to 19 are the
     * SupportedLocale kinds.
     */
    public static void applyLanguage() {
        PreferenceStore prefs = getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        int kind = prefs.getInt(0, "com.growthtracker.LANGUAGE");
        // Only the process-wide java.util.Locale default changes. With kind 0 the first locale of
        // the system Resources configuration is used, not a locale the app picked.
        Locale.setDefault(kind == 0 ? Resources.getSystem().getConfiguration().getLocales().get(0) : new SupportedLocale(kind).getLocale());
    }

    /**
     * Throws UninitializedPropertyAccessException naming the property that was read before it was
     * set. The AppUtils frames are cut first, so the trace starts at the reading method.
     */
    public static void throwUninitialized(String propertyName) {
        String message = "lateinit property " + propertyName + " has not been initialized";
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
        trimStackTrace(AppUtils.class.getName(), exception);
        throw exception;
    }

    /**
     * Runs the block in the caller's context merged with the given one. A cancelled job in the
     * merged context stops it before the block starts.
     */
    public static final Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /**
     * A new Job is added only when the context has none. A context that already has one is
     * wrapped unchanged.
     */
    public static final CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static final CoroutineScope createMainScope() {
        // The scope runs on the main dispatcher with a SupervisorJob, so one failing child does
        // not cancel its siblings.
        return CoroutineScopeKt.MainScope();
    }

    public static Deferred async(CoroutineScope scope, Function2 block) {
        // The empty context means the coroutine takes the scope's own dispatcher and job. It is
        // scheduled at once, and its result or exception comes out through await on the Deferred.
        return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /**
     * The message and cause travel on the exception handed to the job. Without a Job entry
     * this throws IllegalStateException and cancels nothing.
     */
    public static final void cancelScope(CoroutineScope coroutineScope, String str, Throwable th) {
        CancellationException cancellationException = new CancellationException(str);
        cancellationException.initCause(th);
        Job job = (Job) coroutineScope.getCoroutineContext().get(Job.Key);
        if (job == null) {
            throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + coroutineScope)
                    .toString());
        }
        job.cancel(cancellationException);
    }

    /**
     * Throws a NullPointerException with no message when value is null and does nothing otherwise.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            NullPointerException nullPointerException = new NullPointerException();
            trimStackTrace(AppUtils.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    /**
     * Works like the one-argument form, but uses message as the exception text.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            NullPointerException nullPointerException = new NullPointerException(message);
            trimStackTrace(AppUtils.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    /**
     * The text is the expression plus " must not be null", for example "compile(pattern) must not
     * be null".
     */
    public static void checkNotNullWithSuffix(Object value, String expression) {
        if (value == null) {
            NullPointerException nullPointerException = new NullPointerException(expression.concat(" must not be null"));
            trimStackTrace(AppUtils.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    /**
     * Throws NullPointerException with a message of the form "method <class>.<method>, parameter
     * <paramName>", naming the first calling frame outside AppUtils.
     */
    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String name = AppUtils.class.getName();
            int index;
            // skip to the first frame of this class, then past all of its frames to the caller
            for (index = 0; !stackTrace[index].getClassName().equals(name); index++) {}
            for (; stackTrace[index].getClassName().equals(name); index++) {}
            // Every AppUtils frame is skipped. When the check sits inside another AppUtils method
            // such as parseLength, the message therefore names parseLength's caller, not
            // parseLength.
            StackTraceElement caller = stackTrace[index];
            String message = new StringBuilder("Parameter specified as non-null is null: method ").append(caller.getClassName()).append(".")
                    .append(caller.getMethodName()).append(", parameter ").append(paramName).toString();
            NullPointerException nullPointerException = new NullPointerException(message);
            trimStackTrace(AppUtils.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    /**
     * Returns the stored id if there is one. Otherwise it creates and saves a new id under
     * PREF_UNIQUE_ID, so later calls return the same string.
     */
    public static final String getUniqueId(PreferenceStore sharedPrefs) {
        checkParameterNotNull(sharedPrefs, "sharedPrefs");
        String uniqueId;
        if (sharedPrefs.contains("PREF_UNIQUE_ID")) {
            uniqueId = sharedPrefs.getString("PREF_UNIQUE_ID", "0");
        } else {
            byte[] bytes = Random.Default.nextBytes(16);
            checkParameterNotNull(bytes, "<this>");
            int capacity = bytes.length * 2;
            StringBuilder builder = new StringBuilder(capacity);
            // hex-encode the random bytes
            for (byte b : bytes) {
                // The 0xff mask maps the signed byte to 0..255, and each byte gives exactly two
                // hex digits, high nibble first. For example, -1 becomes 255 and is written "ff",
                // and 10 is written "0a"; 16 bytes give 32 characters.
                int value = b & 0xff;
                builder.append("0123456789abcdef".charAt(value >>> 4 & 0xf));
                builder.append("0123456789abcdef".charAt(value >>> 0 & 0xf));
            }
            uniqueId = builder.toString();
            checkNotNullWithSuffix(uniqueId, "StringBuilder(capacity).\u2026builderAction).toString()");
            // Unlike the writes in recordAppLoad, this put passes true and has no commit() after
            // it here.
            sharedPrefs.putString("PREF_UNIQUE_ID", uniqueId, true);
        }
        return uniqueId;
    }

    /**
     * Counts one launch, migrates the old install date, fills each missing setting and commits
     * once. Returns true when apiVersion differs from the stored CURRENT_API; that includes the
     * first launch, where nothing is stored and apiVersion is not 0.
     */
    public static final boolean recordAppLoad(int apiVersion) {
        PreferenceStore prefs = getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        // The new count is held in this local until the end, so the SHOWED_FAST_CHARTING_HINT rule
        // below already sees it. A first launch gives 1.
        int appLoads = prefs.getInt(0, "com.growthtracker.APP_LOADS") + 1;
        boolean apiChanged;
        if (prefs.getInt(0, "com.growthtracker.CURRENT_API") != apiVersion) {
            prefs.putInt("com.growthtracker.CURRENT_API", apiVersion, false);
            apiChanged = true;
        } else {
            apiChanged = false;
        }
        // Once INSTALL_DATE_INT exists, this whole block is skipped, so the old string key is
        // migrated at most once.
        boolean hasOldInstallDate = prefs.contains("com.growthtracker.INSTALL_DATE");
        if (!prefs.contains("com.growthtracker.INSTALL_DATE_INT")) {
            if (hasOldInstallDate) {
                // convert the stored install date string into a day number
                String installDate = prefs.getString("com.growthtracker.INSTALL_DATE", "");
                CalendarDate.Companion.getClass();
                CalendarDate today = DateFactory.today();
                CalendarDate installed = DateFactory.parse(installDate);
                // The stored day number is today's minus the gap. For example, today 20000 and a
                // gap of 12 from compareDates store 19988; an old date that does not parse gives a
                // gap of 0, which stores today.
                int daysSinceInstall = installed != null ? DateFactory.compareDates(today, installed) : 0;
                prefs.putInt("com.growthtracker.INSTALL_DATE_INT", DateFactory.todayDayNumber() - daysSinceInstall, false);
                // The string key is removed. If INSTALL_DATE_INT were later missing, the else
                // branch would store today rather than migrate again.
                prefs.remove("com.growthtracker.INSTALL_DATE", false);
            } else {
                CalendarDate.Companion.getClass();
                prefs.putInt("com.growthtracker.INSTALL_DATE_INT", DateFactory.todayDayNumber(), false);
            }
        }
        prefs.putInt("com.growthtracker.APP_LOADS", appLoads, false);
        // Each default below is written only when its key is absent, so values already stored
        // survive repeat calls.
        if (!prefs.contains("com.growthtracker.ENABLE_FAST_CHARTING")) {
            prefs.putBoolean("com.growthtracker.ENABLE_FAST_CHARTING", false, false);
        }
        if (!prefs.contains("com.growthtracker.SHOWED_FAST_CHARTING_HINT")) {
            // The flag is false only on the first counted launch. A store that already had loads
            // gets true: for example, stored 3 becomes 4 and the flag is set true.
            prefs.putBoolean("com.growthtracker.SHOWED_FAST_CHARTING_HINT", appLoads > 1, false);
        }
        if (!prefs.contains("com.growthtracker.SHOW_NOTES")) {
            prefs.putBoolean("com.growthtracker.SHOW_NOTES", false, false);
        }
        if (!prefs.contains("smart_unit_format")) {
            prefs.putBoolean("smart_unit_format", false, false);
        }
        if (!prefs.contains("com.growthtracker.ENABLE_INTERPOLATION")) {
            prefs.putBoolean("com.growthtracker.ENABLE_INTERPOLATION", false, false);
        }
        if (!prefs.contains("com.growthtracker.ENABLE_PINCH_ZOOM")) {
            prefs.putBoolean("com.growthtracker.ENABLE_PINCH_ZOOM", true, false);
        }
        if (!prefs.contains("com.growthtracker.DARK_MODE")) {
            // 0 is the value applyThemeMode and isDarkModeActive read when no theme was chosen.
            prefs.putInt("com.growthtracker.DARK_MODE", 0, false);
        }
        if (!prefs.contains("com.growthtracker.ENABLE_MEASUREMENT_CHECKS")) {
            prefs.putBoolean("com.growthtracker.ENABLE_MEASUREMENT_CHECKS", true, false);
        }
        if (!prefs.contains("com.growthtracker.PROJECTION_METHOD")) {
            prefs.putInt("com.growthtracker.PROJECTION_METHOD", 1, false);
        }
        if (!prefs.contains("com.growthtracker.CHART_LINE_COLOR")) {
            prefs.putInt("com.growthtracker.CHART_LINE_COLOR", 1, false);
        }
        if (!prefs.contains("com.growthtracker.CHILD_LINE_COLOR")) {
            prefs.putInt("com.growthtracker.CHILD_LINE_COLOR", 0, false);
        }
        if (!prefs.contains("com.growthtracker.CHART_LINE_STYLE")) {
            prefs.putInt("com.growthtracker.CHART_LINE_STYLE", 0, false);
        }
        if (!prefs.contains("enable_style_controls")) {
            prefs.putBoolean("enable_style_controls", false, false);
        }
        if (!prefs.contains("com.growthtracker.DEFAULT_UNIT_IS_ENGLISH")) {
            // Decided from NumberUtils.isUsLocale() only when the key is first created.
            // Later calls keep the stored value.
            ServiceLocator.getRemote();
            prefs.putBoolean("com.growthtracker.DEFAULT_UNIT_IS_ENGLISH", NumberUtils.isUsLocale(), false);
        }
        if (!prefs.contains("com.growthtracker.DEFAULT_DATE_FORMAT")) {
            prefs.putInt("com.growthtracker.DEFAULT_DATE_FORMAT", 0, false);
        }
        if (!prefs.contains("com.growthtracker.LAST_EXPORT_DATE")) {
            CalendarDate.Companion.getClass();
            prefs.putInt("com.growthtracker.LAST_EXPORT_DATE", DateFactory.todayDayNumber(), false);
        }
        // One commit writes the counter, the API level, the migrated date and all seeded defaults
        // together.
        prefs.commit();
        return apiChanged;
    }

    /**
     * Ordinal 1 gives true, ordinal 2 gives false and ordinal 0 follows the night mode of the
     * given context. Any other ordinal throws NoWhenBranchMatchedException.
     */
    public static boolean isDarkModeActive(Context context) {
        checkParameterNotNull(context, "c");
        PreferenceStore prefs = getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        // 0x30 masks the night bits of Configuration.uiMode. Only 32 (night yes) counts as dark;
        // 16 (night no) and 0 (undefined) count as light.
        int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
        boolean dark = false;
        boolean systemDark = nightMode != 0 && nightMode != 16 && nightMode == 32;
        ThemeMode.Companion.getClass();
        int ordinal = ThemeModeCompanion.fromId(prefs.getInt(0, "com.growthtracker.DARK_MODE")).ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                dark = true;
            }
        } else {
            dark = systemDark;
        }
        return dark;
    }

    // mask bit 0: use the empty context, bit 1: default start
    public static Job launchJob(CoroutineScope coroutineScope, CoroutineContext coroutineDispatcher,
            Function2 suspendLambda, int mask) {
        CoroutineContext context = coroutineDispatcher;
        // With mask 1 or 3 the given dispatcher is dropped and the job runs in the scope's own
        // context. With mask 0 or 2 the dispatcher is added to that context.
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return BuildersKt.launch(coroutineScope, context, CoroutineStart.DEFAULT, suspendLambda);
    }

    /**
     * Tries in order: a bare positive number, two tokens "<n> <unit>", four tokens "<n> FT <n>
     * IN", then a regex. If none fits, it returns an empty Measurement2().
     */
    public static final Measurement2 parseLength(String l) {
        checkParameterNotNull(l, "l");
        ServiceLocator.getRemote();
        // A value above zero means the text was a bare number; it is read as centimetres and
        // placed in the second field. A value of 0 or below goes on to the token checks.
        double plainValue = NumberUtils.parseLenientDouble(l);
        MeasureUnit cm = MeasureUnit.CM;
        double minor = 0.0;
        if (plainValue > 0.0) {
            return new Measurement2(0.0, plainValue, cm);
        }
        // Splitting on a single space keeps empty tokens. So "5  cm" with two spaces gives three
        // parts and goes straight to the regex.
        List parts = StringsKt.split(StringsKt.trim((CharSequence) l).toString(), new String[]{" "}, false, 0);
        int size = parts.size();
        MeasureUnit ft = MeasureUnit.FT;
        MeasureUnit in = MeasureUnit.IN;
        int trueValue = 1;
        fallback: {
            if (size == 2) {
                ServiceLocator.getRemote();
                double value = NumberUtils.parseLenientDouble((String) parts.get(0));
                UnitResolver resolver = MeasureUnit.Companion;
                String symbol = (String) parts.get(1);
                resolver.getClass();
                MeasureUnit unit = UnitResolver.unitFromName(symbol);
                int ordinal = unit.ordinal();
                // A unit with ordinal 4 or 6 puts the value in the second field with that unit.
                // Ordinal 5 puts it in the first field with unit IN, and any other unit drops to
                // the regex.
                if (ordinal != 4) {
                    if (ordinal == 5) {
                        return new Measurement2(value, 0.0, in);
                    }
                    if (ordinal != 6) {
                        break fallback;
                    }
                }
                return new Measurement2(0.0, value, unit);
            }
            if (parts.size() == 4) {
                ServiceLocator.getRemote();
                double firstValue = NumberUtils.parseLenientDouble((String) parts.get(0));
                ServiceLocator.getRemote();
                double secondValue = NumberUtils.parseLenientDouble((String) parts.get(2));
                UnitResolver resolver = MeasureUnit.Companion;
                String symbol = (String) parts.get(1);
                resolver.getClass();
                MeasureUnit firstUnit = UnitResolver.unitFromName(symbol);
                MeasureUnit secondUnit = UnitResolver.unitFromName((String) parts.get(3));
                // Only the order FT then IN is accepted: tokens n1 FT n2 IN give Measurement2(n1,
                // n2, IN). Any other unit pair falls through to the regex.
                if (firstUnit == ft && secondUnit == in) {
                    return new Measurement2(firstValue, secondValue, in);
                }
            }
        }
        String ftSymbol = ft.symbol;
        String inSymbol = in.symbol;
        String cmSymbol = cm.symbol;
        String input = StringsKt.trim((CharSequence) l).toString();
        // The pattern needs a run of non-letters, one unit symbol, then optionally more
        // non-letters and the IN symbol. find searches anywhere in the text, but $ ties the match
        // to its end.
        String patternText = new StringBuilder("([^a-zA-Z]+)(").append(ftSymbol).append("|").append(inSymbol).append("|").append(cmSymbol)
                .append(")([^a-zA-Z]+)?(").append(inSymbol).append(")?$").toString();
        checkParameterNotNull(patternText, "pattern");
        Pattern pattern = Pattern.compile(patternText);
        checkNotNullWithSuffix(pattern, "compile(pattern)");
        checkParameterNotNull(input, "input");
        // The pattern is matched again below, and the Regex built on it supplies the group list.
        if (pattern.matcher(input).find()) {
            checkParameterNotNull(input, "input");
            Matcher matcher = pattern.matcher(input);
            checkNotNullWithSuffix(matcher, "nativePattern.matcher(input)");
            MatchResult match;
            if (!matcher.find(0)) {
                match = null;
            } else {
                match = new Regex(pattern).find(input, 0);
            }
            if (match != null) {
                List groups = match.getGroupValues();
                checkNotNull(groups);
                // groupValues holds the whole match plus four groups, with empty strings for
                // groups that took no part. So any match has size 5.
                if (groups.size() == 5) {
                    ServiceLocator.getRemote();
                    double firstValue = NumberUtils.parseLenientDouble((String) groups.get(1));
                    UnitResolver resolver = MeasureUnit.Companion;
                    String symbol = (String) groups.get(2);
                    resolver.getClass();
                    MeasureUnit unit = UnitResolver.unitFromName(symbol);
                    // Group 3 is the number after the first unit. When it is empty, the second
                    // field stays 0.
                    if ((((CharSequence) groups.get(3)).length() <= 0 ? 0 : trueValue) != 0) {
                        ServiceLocator.getRemote();
                        minor = NumberUtils.parseLenientDouble((String) groups.get(3));
                    }
                    double major;
                    // With FT, the leading number goes first and the trailing number second, under
                    // IN; for example, n1 FT n2 IN gives Measurement2(n1, n2, IN). Any other unit
                    // swaps the two, so n CM gives Measurement2(0, n, CM).
                    if (unit == ft) {
                        major = firstValue;
                    } else {
                        in = unit;
                        major = minor;
                        minor = firstValue;
                    }
                    return new Measurement2(major, minor, in);
                }
            }
        }
        // No shape matched, so the no-argument Measurement2 is the result.
        return new Measurement2();
    }

    /**
     * Checks in order: a bare positive number (KG), two tokens "<n> <unit>", four tokens "<n> LB
     * <n> OZ", then a regex over the LB, KG, OZ and G symbols. If none fits, it returns an empty
     * Measurement().
     */
    public static final Measurement parseWeight(String w) {
        checkParameterNotNull(w, "w");
        ServiceLocator.getRemote();
        double plainValue = NumberUtils.parseLenientDouble(w);
        MeasureUnit kg = MeasureUnit.KG;
        double minor = 0.0;
        // Unlike parseLength, the bare number goes into the first field: "3.2" gives
        // Measurement(3.2, 0, KG).
        if (plainValue > 0.0) {
            return new Measurement(plainValue, 0.0, kg);
        }
        List parts = StringsKt.split(StringsKt.trim((CharSequence) w).toString(), new String[]{" "}, false, 0);
        int size = parts.size();
        MeasureUnit oz = MeasureUnit.OZ;
        MeasureUnit lb = MeasureUnit.LB;
        int trueValue = 1;
        fallback: {
            if (size == 2) {
                ServiceLocator.getRemote();
                double value = NumberUtils.parseLenientDouble((String) parts.get(0));
                UnitResolver resolver = MeasureUnit.Companion;
                String symbol = (String) parts.get(1);
                resolver.getClass();
                MeasureUnit unit = UnitResolver.unitFromName(symbol);
                int ordinal = unit.ordinal();
                // A unit with ordinal 0, 2 or 3 puts the value in the first field with that unit.
                // Ordinal 1 puts it in the second field under LB, and any other unit goes to the
                // regex.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        return new Measurement(0.0, value, lb);
                    }
                    if (ordinal != 2 && ordinal != 3) {
                        break fallback;
                    }
                }
                return new Measurement(value, 0.0, unit);
            }
            if (parts.size() == 4) {
                ServiceLocator.getRemote();
                double firstValue = NumberUtils.parseLenientDouble((String) parts.get(0));
                ServiceLocator.getRemote();
                double secondValue = NumberUtils.parseLenientDouble((String) parts.get(2));
                UnitResolver resolver = MeasureUnit.Companion;
                String symbol = (String) parts.get(1);
                resolver.getClass();
                MeasureUnit firstUnit = UnitResolver.unitFromName(symbol);
                MeasureUnit secondUnit = UnitResolver.unitFromName((String) parts.get(3));
                // Only LB then OZ is accepted: n1 LB n2 OZ gives Measurement(n1, n2, LB).
                if (firstUnit == lb && secondUnit == oz) {
                    return new Measurement(firstValue, secondValue, lb);
                }
            }
        }
        String lbSymbol = lb.symbol;
        String ozSymbol = oz.symbol;
        String kgSymbol = kg.symbol;
        String gSymbol = MeasureUnit.G.symbol;
        String input = StringsKt.trim((CharSequence) w).toString();
        String patternText = new StringBuilder("([^a-zA-Z]+)(").append(lbSymbol).append("|").append(kgSymbol).append("|").append(ozSymbol).append("|")
                .append(gSymbol).append(")([^a-zA-Z]+)?(").append(ozSymbol).append(")?$").toString();
        checkParameterNotNull(patternText, "pattern");
        Pattern pattern = Pattern.compile(patternText);
        checkNotNullWithSuffix(pattern, "compile(pattern)");
        checkParameterNotNull(input, "input");
        if (pattern.matcher(input).find()) {
            checkParameterNotNull(input, "input");
            Matcher matcher = pattern.matcher(input);
            checkNotNullWithSuffix(matcher, "nativePattern.matcher(input)");
            MatchResult match;
            if (!matcher.find(0)) {
                match = null;
            } else {
                match = new Regex(pattern).find(input, 0);
            }
            if (match != null) {
                List groups = match.getGroupValues();
                checkNotNull(groups);
                if (groups.size() == 5) {
                    ServiceLocator.getRemote();
                    double firstValue = NumberUtils.parseLenientDouble((String) groups.get(1));
                    UnitResolver resolver = MeasureUnit.Companion;
                    String symbol = (String) groups.get(2);
                    resolver.getClass();
                    MeasureUnit unit = UnitResolver.unitFromName(symbol);
                    double major;
                    // A leading OZ amount becomes the second field under LB with the first field
                    // 0, so n OZ gives Measurement(0, n, LB). Any other unit keeps its own unit,
                    // with the number in the first field.
                    if (unit == oz) {
                        major = 0.0;
                        minor = firstValue;
                    } else {
                        major = firstValue;
                        lb = unit;
                    }
                    // A trailing number replaces the second field, so n1 LB n2 OZ gives
                    // Measurement(n1, n2, LB).
                    if ((((CharSequence) groups.get(3)).length() <= 0 ? 0 : trueValue) != 0) {
                        ServiceLocator.getRemote();
                        minor = NumberUtils.parseLenientDouble((String) groups.get(3));
                    }
                    return new Measurement(major, minor, lb);
                }
            }
        }
        return new Measurement();
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static void throwReifiedNotSupported() {
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    /**
     * When function1 is given, obj is appended through it, and its result must be a CharSequence
     * or the cast fails. Without it, a Character is appended as one char, other non-text objects
     * go through String.valueOf, and text or null is appended as is; StringBuilder writes null as
     * "null".
     */
    public static final void appendValue(StringBuilder builder, Object obj, Function1 function1) throws IOException {
        CharSequence charSequence;
        if (function1 != null) {
            obj = function1.invoke(obj);
            charSequence = (CharSequence) obj;
        } else if (obj == null ? false : !(obj instanceof CharSequence)) {
            if (obj instanceof Character) {
                builder.append(((Character) obj).charValue());
                return;
            }
            charSequence = String.valueOf(obj);
        } else {
            charSequence = (CharSequence) obj;
        }
        builder.append(charSequence);
    }

    public static boolean objectEquals(Object a2, Object b2) {
        // Two nulls are equal. Otherwise a2.equals decides, so a non-null a2 against a null b2 is
        // up to a2's equals.
        return a2 == null ? b2 == null : a2.equals(b2);
    }

    public static void checkContext(Context context) {
        checkParameterNotNull(context, "c");
    }

    public static int compareInts(int i2, int i3) {
        // For example, compareInts(3, 7) is -1, compareInts(7, 7) is 0 and compareInts(9, 7) is 1.
        return i2 < i3 ? -1 : i2 == i3 ? 0 : 1;
    }

    public static final Object coroutineScope(Function2 suspendLambda, Continuation continuation2) {
        // Suspends until the block and every child it launched finish. A failing child cancels the
        // others, and its failure is rethrown here.
        return CoroutineScopeKt.coroutineScope(suspendLambda, continuation2);
    }

    public static final int lastIndex(List list) {
        checkParameterNotNull(list, "<this>");
        // An empty list gives -1.
        return list.size() - 1;
    }

    public static PreferenceStore getSharedPrefs(PreferenceProvider preferenceProvider, String str) {
        // The cast accepts only a PreferencesProvider; any other PreferenceProvider throws
        // ClassCastException.
        return ((PreferencesProvider) preferenceProvider).getPreferences(str, false);
    }

    public static final List singletonListOf(Object element) {
        List list = Collections.singletonList(element);
        checkNotNullWithSuffix(list, "singletonList(element)");
        return list;
    }

    public static final List listOf(Object... elements) {
        checkParameterNotNull(elements, "elements");
        // An empty array gives the shared empty list. Otherwise the result is a fixed-size list
        // backed by the same array.
        return elements.length > 0 ? ArraysKt.asList(elements) : CollectionsKt.emptyList();
    }

    public static final ArrayList arrayListOf(Object... elements) {
        checkParameterNotNull(elements, "elements");
        // Always returns a new mutable ArrayList that holds a copy of the elements.
        return elements.length == 0 ? new ArrayList<>() : new ArrayList<>(Arrays.asList(elements));
    }

    /**
     * Size 0 becomes the shared empty list and size 1 becomes a singleton list. Two or more
     * elements return the same ArrayList unchanged.
     */
    public static final List optimizeReadOnlyList(ArrayList list) {
        List result = list;
        int size = list.size();
        if (size != 0) {
            if (size == 1) {
                result = singletonListOf(list.get(0));
            }
        } else {
            result = CollectionsKt.emptyList();
        }
        return result;
    }

    // drops every frame up to and including the last one from the given class
    public static void trimStackTrace(String str, RuntimeException runtimeException) {
        StackTraceElement[] stackTrace = runtimeException.getStackTrace();
        int length = stackTrace.length;
        int last = -1;
        for (int i = 0; i < length; i++) {
            if (str.equals(stackTrace[i].getClassName())) {
                last = i;
            }
        }
        // If the class never appears, last goes from -1 to 0 and the whole trace is kept. If
        // frames 0 and 1 belong to the class, the trace keeps frames 2 onward.
        last++;
        runtimeException.setStackTrace(Arrays.copyOfRange(stackTrace, last, length));
    }

    /**
     * Search score of a child-list row for the search key: 100 for an empty key or a name that
     * starts with it, 50 for a name that holds it elsewhere, 0 (hidden) otherwise. Case is
     * ignored.
     */
    public static float concatKey(String key, growth.chart.ChartPoint point) {
        // Only the key is trimmed. For example, key " An " scores 100 against "Anna" and 50
        // against "Hannah".
        String query = key.trim().toLowerCase(Locale.getDefault());
        String name = point.child.name.toLowerCase(Locale.getDefault());
        if (query.length() == 0 || name.startsWith(query)) {
            return 100.0f;
        }
        return name.contains(query) ? 50.0f : 0.0f;
    }
}
