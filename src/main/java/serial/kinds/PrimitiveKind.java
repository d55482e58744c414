/*
 * Nine primitive serial kinds: boolean, byte, char, double, float, int, long, short and string.
 * Each nested class exposes one shared INSTANCE. Unlike the structure and polymorphic kinds, they
 * declare no constructor, so each relies on the implicit no-argument one and so on SerialKind's
 * no-argument constructor. PrimitiveKind also declares no constructor of its own. Code that checks
 * a kind can therefore use reference equality against INSTANCE or an instanceof test.
 */
package serial.kinds;

public abstract class PrimitiveKind extends SerialKind {

    public static final class BooleanKind extends PrimitiveKind {

        public static final BooleanKind INSTANCE = new BooleanKind();
    }

    public static final class ByteKind extends PrimitiveKind {

        public static final ByteKind INSTANCE = new ByteKind();
    }

    public static final class CharKind extends PrimitiveKind {

        public static final CharKind INSTANCE = new CharKind();
    }

    public static final class DoubleKind extends PrimitiveKind {

        public static final DoubleKind INSTANCE = new DoubleKind();
    }

    public static final class FloatKind extends PrimitiveKind {

        public static final FloatKind INSTANCE = new FloatKind();
    }

    public static final class IntKind extends PrimitiveKind {

        public static final IntKind INSTANCE = new IntKind();
    }

    public static final class LongKind extends PrimitiveKind {

        public static final LongKind INSTANCE = new LongKind();
    }

    public static final class ShortKind extends PrimitiveKind {

        public static final ShortKind INSTANCE = new ShortKind();
    }

    public static final class StringKind extends PrimitiveKind {

        public static final StringKind INSTANCE = new StringKind();
    }
}
