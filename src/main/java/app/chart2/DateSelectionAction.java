/*
 * Turns a date picker's selection, given in epoch milliseconds, into a CalendarDate and stores it
 * on the AddChild view model. Variant 0 calls setSelectedDate, and any other variant calls
 * setCurrentDate. invoke casts its argument to Long and calls onDateSelected; both branches
 * convert the value the same way.
 */
package app.chart2;

import app.date.CalendarDate;
import app.date.DateFactory;
import app.growth.AppUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import app.viewmodel.ChildDetailViewModel;

import com.syterel.childgrowthtracker.ui.AddChild;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import kotlin.jvm.functions.Function1;

public final class DateSelectionAction extends Lambda implements Function1 {
  public final int variant;
  public final AddChild host;

  public DateSelectionAction(AddChild addChild, int i) {
    super(1);
    this.variant = i;
    this.host = addChild;
  }

  public final void onDateSelected(Long l) {
    int i0 = this.variant;
    AddChild addChild = this.host;
    switch (i0) {
      case 0:
        ChildDetailViewModel viewModel = addChild.viewModel();
        // A null selection fails here, before it is unboxed.
        AppUtils.checkNotNullWithSuffix(l, "epochTime");
        long longValue = l.longValue();
        // The calendar is read in UTC, the zone MaterialDatePicker uses for its selections.
        // Reading it in a zone west of UTC could move the date back a day.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(new Date(longValue));
        DateFactory dateFactory = CalendarDate.Companion;
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from zero, so March
        // reads as 2 and is passed as 3.
        int i = calendar.get(1);
        int i2 = calendar.get(2) + 1;
        int i3 = calendar.get(5);
        dateFactory.getClass();
        viewModel.setSelectedDate(DateFactory.fromYmd(i, i2, i3));
        return;
      default:
        ChildDetailViewModel viewModel2 = addChild.viewModel();
        AppUtils.checkNotNullWithSuffix(l, "epochTime");
        long longValue2 = l.longValue();
        Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar2.setTime(new Date(longValue2));
        DateFactory dateFactory2 = CalendarDate.Companion;
        int i4 = calendar2.get(1);
        int i5 = calendar2.get(2) + 1;
        int i6 = calendar2.get(5);
        dateFactory2.getClass();
        viewModel2.setCurrentDate(DateFactory.fromYmd(i4, i5, i6));
        return;
    }
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    Unit unit = Unit.INSTANCE;
    switch (this.variant) {
      case 0:
        onDateSelected((Long) obj);
        return unit;
      default:
        onDateSelected((Long) obj);
        return unit;
    }
  }
}
