package app.auth;

import android.content.Context;

import app.growth.AppUtils;
import app.util.Checks;
import com.syterel.childgrowthtracker.R;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;

public final class LocalizedStrings {
    public final Context context;

    public LocalizedStrings(Context context) {
        this.context = context;
    }

    /**
     * Case k handles type k + 1, so type 1 gives the feet label and type 120 the percentile label.
     * 0 throws a NullPointerException and anything above 120 throws. Inserting a case in the
     * middle changes the label of every later code.
     */
    public final String getTypeLabel(int type) {
        int resId;
        Checks.checkNotNull(type, "type");
        if (type == 0) {
            throw null;
        }
        switch (type - 1) {
            // Types 1 to 7 are the length and weight units.
            case 0:
                resId = R.string.ft;
                break;
            case 1:
                resId = R.string.inch;
                break;
            case 2:
                resId = R.string.cm;
                break;
            case 3:
                resId = R.string.lb;
                break;
            case 4:
                resId = R.string.oz;
                break;
            case 5:
                resId = R.string.kg;
                break;
            case 6:
                resId = R.string.g;
                break;
            // Types 8 to 31 name growth reference sets, and type 32 is "none".
            case 7:
                resId = R.string.swiss_2011;
                break;
            case 8:
                resId = R.string.swiss_2019;
                break;
            case 9:
                resId = R.string.italian;
                break;
            case 10:
                resId = R.string.belgian;
                break;
            case 11:
                resId = R.string.japanese;
                break;
            case 12:
                resId = R.string.adult;
                break;
            case 13:
                resId = R.string.cdc;
                break;
            case 14:
                resId = R.string.who;
                break;
            case 15:
                resId = R.string.pre_term;
                break;
            case 16:
                resId = R.string.pre_term_WHO;
                break;
            case 17:
                resId = R.string.uk90;
                break;
            case 18:
                resId = R.string.iap;
                break;
            case 19:
                resId = R.string.chinese;
                break;
            case 20:
                resId = R.string.swedish;
                break;
            case 21:
                resId = R.string.swedish2002;
                break;
            case 22:
                resId = R.string.norwegian;
                break;
            case 23:
                resId = R.string.spanish;
                break;
            case 24:
                resId = R.string.german;
                break;
            case 25:
                resId = R.string.german_fem;
                break;
            case 26:
                resId = R.string.tno;
                break;
            case 27:
                resId = R.string.cdc_down_syndrome;
                break;
            case 28:
                resId = R.string.brazil_down_syndrome;
                break;
            case 29:
                resId = R.string.danish;
                break;
            case 30:
                resId = R.string.argentine;
                break;
            case 31:
                resId = R.string.none;
                break;
            case 32:
                resId = R.string.male;
                break;
            case 33:
                resId = R.string.female;
                break;
            case 34:
                resId = R.string.age;
                break;
            case 35:
                resId = R.string.corrected_age;
                break;
            case 36:
                resId = R.string.gestational_age;
                break;
            case 37:
                resId = R.string.old;
                break;
            case 38:
                resId = R.string.gestational_weeks;
                break;
            case 39:
                resId = R.string.day;
                break;
            case 40:
                resId = R.string.days;
                break;
            case 41:
                resId = R.string.day_abbrev;
                break;
            case 42:
                resId = R.string.week;
                break;
            case 43:
                resId = R.string.weeks;
                break;
            case 44:
                resId = R.string.week_abbrev;
                break;
            case 45:
                resId = R.string.month;
                break;
            case 46:
                resId = R.string.months;
                break;
            case 47:
                resId = R.string.month_abbrev;
                break;
            case 48:
                resId = R.string.year;
                break;
            case 49:
                resId = R.string.years;
                break;
            case 50:
                resId = R.string.year_abbrev;
                break;
            case 51:
                resId = R.string.underweight;
                break;
            case 52:
                resId = R.string.normal;
                break;
            case 53:
                resId = R.string.overweight;
                break;
            case 54:
                resId = R.string.obese;
                break;
            case 55:
                resId = R.string.bmi;
                break;
            case 56:
                resId = R.string.weight;
                break;
            case 57:
                resId = R.string.height;
                break;
            case 58:
                resId = R.string.head;
                break;
            case 59:
                resId = R.string.head_circumference;
                break;
            case 60:
                resId = R.string.weight_for_height;
                break;
            case 61:
                resId = R.string.average_percentile;
                break;
            case 62:
                resId = R.string.last_percentile;
                break;
            case 63:
                resId = R.string.full_average;
                break;
            case 64:
                resId = R.string.birth_percentile;
                break;
            case 65:
                resId = R.string.default_;
                break;
            // Types 66 to 69 are the date-display choices: default, European, US and ISO.
            case 66:
                resId = R.string.european_date;
                break;
            case 67:
                resId = R.string.us_date;
                break;
            case 68:
                resId = R.string.iso_date;
                break;
            case 69:
                resId = R.string.weight_chart_table;
                break;
            case 70:
                resId = R.string.height_chart_table;
                break;
            case 71:
                resId = R.string.head_chart_table;
                break;
            case 72:
                resId = R.string.weight_height_chart_table;
                break;
            case 73:
                resId = R.string.bmi_chart_table;
                break;
            case 74:
                resId = R.string.no_measurements_simple;
                break;
            case 75:
                resId = R.string.no_measurements;
                break;
            case 76:
                resId = R.string.need_height;
                break;
            case 77:
                resId = R.string.cannot_display_without_duedate;
                break;
            case 78:
                resId = R.string.cannot_display_without_birthday;
                break;
            case 79:
                resId = R.string.chart;
                break;
            case 80:
                resId = R.string.chart_title;
                break;
            case 81:
                resId = R.string.bad_date;
                break;
            case 82:
                resId = R.string.fix_date;
                break;
            // Types 82 to 99 are the date and value validation prompts and their buttons.
            case 83:
                resId = R.string.bad_value_one;
                break;
            case 84:
                resId = R.string.bad_value_two;
                break;
            case 85:
                resId = R.string.bad_value_three;
                break;
            case 86:
                resId = R.string.you_must_fix;
                break;
            case 87:
                resId = R.string.do_you_want_to_fix;
                break;
            case 88:
                resId = R.string.uh_oh;
                break;
            case 89:
                resId = R.string.convert_g_kg;
                break;
            case 90:
                resId = R.string.convert_m_cm;
                break;
            case 91:
                resId = R.string.swap_ft_in;
                break;
            case 92:
                resId = R.string.yes;
                break;
            case 93:
                resId = R.string.no;
                break;
            case 94:
                resId = R.string.ok;
                break;
            case 95:
                resId = R.string.fix_entry;
                break;
            case 96:
                resId = R.string.keep;
                break;
            case 97:
                resId = R.string.fix;
                break;
            case 98:
                resId = R.string.confirm_entry;
                break;
            case 99:
                resId = R.string.name;
                break;
            case 100:
                resId = R.string.birthday;
                break;
            case 101:
                resId = R.string.due_date;
                break;
            case 102:
                resId = R.string.notes;
                break;
            case 103:
                resId = R.string.gender;
                break;
            case 104:
                resId = R.string.date;
                break;
            case 105:
                resId = R.string.bmi_ranges;
                break;
            case 106:
                resId = R.string.at;
                break;
            case 107:
                resId = R.string.table;
                break;
            case 108:
                resId = R.string.table_title;
                break;
            case 109:
                resId = R.string.report_for;
                break;
            case 110:
                resId = R.string.report_generated_on;
                break;
            case 111:
                resId = R.string.not_provided;
                break;
            case 112:
                resId = R.string.summary_table;
                break;
            case 113:
                resId = R.string.use_system_default;
                break;
            case 114:
                resId = R.string.color_theme_dark;
                break;
            case 115:
                resId = R.string.color_theme_light;
                break;
            case 116:
                resId = R.string.classification;
                break;
            case 117:
                resId = R.string.change;
                break;
            case 118:
                resId = R.string.z_score;
                break;
            case 119:
                resId = R.string.percentile;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        String string = this.context.getString(resId);
        AppUtils.checkNotNullWithSuffix(string, "context.getString(resId)");
        return string;
    }

    /**
     * Uses the default locale, so decimals follow it: "%.1f" with 2.5 gives "2,5" under a German
     * locale. A null args array throws on args.length.
     */
    public static String formatLocalized(String template, Object... args) {
        AppUtils.checkParameterNotNull(template, "template");
        String format = String.format(Locale.getDefault(), template, Arrays.copyOf(args, args.length));
        AppUtils.checkNotNullWithSuffix(format, "format(locale, format, *args)");
        return format;
    }

    /**
     * template is a type code, not text; its label becomes the MessageFormat pattern, with {0},
     * {1} and so on filled from args. MessageFormat treats a single apostrophe as a quote, so a
     * label containing one loses it unless it is doubled.
     */
    public final String formatTemplate(int template, String... args) {
        Checks.checkNotNull(template, "template");
        String format = MessageFormat.format(getTypeLabel(template), Arrays.copyOf(args, args.length));
        AppUtils.checkNotNullWithSuffix(format, "format(getString(template), *args)");
        return format;
    }
}
