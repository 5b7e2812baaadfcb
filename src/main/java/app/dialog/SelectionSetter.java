/*
 * Writes a spinner's selected position into a field of a GestationalAgeDialog. Index 0 writes
 * weeks and any other index writes days.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectionSetter extends Lambda implements Function1 {
   public final int index;
   public final GestationalAgeDialog owner;

   @Override
   public final Object invoke(Object value) {
      // The generic entry point unboxes the Number and delegates to the int overload.
      this.invoke(((Number)value).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(int it) {
      switch (this.index) {
         case 0:
            this.owner.weeks = it;
            break;
         default:
            this.owner.days = it;
      }
   }

   public SelectionSetter(GestationalAgeDialog owner, int index) {
      // Arity 1 for the Kotlin Lambda base class.
      super(1);
      this.index = index;
      this.owner = owner;
   }
}
