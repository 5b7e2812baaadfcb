/*
 * Lets the user pick a gestational age from two spinners in an alert dialog: whole weeks from 20
 * to 60, plus 0 to 6 days. The weeks field holds a spinner position, not a week count, so week =
 * position + 20; days holds the day count directly. SelectionSetter keeps both fields in step with
 * the spinners. The OK button's ActionClickListener adds 20 back before passing weeks and days to
 * onSelected.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import app.widget.SpinnerSelectionListener;

import com.syterel.childgrowthtracker.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GestationalAgeDialog extends BaseDialogFragment {
   @NotNull
   public Function2 onSelected;
   /**
    * A spinner position, where 0 stands for week 20.
    */
   public int weeks;
   public int days;
   @NotNull
   public static final GestationalAgeCompanion Companion = new GestationalAgeCompanion();

   public GestationalAgeDialog() {
      // Does nothing until a caller assigns its own handler.
      this.onSelected = (selectedWeeks, selectedDays) -> Unit.INSTANCE;
      // Position 20 is week 40, which is shown when no arguments are given.
      this.weeks = 20;
   }

   @Override
   public final void buildDialog(@NotNull FragmentActivity activity, @NotNull MaterialAlertDialogBuilder b, @Nullable Bundle args) {
      View v = activity.getLayoutInflater().inflate(R.layout.gestational_age_dialog, (ViewGroup)null, false);
      // missingId is updated before each lookup, so the exception below names the first view not
      // found.
      int missingId = R.id.ga_days;
      Spinner daySpinner = (Spinner)ViewBindings.findChildViewById(v, R.id.ga_days);
      if (daySpinner != null) {
         missingId = R.id.ga_weeks;
         Spinner weekSpinner = (Spinner)ViewBindings.findChildViewById(v, R.id.ga_weeks);
         if (weekSpinner != null) {
            missingId = R.id.gestational_age_title;
            TextView title = (TextView)ViewBindings.findChildViewById(v, R.id.gestational_age_title);
            if (title != null) {
               ConstraintLayout root = (ConstraintLayout)v;
               if (args != null) {
                  // Spinner positions count from week 20.
                  this.weeks = args.getInt("WEEKS") - 20;
                  this.days = args.getInt("DAYS");
               }

               // IntRange is inclusive, so there are 41 week labels at positions 0 to 40.
               IntRange range = new IntRange(20, 60);
               Collection labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
               IntIterator iterator = range.iterator();

               while(iterator.hasNext()) {
                  int it = iterator.nextInt();
                  String weeksWord = activity.getString(R.string.weeks);
                  Locale locale = Locale.getDefault();
                  // The localized word is lower-cased in the device locale before it is joined to
                  // the number.
                  String lowerWeeks = weeksWord.toLowerCase(locale);
                  Object[] formatArgs = new Object[]{it, lowerWeeks};
                  String label = String.format("%d %s", Arrays.copyOf(formatArgs, formatArgs.length));
                  labels.add(label);
               }

               List weekList = (List)labels;
               // This builds seven day labels for 0 to 6 days, each prefixed with a plus sign, at
               // positions 0 to 6.
               range = new IntRange(0, 6);
               labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
               iterator = range.iterator();

               while(iterator.hasNext()) {
                  int day = iterator.nextInt();
                  String daysWord = activity.getString(R.string.days);
                  Locale locale = Locale.getDefault();
                  String lowerDays = daysWord.toLowerCase(locale);
                  Object[] formatArgs = new Object[]{day, lowerDays};
                  String label = String.format("+ %d %s", Arrays.copyOf(formatArgs, formatArgs.length));
                  labels.add(label);
               }

               List dayList = (List)labels;
               // Only the upper end is capped. For example, WEEKS 65 gives position 45, which is
               // lowered to 40 (week 60), and DAYS 9 becomes 6.
               this.weeks = RangesKt.coerceAtMost(this.weeks, CollectionsKt.getLastIndex(weekList));
               this.days = RangesKt.coerceAtMost(this.days, CollectionsKt.getLastIndex(dayList));
               ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, weekList);
               adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
               weekSpinner.setAdapter(adapter);
               weekSpinner.setSelection(this.weeks);
               // Each spinner writes its new position back into weeks or days through a
               // SelectionSetter.
               weekSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(new SelectionSetter(this, 0)));
               adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, dayList);
               adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
               daySpinner.setAdapter(adapter);
               daySpinner.setSelection(this.days);
               daySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(new SelectionSetter(this, 1)));
               // OK goes through ActionClickListener kind 0, which converts the week position back
               // and calls onSelected.
               b.setPositiveButton(R.string.ok, new ActionClickListener(this, 0));
               b.setNegativeButton(R.string.cancel, new DismissClickListener(2));
               // Because the dialog is not cancelable, a back press or an outside tap does not
               // close it; only its buttons do.
               b.setCancelable(false);
               b.setView(root);
               return;
            }
         }
      }

      String resourceName = v.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
