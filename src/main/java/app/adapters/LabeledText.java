/*
 * An immutable pair of a tag, which may be null, and a text that the constructor checks is not
 * null.
 */
package app.adapters;

import app.growth.AppUtils;

public final class LabeledText {
    public final Object tag;

    public final String txt;

    public LabeledText(Object tag, String txt) {
        AppUtils.checkParameterNotNull(txt, "txt");
        this.tag = tag;
        this.txt = txt;
    }
}
