/*
 * Element type exposing a constant DEFAULT_VALUE, set to 0 through initDefaultValue.
 */
package app.coroutines;

public interface ElementWithDefault extends CoroutineElement {
    int DEFAULT_VALUE = initDefaultValue();

    static int initDefaultValue() {
        return 0;
    }
}
