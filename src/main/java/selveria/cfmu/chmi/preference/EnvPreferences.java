/*
 * Declares the typed keys for the ENV application's user preferences and, in one static
 * initializer, builds a default Preference for each key. The initializer stores each Preference in
 * a map by key and arranges the entries in a tree of named containers. That tree, rooted at a
 * single CHMI container, is what getPreferences hands out, while the map is read only inside the
 * initializer. useNesEmbeddeding and getNesUrl read current values through PreferenceService and
 * use the override preference to decide whether NES settings come from these preferences or from
 * the user profile obtained through ChmiAccess.
 */
package selveria.cfmu.chmi.preference;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.model.BoundsAndStates;
import selveria.cfmu.chmi.preference.updater.DenyEditionUpdater;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnvPreferences {
    /**
     * The colour for release level Preparation.
     */
    public static final PreferenceKey<Color> COLOR_PREPARATION = new PreferenceKey<Color>("chmi.env.colorDRLevel.preparation", Color.class);    
	/**
	 * The colour for release level PreOps.
	 */    
    public static final PreferenceKey<Color> COLOR_PREOPS = new PreferenceKey<Color>("chmi.env.colorDRLevel.preops", Color.class);    
	/**
	 * The colour for release level Ops.
	 */
    public static final PreferenceKey<Color> COLOR_OPS = new PreferenceKey<Color>("chmi.env.colorDRLevel.ops", Color.class);    
	/**
	 * The colour for release level Archive.
	 */
    public static final PreferenceKey<Color> COLOR_ARCHIVE = new PreferenceKey<Color>("chmi.env.colorDRLevel.archive", Color.class);    
	/**
	 * The colour for release level CfmuValidation.
	 */
    public static final PreferenceKey<Color> COLOR_CFMUVALIDATION = new PreferenceKey<Color>("chmi.env.colorDRLevel.cfmuvalidation", Color.class);    
	/**
	 * The colour for release level PreValidation.
	 */
    public static final PreferenceKey<Color> COLOR_PREVALIDATION = new PreferenceKey<Color>("chmi.env.colorDRLevel.prevalidation", Color.class);    
	/**
	 * The colour for release level Validation.
	 */
    public static final PreferenceKey<Color> COLOR_VALIDATION = new PreferenceKey<Color>("chmi.env.colorDRLevel.validation", Color.class);    
	/**
	 * The type of the table.
	 */
    public static final PreferenceKey<String> ENV_APPLICABILITY_TABLE_TYPE = new PreferenceKey<String>("chmi.env.table.applicability", String.class);
	/**
	 * Whether to show or not zebra effect on tables.
	 */
    public static final PreferenceKey<Boolean> STRIPES_IN_TABLE = new PreferenceKey<Boolean>("chmi.env.table.stripesInTable", Boolean.class);
	/**
	 * The color for the even rows of the tables with zebra effect.
	 */
    public static final PreferenceKey<Color> ODD_EVEN_STRIPES_IN_TABLE_COLOR = new PreferenceKey<Color>("chmi.env.table.stripesInTableColor", Color.class);
	/**
	 * The color for the colored rows of the tables with custom zebra effect.
	 */    
    public static final PreferenceKey<Color> CUSTOM_STRIPES_IN_TABLE_COLOR = new PreferenceKey<Color>("chmi.env.table.customStripesInTableColor", Color.class);
	/**
	 * Whether to show or not info on tooltip of tables header.
	 */    
    public static final PreferenceKey<Boolean> SHOW_INFO_ON_TABLE_HEADER = new PreferenceKey<Boolean>("chmi.env.table.infoOnTableHeader", Boolean.class);
	/**
	 * Whether to set visible or not EnvDataSet panel.
	 */    
    public static final PreferenceKey<String> ENV_DATA_SET_PANEL_VISIBLE = new PreferenceKey<String>("chmi.env.entity.envDataSetPanelVisible", String.class);
	/**
	 * Whether to close or not the ENV detail screen after saving.
	 */           
    public static final PreferenceKey<Boolean> CLOSE_AFTER_SAVING = new PreferenceKey<Boolean>("chmi.env.entity.closeAfterSave", Boolean.class);
	/**
	 * Whether to expand in a weekly or in a daily basis.
	 */               
    public static final PreferenceKey<String> PREFERRED_EXPANSION_METHOD = new PreferenceKey<String>("chmi.env.entity.preferredExpansionMethod", String.class);
	/**
	 * Env query table's bounds and states.
	 */
	public static final PreferenceKey<BoundsAndStates> ENV_QUERY_POSITION = new PreferenceKey<BoundsAndStates> ("chmi.env.positions.query", BoundsAndStates.class);
	/**
	 * Env logging table's bounds and states.
	 */
	public static final PreferenceKey<BoundsAndStates> ENV_LOGGING_POSITION = new PreferenceKey<BoundsAndStates> ("chmi.env.positions.logging", BoundsAndStates.class);
	/**
	 * Override CUA NES configuration
	 */
	public static final PreferenceKey<Boolean> OVERRIDE_CUA_NES_CONFIG = new PreferenceKey<Boolean> ("chmi.env.overrideNESConfig", Boolean.class);
	/**
	 * Use NES
	 */
	public static final PreferenceKey<Boolean> USE_NES = new PreferenceKey<Boolean> ("chmi.env.useNES", Boolean.class);
	/**
	 * NES URL to use in case that useNES = true
	 */
	public static final PreferenceKey<String> NES_URL = new PreferenceKey<String> ("chmi.env.nesURL", String.class);
	
    /**
     * Top-level containers handed out by getPreferences; after class initialization it holds
     * exactly one entry.
     */
    private static final List<PreferenceContainer> preferences;
    /**
     * Lookup from key to its Preference, filled first so that later steps in the initializer can
     * fetch entries to configure them and attach them to containers.
     */
    private static final Map<PreferenceKey<?>, Preference<?>> preferencesById;
    
    /**
     * Runs once, when the class is first used. Every put comes before any get on the same key,
     * because a get on a key not yet stored returns null, and the following setPossibleValues,
     * setPreferenceUpdater or addChild would then dereference or pass that null.
     */
    static
    {
        preferences = new ArrayList<PreferenceContainer>();
        preferencesById = new HashMap<PreferenceKey<?>, Preference<?>>();

        // One BoundsAndStates object, a 700 by 650 window at (100, 100) with no iconification
        // position and every state flag false, is the default for both the query and logging
        // positions; the two preferences receive the same instance.
        final BoundsAndStates defaultGeneralBoundsAndStates = new BoundsAndStates();
        defaultGeneralBoundsAndStates.setBounds(new Rectangle(100, 100, 700, 650));
        defaultGeneralBoundsAndStates.setIconificationPosition(null);
        defaultGeneralBoundsAndStates.setStateExternalization(false);
        defaultGeneralBoundsAndStates.setStateMaximization(false);
        defaultGeneralBoundsAndStates.setStateIconification(false);
        
        // After key, default, label and description, the five boolean flags follow one pattern per
        // group: colour and NES entries use false, true, true, true, true; table and entity
        // entries use false, true, true, false, true; position entries use true, false, true,
        // false, true.
        preferencesById.put(COLOR_PREPARATION, new Preference<Color>(                
                						COLOR_PREPARATION,
                						new Color(192, 192, 192),
                						"Preparation",
                						"Colour for release level Preparation",
                						false,
                						true,
                						true,
                						true,
                						true));                
        preferencesById.put(COLOR_PREOPS, new Preference<Color>(                                
				COLOR_PREOPS,
				new Color(192, 192, 192),
				"PreOps",
				"Colour for release level PreOps",
				false,
				true,
				true,
				true,
				true));                
        preferencesById.put(COLOR_OPS, new Preference<Color>(                                
				COLOR_OPS,
				new Color(192, 192, 192),
				"Ops",
				"Colour for release level Ops",
				false,
				true,
				true,
				true,
				true));
        // Archive is the only release level whose default is not the grey (192, 192, 192) shared
        // by the others; it defaults to pure red.
        preferencesById.put(COLOR_ARCHIVE, new Preference<Color>(                                
				COLOR_ARCHIVE,
				new Color(255, 0, 0),
				"Archive",
				"Colour for release level Archive",
				false,
				true,
				true,
				true,
				true));
        preferencesById.put(COLOR_CFMUVALIDATION, new Preference<Color>(                                
				COLOR_CFMUVALIDATION,
				new Color(192, 192, 192),
				"CfmuValidation ",
				"Colour for release level CfmuValidation",
				false,
				true,
				true,
				true,
				true));
        preferencesById.put(COLOR_PREVALIDATION, new Preference<Color>(                                
				COLOR_PREVALIDATION,
				new Color(192, 192, 192),
				"PreValidation ",
				"Colour for release level PreValidation",
				false,
				true,
				true,
				true,
				true));
        preferencesById.put(COLOR_VALIDATION, new Preference<Color>(                                
				COLOR_VALIDATION,
				new Color(192, 192, 192),
				"Validation ",
				"Colour for release level Validation",
				false,
				true,
				true,
				true,
				true));
        // A string preference whose default, Numeric, is also one of the two values it is limited
        // to just below, Numeric and Checkbox.
        preferencesById.put(ENV_APPLICABILITY_TABLE_TYPE, new Preference<String>(                                
				ENV_APPLICABILITY_TABLE_TYPE,
				"Numeric",
				"Applicability Table",
				"Applicability table used, one type shows the days of week in a numeric form and the other type shows them as a selection of checkboxes.",
				false,
				true,
				true,
				false,
				true));
        // Must follow the put above, since it fetches the entry just stored; the panel visibility
        // and expansion method entries use the same put-then-restrict pattern.
        preferencesById.get(ENV_APPLICABILITY_TABLE_TYPE).setPossibleValues(new String[] {"Numeric", "Checkbox"});
        preferencesById.put(STRIPES_IN_TABLE, new Preference<Boolean>(                                
				STRIPES_IN_TABLE,
				new Boolean(true),
				"Striped tables",
				"Whether to show or not a zebra effect on the tables, as a visual aid.",
				false,
				true,
				true,
				false,
				true));
        // The odd-even and custom stripe colours start with the same light colour (235, 235, 245)
        // but are stored as two separate preferences.
        preferencesById.put(ODD_EVEN_STRIPES_IN_TABLE_COLOR, new Preference<Color>(                                
				ODD_EVEN_STRIPES_IN_TABLE_COLOR,
				new Color(235, 235, 245),
				"Odd-even-striped tables color",
				"The color for even rows of the striped tables.",
				false,
				true,
				true,
				false,
				true));
        preferencesById.put(CUSTOM_STRIPES_IN_TABLE_COLOR, new Preference<Color>(                                
				CUSTOM_STRIPES_IN_TABLE_COLOR,
				new Color(235, 235, 245),
				"Custom-striped tables color",
				"The color for the colored rows of the custom-striped tables.",
				false,
				true,
				true,
				false,
				true));
        preferencesById.put(SHOW_INFO_ON_TABLE_HEADER, new Preference<Boolean>(                                
				SHOW_INFO_ON_TABLE_HEADER,
				new Boolean(true),
				"Info on table header",
				"Whether to show or not information on the total number of rows on the table header's tooltip.",
				false,
				true,
				true,
				false,
				true));
        // Stored as a string choosing between Visible and Hidden rather than as a Boolean, and it
        // defaults to Hidden.
        preferencesById.put(ENV_DATA_SET_PANEL_VISIBLE, new Preference<String>(                                
				ENV_DATA_SET_PANEL_VISIBLE,
				"Hidden",
				"Env Data Set panel",
				"Whether to set visible or not \"Env data set\" panel in the entity screen. When visible, user can see information on current Data Release and AIRAC cycle.",
				false,
				true,
				true,
				false,
				true));                
        preferencesById.get(ENV_DATA_SET_PANEL_VISIBLE).setPossibleValues(new String[] {"Visible", "Hidden"});
        preferencesById.put(CLOSE_AFTER_SAVING, new Preference<Boolean>(                                
				CLOSE_AFTER_SAVING,
				new Boolean(true),
				"Close after saving",
				"Whether to close or not the ENV detail screen after a \"Save\" operation.",
				false,
				true,
				true,
				false,
				true));                
        preferencesById.put(PREFERRED_EXPANSION_METHOD, new Preference<String>(                                
				PREFERRED_EXPANSION_METHOD,
				"Weeks",
				"Preferred expansion method",
				"Whether to expand in a weekly basis or in a daily basis (where applicable).",
				false,
				true,
				true,
				false,
				true));                
        preferencesById.get(PREFERRED_EXPANSION_METHOD).setPossibleValues(new String[] {"Weeks", "Days"});
        preferencesById.put(ENV_QUERY_POSITION, new Preference<BoundsAndStates>(                    
								ENV_QUERY_POSITION,
								defaultGeneralBoundsAndStates,
								"Bounds and states",
								"The bounds and the states.",
								true,
								false,
								true,
								false,
								true));
        preferencesById.put(ENV_LOGGING_POSITION, new Preference<BoundsAndStates>(                    
								ENV_LOGGING_POSITION,
								defaultGeneralBoundsAndStates,
								"Bounds and states",
								"The bounds and the states.",								
								true,
								false,
								true,
								false,
								true));        
        // The three NES entries default to no override, no NES and no URL; with these defaults
        // useNesEmbeddeding takes both its flag and its URL from the user profile.
        preferencesById.put(OVERRIDE_CUA_NES_CONFIG, new Preference<Boolean>(                    
								OVERRIDE_CUA_NES_CONFIG,
								false,
								"Override CUA NES config",
								"Override CUA NES configuration",								
								false,
								true,
								true,
								true,
								true));
        preferencesById.put(USE_NES, new Preference<Boolean>(                    
								USE_NES,
								false,
								"Use NES",
								"Use NES to show ENV details",								
								false,
								true,
								true,
								true,
								true));
        // Null default, which getNesUrl treats the same as an empty string.
        preferencesById.put(NES_URL, new Preference<String>(                    
								NES_URL,
								null,
								"NES URL",
								"The NES URL to use",								
								false,
								true,
								true,
								true,
								true));

        
        // Attached only after both the stripes entry and the odd-even colour entry exist in the
        // map, since the updater is given the colour Preference object itself. It is built with
        // Boolean.FALSE and a single target, and the custom stripe colour is not passed to it.
        preferencesById.get(STRIPES_IN_TABLE).setPreferenceUpdater(
                							new DenyEditionUpdater(Boolean.FALSE, 
                							new Preference[] {preferencesById.get(ODD_EVEN_STRIPES_IN_TABLE_COLOR)})); 
        
        // Builds the tree: CHMI holds ENV application, which holds three groups for release level
        // colours, table settings and entity settings.
        PreferenceContainer chmi = new PreferenceContainer("CHMI");
        PreferenceContainer env = new PreferenceContainer("ENV application");
        PreferenceContainer colorDRLevel = new PreferenceContainer("Colours for Datarelease levels");
        colorDRLevel.addChild(preferencesById.get(COLOR_PREPARATION));
        colorDRLevel.addChild(preferencesById.get(COLOR_PREOPS));
        colorDRLevel.addChild(preferencesById.get(COLOR_OPS));
        colorDRLevel.addChild(preferencesById.get(COLOR_ARCHIVE));
        colorDRLevel.addChild(preferencesById.get(COLOR_CFMUVALIDATION));
        colorDRLevel.addChild(preferencesById.get(COLOR_PREVALIDATION));
        colorDRLevel.addChild(preferencesById.get(COLOR_VALIDATION));
        // The two window position entries are placed in the release level colour group, next to
        // the colours, rather than in a group of their own.
        colorDRLevel.addChild(preferencesById.get(ENV_QUERY_POSITION));
        colorDRLevel.addChild(preferencesById.get(ENV_LOGGING_POSITION));
        
        env.addChild(colorDRLevel);
        
        PreferenceContainer table = new PreferenceContainer("Table");
        table.addChild(preferencesById.get(ENV_APPLICABILITY_TABLE_TYPE));
        table.addChild(preferencesById.get(STRIPES_IN_TABLE));
        table.addChild(preferencesById.get(ODD_EVEN_STRIPES_IN_TABLE_COLOR));
        table.addChild(preferencesById.get(CUSTOM_STRIPES_IN_TABLE_COLOR));
        table.addChild(preferencesById.get(SHOW_INFO_ON_TABLE_HEADER));
        
        env.addChild(table);
        
        PreferenceContainer entity = new PreferenceContainer("Env entity");
        entity.addChild(preferencesById.get(ENV_DATA_SET_PANEL_VISIBLE));
        entity.addChild(preferencesById.get(CLOSE_AFTER_SAVING));
        entity.addChild(preferencesById.get(PREFERRED_EXPANSION_METHOD));
        entity.addChild(preferencesById.get(OVERRIDE_CUA_NES_CONFIG));
        entity.addChild(preferencesById.get(USE_NES));
        entity.addChild(preferencesById.get(NES_URL));
        
        env.addChild(entity);
        
        chmi.addChild(env);
        
        // Only the fully built root is added, so the list has one element, the CHMI container.
        preferences.add(chmi);
    }
    
    /**
     * Wraps the static list in a read-only view on each call: callers cannot add or remove
     * top-level containers, but the containers and preferences inside are the same objects the
     * initializer built.
     */
    public static List<PreferenceContainer> getPreferences() {
    	return Collections.unmodifiableList(preferences);
    }
    
    /**
     * Returns true only when NES use is switched on and a non-empty URL exists, both taken from
     * the same source.
     */
    public static boolean useNesEmbeddeding() {
    	boolean useNES = false;
    	// When the override preference is true, the flag here and the URL read through getNesUrl
    	// both come from the local preferences; otherwise both come from the profile.
    	if (PreferenceService.getValue(EnvPreferences.OVERRIDE_CUA_NES_CONFIG)) {
    		useNES = PreferenceService.getValue(USE_NES);
    	} else {
    		useNES = ChmiAccess.getProfile().getUseNES();
    	}
    	// Example: with override true, USE_NES true and NES_URL empty, getNesUrl gives null, so
    	// the result is false despite the flag.
    	return useNES && getNesUrl()!= null; 
    }
    
    /**
     * Reads the URL from the same source that useNesEmbeddeding picks for the flag, checking the
     * override preference again on its own.
     */
    public static String getNesUrl() {
    	String nesURL = null;
    	if (PreferenceService.getValue(EnvPreferences.OVERRIDE_CUA_NES_CONFIG)) {
    		nesURL = PreferenceService.getValue(EnvPreferences.NES_URL);
    	} else {
    		nesURL = ChmiAccess.getProfile().getNesURL();
    	}
    	// Both null and the empty string become null, so callers test only for null; a URL made of
    	// spaces is not empty and is returned as is.
    	return (nesURL==null || nesURL.isEmpty() ? null : nesURL);
    }
}
