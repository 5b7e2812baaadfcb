/*
 * Pairs a response object with a message, both cast from the params' b and c fields.
 */
package app.billing2;

import androidx.appcompat.app.g_2;

public final class ResultHolder
{
    public final ResponseData result;
    public final String message;

    public ResultHolder(final g_2 params) {
        this.result = (ResponseData) params.b;
        this.message = (String) params.c;
    }
}
