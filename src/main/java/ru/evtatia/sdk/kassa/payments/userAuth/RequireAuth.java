/*
 * AuthState holding one boolean flag with value semantics: two instances are equal exactly when
 * their flags match, the hash follows the flag, and toString prints it.
 */
package ru.evtatia.sdk.kassa.payments.userAuth;

public final class RequireAuth extends AuthState {
    public final boolean isEvtaTiaCouldBeOpened;

    public RequireAuth(boolean isEvtaTiaCouldBeOpened) {
        this.isEvtaTiaCouldBeOpened = isEvtaTiaCouldBeOpened;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof RequireAuth)) {
            return false;
        }
        RequireAuth requireAuth = (RequireAuth) other;
        return this.isEvtaTiaCouldBeOpened == requireAuth.isEvtaTiaCouldBeOpened;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Equal instances share a flag and so get equal hashes, as the equals contract requires.
        return Boolean.hashCode(this.isEvtaTiaCouldBeOpened);
    }

    @Override // java.lang.Object
    public String toString() {
        return "RequireAuth(isEvtaTiaCouldBeOpened=" + this.isEvtaTiaCouldBeOpened + ")";
    }
}
