/*
 * Holds the three product identifiers in a read-only list built once when the class loads, so any
 * attempt to add or remove entries throws UnsupportedOperationException.
 */
package app.billing;

import app.growth.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BillingSkus {

    public static final List<String> skus;

    static {
        ArrayList list = new ArrayList();
        list.add("ad_free");
        list.add("premium");
        list.add("premium_plus");
        List immutable = Collections.unmodifiableList(list);
        AppUtils.checkNotNullWithSuffix(immutable, "unmodifiableList(skus)");
        skus = immutable;
    }
}
