/*
 * Declares a public interface with no constants and no methods.
 */
package selveria.cfmu.chmi.controller;

public interface EscErrors {

}
