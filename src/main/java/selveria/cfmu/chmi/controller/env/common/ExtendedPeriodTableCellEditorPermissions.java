package selveria.cfmu.chmi.controller.env.common;

/**
 * Define the permissions of an {@link selveria.cfmu.chmi.view.component.EnvTable}
 * which contains cells where an extended period can be edited. An extended period is :
 * <ul>
 * <li>repetitive extended period</li>
 * <li>season extended period</li>
 * <li>repetitive season extended period</li>
 * </ul>
 * This interface can be used to filter the kinds of extended periods which may be edited.
 * <ul>
 * <li> <code>ExtendedPeriodTableCellEditorPermissions.NONE</code>
 * allows neither seasons nor repetitive extended periods.</li>
 *
 * <li> <code>ExtendedPeriodTableCellEditorPermissions.SEASONS</code>
 * allows seasons extended periods only.</li>
 *
 * <li> <code>ExtendedPeriodTableCellEditorPermissions.BOTH</code>
 * allows both seasons and repetitive extended periods.</li>
 * </ul>
 *
 * @see ExtendedPeriodTableCellEditor
 */
public interface ExtendedPeriodTableCellEditorPermissions {
	/**
	 * <code>ExtendedPeriodTableCellEditorPermissions</code> that allow none type of extended period
	 * (neither a seasons nor a repetitive extended period).
	 */
	public static final ExtendedPeriodTableCellEditorPermissions NONE = new ExtendedPeriodTableCellEditorPermissions () {
		// Rejects seasons, like allowRepetitive below, so neither kind of extended period is
		// accepted.
		public boolean allowSeasons () {
			return false;
		}
		public boolean allowRepetitive () {
			return false;
		}
	};

    /**
     * <code>ExtendedPeriodTableCellEditorPermissions</code> that allow seasons and repetitive extended periods as well.
     */
    public static final ExtendedPeriodTableCellEditorPermissions BOTH = new ExtendedPeriodTableCellEditorPermissions () {
        public boolean allowSeasons () {
            return true;
        }
        public boolean allowRepetitive () {
            return true;
        }
    };
    
	/**
	 * <code>ExtendedPeriodTableCellEditorPermissions</code> that allow only seasons extended period.
	 */
	public static final ExtendedPeriodTableCellEditorPermissions SEASONS = new ExtendedPeriodTableCellEditorPermissions () {
		// Seasons are accepted here while repetitive periods are refused.
		public boolean allowSeasons () {
			return true;
		}
		public boolean allowRepetitive () {
			return false;
		}
	};

	/**
	 * Whether this permission set lets the editor accept a season extended period.
	 */
	public boolean allowSeasons ();
	
	/**
	 * Whether this permission set lets the editor accept a repetitive extended period. The three
	 * constants cover only none, seasons only and both; no constant allows repetitive without
	 * seasons.
	 */
	public boolean allowRepetitive ();
}
