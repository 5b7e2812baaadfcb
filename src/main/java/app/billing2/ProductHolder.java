/*
 * Holds one product-details reference, and the copy constructor shares that reference rather than
 * duplicating it.
 */
package app.billing2;

import com.google.android.gms.internal.play_billing.zzu;

public final class ProductHolder
{
    public zzu productDetails;

    public ProductHolder(ProductHolder other) {
        this.productDetails = other.productDetails;
    }

    public ProductHolder() {}
}
