/*
 * Pairs a product id with a purchase token as a value whose equality, hash and text all use both
 * fields.
 */
package app.billing;

import app.growth.AppUtils;

public final class PurchaseWrapper {
    public final String productId;
    public final String purchaseToken;

    public PurchaseWrapper(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PurchaseWrapper)) return false;
        PurchaseWrapper that = (PurchaseWrapper) other;
        return AppUtils.objectEquals(this.productId, that.productId)
                && AppUtils.objectEquals(this.purchaseToken, that.purchaseToken);
    }

    @Override
    public final int hashCode() {
        // Both fields must be non-null here. The hash is productId's hash times 31 plus the
        // token's hash, so hashes 2 and 5 give 67.
        int result = this.productId.hashCode();
        return (result * 31) + this.purchaseToken.hashCode();
    }

    @Override
    public final String toString() {
        // For fields a and b, this produces PurchaseWrapper(productId=a, purchaseToken=b).
        StringBuilder sb = new StringBuilder("PurchaseWrapper(productId=");
        sb.append(productId);
        sb.append(", purchaseToken=");
        sb.append(this.purchaseToken);
        sb.append(")");
        return sb.toString();
    }
}
