/*
 * Serializes ArrayList values for kotlinx.serialization by using the list itself as the builder:
 * createBuilder makes an empty ArrayList, insert places each decoded element, and build hands back
 * the same list. The descriptor wraps the element serializer's descriptor.
 */
package app.serial;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.growth.AppUtils;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ArrayListSerializer extends ListLikeSerializer {

    public final ArrayListDescriptor descriptor;

    public ArrayListSerializer(KSerializer element) {
        super(element);
        AppUtils.checkParameterNotNull(element, "element");
        this.descriptor = new ArrayListDescriptor(element.getDescriptor());
    }

    @Override
    public int builderSize(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        AppUtils.checkParameterNotNull(arrayList, "<this>");
        // A fresh builder has size 0, so decodeCollection starts element indices at 0.
        return arrayList.size();
    }

    @Override
    public Iterator iteratorOf(Object collection) {
        Collection collection2 = (Collection) collection;
        AppUtils.checkParameterNotNull(collection2, "<this>");
        return collection2.iterator();
    }

    @Override
    public int collectionSize(Object collection2) {
        Collection collection = (Collection) collection2;
        AppUtils.checkParameterNotNull(collection, "<this>");
        return collection.size();
    }

    @Override
    public Object toBuilder(Object collection) {
        AppUtils.checkParameterNotNull(null, "<this>");
        throw null;
    }

    @Override
    public Object build(Object builder) {
        ArrayList arrayList2 = (ArrayList) builder;
        AppUtils.checkParameterNotNull(arrayList2, "<this>");
        // No copy is made; the decoded list is the builder object itself.
        return arrayList2;
    }

    @Override
    public void insert(int element, Object builder, Object element2) {
        ArrayList arrayList = (ArrayList) builder;
        AppUtils.checkParameterNotNull(arrayList, "<this>");
        // Adding at an index shifts later elements right and throws IndexOutOfBoundsException when
        // the index exceeds the current size, so elements must arrive with indices no greater than
        // the list's size; at size 2, index 3 throws.
        arrayList.add(element, element2);
    }

    @Override
    public Object createBuilder() {
        return new ArrayList();
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }
}
