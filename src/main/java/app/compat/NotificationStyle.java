/*
 * Holds a title and a two-way link to a NotificationBuilder.
 */
package app.compat;

public final class NotificationStyle {

        public NotificationBuilder builder;

        public CharSequence title;

        public final void setBuilder(NotificationBuilder builder) {
            if (this.builder != builder) {
                this.builder = builder;
                // After the builder is pointed back here, the recursive call returns at once
                // because this.builder already matches, which ends the loop.
                if (builder != null && builder.style != this) {
                    builder.style = this;
                    setBuilder(builder);
                }
            }
        }

        public NotificationStyle() {}
    }
