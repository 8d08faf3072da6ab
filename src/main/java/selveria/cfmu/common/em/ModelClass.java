package selveria.cfmu.common.em;

/**
 * A complex model object whose class is described by a {@link selveria.cfmu.common.em.engine.ClassEngine}
 * (its nested {@code Engine}) that holds one attribute engine per attribute.
 */
public interface ModelClass extends ComplexModelObject {
}
