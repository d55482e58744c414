/*
 * Region values each carry a fixed code string; two final subclasses supply shared instances whose
 * codes are "us" and "eu".
 */
package analytics2;

public abstract class Region {
    public final String regionCode;

    public Region(String regionCode) {
        this.regionCode = regionCode;
    }

    public static final class UsRegion extends Region {
        /**
         * The constructor is public, so further instances can exist beside this shared one.
         */
        public static final UsRegion instance = new UsRegion();
        public UsRegion() {
            super("us");
        }
    }

    public static final class EuRegion extends Region {
        public static final EuRegion instance = new EuRegion();
        public EuRegion() {
            super("eu");
        }
    }

}
