/*
 * Provides a fixed set of day categories as shared constants: the seven weekdays with indices 0 to
 * 6 and six special categories with indices 7 to 12. Each is built with its index equal to its
 * week index and given a short display name. compareTo orders by index, and getByWeekIndex scans
 * ALL to map a number back to its constant.
 */
package selveria.cfmu.chmi.model.env.rt;

import java.io.Serializable;

public class GeneralDay 
implements Comparable<GeneralDay>, Serializable {
	private static final long serialVersionUID = 579183298986972216L;
	/**
	 * The special category codes fill 7 to 12, right after the weekday codes 0 to 6, so no two
	 * constants share a code.
	 */
	public static final int _DEF = 11;
	public static final int _WRK = 12;
	public static final int _HOL =  9;
	public static final int _BFR =  7;
	public static final int _DBH =  8;
	public static final int _DAH = 10;	
	public static final int _MON = 0;
	public static final int _TUE = 1;
	public static final int _WED = 2;
	public static final int _THU = 3;
	public static final int _FRI = 4;
	public static final int _SAT = 5;
	public static final int _SUN = 6;	

	public static final GeneralDay DEF = new GeneralDay(_DEF,_DEF,"DEF");
	public static final GeneralDay WRK = new GeneralDay(_WRK,_WRK,"WRK");
	
	/**
	 * The display name need not match the constant name: HOL prints as H0, DBH as H-1 and DAH as
	 * H+1.
	 */
	public static final GeneralDay HOL = new GeneralDay(_HOL, _HOL, "H0");
	public static final GeneralDay BFR = new GeneralDay(_BFR, _BFR, "BFR");
	public static final GeneralDay DBH = new GeneralDay(_DBH, _DBH, "H-1");	
	public static final GeneralDay DAH = new GeneralDay(_DAH, _DAH, "H+1");	
	public static final GeneralDay MON = new GeneralDay(_MON, _MON, "MON");
	public static final GeneralDay TUE = new GeneralDay(_TUE, _TUE, "TUE");
	public static final GeneralDay WED = new GeneralDay(_WED, _WED, "WED");
	public static final GeneralDay THU = new GeneralDay(_THU, _THU, "THU");
	public static final GeneralDay FRI = new GeneralDay(_FRI, _FRI, "FRI");
	public static final GeneralDay SAT = new GeneralDay(_SAT, _SAT, "SAT");
	public static final GeneralDay SUN = new GeneralDay(_SUN, _SUN, "SUN");
	
	public static final GeneralDay []ALL_SORTED_NORMAL = { MON, TUE, WED, THU, FRI, SAT, SUN};
	/**
	 * Unlike ALL, this array does not follow compareTo order: it puts DEF and WRK first and ends
	 * with DBH, HOL, DAH, BFR.
	 */
	public static final GeneralDay []ALL_SORTED = { DEF, WRK, MON, TUE, WED, THU, FRI, SAT, SUN, DBH, HOL, DAH, BFR};
	/**
	 * Listed in ascending index, 0 to 12, which is the order compareTo gives.
	 */
	public static final GeneralDay []ALL = { MON, TUE, WED, THU, FRI, SAT, SUN, BFR, DBH, HOL, DAH, DEF, WRK};
	
	private String fName;
	private int index;
	private int weekIndex;
	
	private GeneralDay(int index, int weekIndex, String aName) {
		fName = aName;
		this.index = index;
		this.weekIndex = weekIndex;
	}
	
	/**
	 * Returns all the items belonging to the same category. 
	 * 
	 * @return
	 * 		a non-null value.
	 */
	public GeneralDay[] getAllInCategory() {
		// Hands back the static ALL array itself, not a copy, whichever constant it is called on.
		return GeneralDay.ALL;
	}
	
	    /**
     * Returns the string which represents the GeneralDay
     */
    public String toString() {
        return fName;
    }
    
    /**
     * Orders by index only, so MON (0) sorts before BFR (7) and WRK (12) comes last; a null
     * argument throws NullPointerException at dow.getIndex().
     */
    public int compareTo(GeneralDay dow) {
    	if (this.getIndex() == dow.getIndex()) {
    		return 0;
    	} else if (this.getIndex() < dow.getIndex()) {
    		return -1;
    	} else {
    		return +1;
    	}
    }

	public int getIndex() {
		return index;
	}
	
	/**
	 * Linear scan of ALL that returns the first constant whose week index matches, or null when
	 * none does; for example 9 gives HOL and 13 gives null.
	 */
	public static GeneralDay getByWeekIndex(int index) {
		for (int i = 0; i < GeneralDay.ALL.length; i++) {
			if (GeneralDay.ALL[i].getIndexInWeek() == index) return GeneralDay.ALL[i]; 
		}
		return null;
	}	

	public int getIndexInWeek() {
		return weekIndex;
	}	
}
