package app.gender;

/**
 * A child's gender as the tree stores it: 1 is male ("M"), 2 is female ("F"). The code kept in
 * Firestore ("g") and in widget data is the ordinal, one less.
 */
public final class Gender {

    /** "M" gives 1 and "F" gives 2; any other name gives 1. */
    public static int findTypeByName(String name) {
        return "F".equals(name) ? 2 : 1;
    }

    public static String nameOf(int gender) {
        return gender == 2 ? "F" : "M";
    }

    public static int encode(int gender) {
        return gender - 1;
    }

    /** An unknown code gives 1. */
    public static int fromCode(int code) {
        return code == 1 ? 2 : 1;
    }
}
