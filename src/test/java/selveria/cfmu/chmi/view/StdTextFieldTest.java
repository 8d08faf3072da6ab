/*
 * A string with one letter goes into a digit-only field: the letter is dropped and the text stops
 * at four characters, so 12345 becomes 1234.
 */
package selveria.cfmu.chmi.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;

/**
 * The character filter of the standard text fields.
 */
public class StdTextFieldTest {

    @Test
    public void refusedCharacterIsDroppedAndLengthKept() throws Exception {
        StdTextField field = new StdTextField(5, 0, 4, false);
        field.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("DIGIT"));
        field.getDocument().insertString(0, "12a345", null);
        assertEquals("1234", field.getText());
    }
}
