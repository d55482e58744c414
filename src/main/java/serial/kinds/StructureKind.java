/*
 * Four structural serial kinds: class, list, map and object. Each nested class holds one shared
 * INSTANCE and calls the base constructor with 0.
 */
package serial.kinds;

public abstract class StructureKind extends SerialKind {

    public static final class ClassKind extends StructureKind {

        public static final ClassKind INSTANCE = new ClassKind();

        public ClassKind() {

            super(0);
        }
    }

    public static final class ListKind extends StructureKind {

        public static final ListKind INSTANCE = new ListKind();

        public ListKind() {

            super(0);
        }
    }

    public static final class MapKind extends StructureKind {

        public static final MapKind INSTANCE = new MapKind();

        public MapKind() {

            super(0);
        }
    }

    public static final class ObjectKind extends StructureKind {

        public static final ObjectKind INSTANCE = new ObjectKind();

        public ObjectKind() {

            super(0);
        }
    }

    /**
     * The int parameter is never read and the body is empty; each subclass passes 0 only to select
     * this constructor.
     */
    public StructureKind(int $constructor_marker) {

    }
}
