package app.wellemex.common;

/**
 * Holds a mutable String value. KindFirst and KindSecond each offer a shared INSTANCE created with
 * a null value, but their constructors are public, so other instances can exist.
 */
public class Kind {
    public String value;

    public static final class KindFirst extends Kind {
        public static final KindFirst INSTANCE = new KindFirst();

        public KindFirst() {
            super((String) null);
        }
    }

    public static final class KindSecond extends Kind {
        public static final KindSecond INSTANCE = new KindSecond();

        public KindSecond() {
            super((String) null);
        }
    }

    public Kind(String str) {
        this.value = str;
    }
}
