/*
 * Start destination that carries one boolean flag, fixed at construction.
 */
package spay.payment;

public final class AuthStartDestination extends StartDestination {

    public final boolean startDestAuth;

    public AuthStartDestination(boolean flag) {
        this.startDestAuth = flag;
    }
}
