/*
 * Holds one constant array of twelve attribute ids, listed in ascending order; the class has no
 * other members.
 */
package ui.attrs;

public abstract class AttrIds {
    public static final int[] ATTRIBUTES = {16842948, 16842987, 16842993, 2130903528, 2130903529, 2130903530, 2130903531,
            2130903532, 2130903689, 2130904034, 2130904100, 2130904115};
}
