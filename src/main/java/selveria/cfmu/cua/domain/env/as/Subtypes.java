package selveria.cfmu.cua.domain.env.as;

/**
 * Tells the kind of an airspace or airspace state as the {@code discriminator} methods of the
 * abstract classes of this package name it: by the class directly below the one asked.
 */
final class Subtypes {

    private Subtypes() {
    }

    /**
     * @param base an abstract class of this package
     * @param object an instance of a class below it
     * @return the name of the discriminator constant of the class directly below {@code base} that
     *         the class of {@code object} is or extends
     */
    static String below(final Class<?> base, final Object object) {
        Class<?> type = object.getClass();
        while (type.getSuperclass() != base) {
            type = type.getSuperclass();
        }
        return "_env_as_" + type.getSimpleName();
    }
}
