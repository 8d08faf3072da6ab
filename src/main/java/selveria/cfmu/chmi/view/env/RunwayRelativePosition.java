/*
 * Maps runway-relative positions to and from single letters: asChar gives the first letter of the
 * name, and fromChar or fromString find the entry with that letter.
 */
package selveria.cfmu.chmi.view.env;

public enum RunwayRelativePosition {
	LEFT,RIGHT,CENTER,TARMAC,GRASS;

    public char asChar() {
    	return name().charAt(0);
    }

    public Character asCharacter() {
    	return asChar();

    }

    /**
     * Matching is case-sensitive, so 'L' gives LEFT but 'l' throws.
     */
    public static RunwayRelativePosition fromChar(final char c) {
    	for(RunwayRelativePosition rrp : RunwayRelativePosition.values()) {
    		if(rrp.name().charAt(0) == c)
    			return rrp;
    	}
    	throw new IllegalArgumentException();
    }

    public static RunwayRelativePosition fromString(final String s) {
    	if(s == null)
    		throw new IllegalArgumentException();

    	return fromChar(s.charAt(0));
    }
}
