/*
 * Two polymorphic serial kinds, for open object hierarchies and sealed ones, each a singleton
 * INSTANCE. Both pass 0 to the base constructor.
 */
package serial.kinds;

public abstract class PolymorphicKind extends SerialKind {

    public static final class PolymorphicObjectKind extends PolymorphicKind {

        public static final PolymorphicObjectKind INSTANCE = new PolymorphicObjectKind();

        public PolymorphicObjectKind() {

            super(0);
        }
    }

    public static final class PolymorphicSealedKind extends PolymorphicKind {

        public static final PolymorphicSealedKind INSTANCE = new PolymorphicSealedKind();

        public PolymorphicSealedKind() {

            super(0);
        }
    }

    /**
     * The int parameter is never read; it only gives this constructor its own signature.
     */
    public PolymorphicKind(int $constructor_marker) {

    }
}
