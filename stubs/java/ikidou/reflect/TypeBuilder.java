package ikidou.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for ikidou's TypeBuilder (not served by the registry): builds a parameterized type
 * such as {@code ResultData<? extends X>} for Gson, with only the calls the app makes.
 */
public final class TypeBuilder {

    private final Class<?> raw;
    private final List<Type> args = new ArrayList<>();

    private TypeBuilder(Class<?> raw) {
        this.raw = raw;
    }

    public static TypeBuilder newInstance(Class<?> raw) {
        return new TypeBuilder(raw);
    }

    public TypeBuilder addTypeParamExtends(Class<?>... bounds) {
        args.add(new Wildcard(bounds));
        return this;
    }

    public Type build() {
        final Type[] actual = args.toArray(new Type[0]);
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return actual.clone();
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    private static final class Wildcard implements WildcardType {
        private final Type[] upper;

        Wildcard(Type[] upper) {
            this.upper = upper;
        }

        @Override
        public Type[] getUpperBounds() {
            return upper.clone();
        }

        @Override
        public Type[] getLowerBounds() {
            return new Type[0];
        }

        @Override
        public String toString() {
            return "? extends " + Arrays.toString(upper);
        }
    }
}
