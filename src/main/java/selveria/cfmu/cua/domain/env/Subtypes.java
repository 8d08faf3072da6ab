package selveria.cfmu.cua.domain.env;

/**
 * Tells the kind of an object or state as the {@code discriminator} methods of the ENV packages
 * name it: by its own class when it is the class asked, else by the class directly below the one
 * asked; the name is prefixed with the package of the class ("_env_ut_", "_env_pt_", ...).
 */
public final class Subtypes {

    private Subtypes() {
    }

    /**
     * @param base a class of an ENV package that has a {@code discriminator} method
     * @param object an instance of base or of a class below it
     * @return the name of the discriminator constant of the class of {@code object} if it is
     *         {@code base}, else of the class directly below {@code base} that it is or extends
     */
    public static String below(final Class<?> base, final Object object) {
        // A null object throws NullPointerException here.
        Class<?> type = object.getClass();
        // Stops at base itself or at its direct subclass. If object is not below base, the loop
        // climbs past Object to null and throws NullPointerException.
        while (type != base && type.getSuperclass() != base) {
            type = type.getSuperclass();
        }
        String pkg = base.getPackage().getName();
        // For example, base in package x.ut with object of class C extends B extends base gives
        // "_env_ut_B". Only the simple name is used.
        return "_env_" + pkg.substring(pkg.lastIndexOf('.') + 1) + "_" + type.getSimpleName();
    }
}
