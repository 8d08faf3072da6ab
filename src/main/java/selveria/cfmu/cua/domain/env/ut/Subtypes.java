package selveria.cfmu.cua.domain.env.ut;

/**
 * Tells the kind of an object or state of this package as the {@code discriminator} methods name it:
 * by its own class when it is the class asked, else by the class directly below the one asked.
 */
final class Subtypes {

    private Subtypes() {
    }

    /**
     * @param base a class of this package that has a {@code discriminator} method
     * @param object an instance of base or of a class below it
     * @return the name of the discriminator constant of the class of {@code object} if it is
     *         {@code base}, else of the class directly below {@code base} that it is or extends
     */
    static String below(final Class<?> base, final Object object) {
        Class<?> type = object.getClass();
        while (type != base && type.getSuperclass() != base) {
            type = type.getSuperclass();
        }
        return "_env_ut_" + type.getSimpleName();
    }
}
