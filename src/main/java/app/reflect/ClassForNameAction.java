/*
 * Loads a class by name as a PrivilegedAction, returning the Class or null.
 */
package app.reflect;

import java.security.PrivilegedAction;

public final class ClassForNameAction implements PrivilegedAction {
    public final String cN;

    public ClassForNameAction(String className) {
        this.cN = className;
    }

    @Override
    public final Object run() {
        try {
            return Class.forName(this.cN);
        } catch (Exception unused) {
            return null;
        }
    }
}
