/*
 * Collection descriptor over the given element descriptor that reports
 * kotlin.collections.ArrayList as its serial name.
 */
package app.serial;

import app.growth.AppUtils;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Serial descriptor for ArrayList.
 */
public final class ArrayListDescriptor extends CollectionDescriptor {

    public ArrayListDescriptor(SerialDescriptor elementDesc) {
        super(elementDesc);
        // The null check runs after super, so the base constructor sees the argument first.
        AppUtils.checkParameterNotNull(elementDesc, "elementDesc");
    }

    @Override
    public String serialName() {
        return "kotlin.collections.ArrayList";
    }
}
