/*
 * Field keys that VsRights uses to look up edit rights and mandatory flags.
 */
package selveria.cfmu.chmi.controller.env.vs;

public class VsFieldNames {

    public static final String ID = "ID";
    public static final String NAME = "NAME";
    public static final String TV = "TV";

}
