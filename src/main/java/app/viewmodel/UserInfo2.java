/*
 * Immutable value holding a user's name, email and two account flags, compared and hashed by all
 * four fields. Null name or email is rejected at construction.
 */
package app.viewmodel;

import app.growth.AppUtils;

public final class UserInfo2 {

    public final String name;

    public final String email;

    public final boolean emailVerified;

    public final boolean managedAccount;

    public UserInfo2(String name,String email,boolean emailVerified,boolean managedAccount) {
        // With both strings non-null, hashCode can call their hashCode without null checks.
        AppUtils.checkParameterNotNull(name, "name");
        AppUtils.checkParameterNotNull(email, "email");
        this.name = name;
        this.email = email;
        this.emailVerified = emailVerified;
        this.managedAccount = managedAccount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserInfo2)) {
            return false;
        }
        UserInfo2 info = (UserInfo2) obj;
        if (!AppUtils.objectEquals(name, info.name)) {
            return false;
        }
        if (!AppUtils.objectEquals(email, info.email)) {
            return false;
        }
        if (this.emailVerified != info.emailVerified) {
            return false;
        }

        // Two objects are equal only when all four fields match, which keeps equals consistent
        // with hashCode.
        return managedAccount == info.managedAccount;
    }

    @Override
    public int hashCode() {
        // With name hash n, email hash e and both flags true, the result is ((n*31 + e)*31 + 1)*31
        // + 1, with int overflow wrapping silently.
        int result = name.hashCode();
        int es = result * 31;
        result = (es + email.hashCode()) * 31;
        result = ((result + boolean_to_int(emailVerified)) * 31);
        return result + boolean_to_int(managedAccount);
    }

    private int boolean_to_int(boolean b) {
        return b ? 1 : 0;
    }

    @Override
    public String toString() {
        // The text starts with UserInfo, not the class name.
        return "UserInfo(" +
                "name=" + name + ", " +
                "email=" + email + ", " +
                "emailVerified=" + emailVerified + ", " +
                "managedAccount=" + managedAccount + ")";
    }
}
