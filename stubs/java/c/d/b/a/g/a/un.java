// Stand-in for protobuf-lite's GeneratedMessageLite under its shrunk name: a small runtime (no
// serialization). Messages answer a(method, ...) for the method numbers in zze; ht.a maps each
// number to the case of the messages' switch.
package c.d.b.a.g.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class un<M extends un<M, B>, B extends un.zza<M, B>> implements co {

    private static final Map<Class<?>, un<?, ?>> DEFAULTS = new ConcurrentHashMap<>();

    /** The message's operation for a method number of zze. */
    public abstract Object a(int method, Object arg0, Object arg1);

    /** Registers the default instance of a message class. */
    public static <T extends un<?, ?>> void a(Class<T> type, T defaultInstance) {
        DEFAULTS.put(type, defaultInstance);
    }

    /** The registered default instance of a message class. */
    @SuppressWarnings("unchecked")
    public static <T extends un<?, ?>> T getDefault(Class<T> type) {
        try {
            // The class registers its default while it initializes.
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return (T) DEFAULTS.get(type);
    }

    /** The schema of a message: its default instance, info string and field objects. */
    public static Object a(co defaultInstance, String info, Object[] objects) {
        return new Schema(defaultInstance, info, objects);
    }

    /** An empty int list. */
    public static An h() {
        return new An();
    }

    /** An empty message list. */
    public static <E> Bn<E> i() {
        return new Bn<>();
    }

    public static final class Schema {
        public final co defaultInstance;
        public final String info;
        public final Object[] objects;

        Schema(co defaultInstance, String info, Object[] objects) {
            this.defaultInstance = defaultInstance;
            this.info = info;
            this.objects = objects;
        }
    }

    /** Method numbers (protobuf-lite's MethodToInvoke). */
    public static final class zze {
        public static final int a = 1; // get memoized is-initialized
        public static final int b = 2; // set memoized is-initialized
        public static final int c = 3; // build message info (schema)
        public static final int d = 4; // new mutable instance
        public static final int e = 5; // new builder
        public static final int f = 6; // get default instance
        public static final int g = 7; // get parser

        private zze() {
        }
    }

    /** Builder base: builds on a new instance made by the default instance. */
    public static class zza<M extends un<M, B>, B extends zza<M, B>> implements co {

        protected final M defaultInstance;
        protected M instance;

        @SuppressWarnings("unchecked")
        protected zza(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = (M) defaultInstance.a(zze.d, null, null);
        }

        @SuppressWarnings("unchecked")
        public M build() {
            // build() hands over the instance without checking that required fields are set, where
            // protobuf-lite's build() throws for an uninitialized message.
            M built = instance;
            instance = (M) defaultInstance.a(zze.d, null, null);
            return built;
        }
    }

    /** Parser of a message type; each message memoizes its one instance. */
    public static class zzb<T extends un<T, ?>> implements ko<T> {

        private final T defaultInstance;

        public zzb(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        @Override
        public T a() {
            return defaultInstance;
        }
    }
}
