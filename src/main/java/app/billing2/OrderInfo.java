/*
 * Copies a name and a value out of the params' b and c fields, casting both to String.
 */
package app.billing2;

import androidx.appcompat.app.g_2;

public final class OrderInfo
{
    public final String name;
    public final String value;

    public OrderInfo(final g_2 params) {
        this.name = (String) params.b;
        this.value = (String) params.c;
    }
}
