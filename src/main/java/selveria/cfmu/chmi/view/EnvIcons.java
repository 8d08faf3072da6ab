/*
 * Holds classpath-absolute resource paths for the GIF icons, all in one icon folder, as shared
 * string constants. The leading slash makes Class.getResource resolve them from the classpath root
 * rather than from the caller's package.
 */
package selveria.cfmu.chmi.view;

/**
 * Icon resource paths for environment.
 */
public class EnvIcons {

	public static final String SELVERIA_CFMU_CHMI_VIEW_RESSOURCES_PROCESS_CONTENT_GIF = "/selveria/cfmu/chmi/view/icon/process_content.gif"; //$NON-NLS-1$
	public static final String SELVERIA_CFMU_CHMI_VIEW_RESSOURCES_PROCESS_CREATE_GIF = "/selveria/cfmu/chmi/view/icon/process_create.gif"; //$NON-NLS-1$
	public static final String SELVERIA_CFMU_CHMI_VIEW_RESSOURCES_PROCESS_CREATE_OTHER_GIF = "/selveria/cfmu/chmi/view/icon/process_create_other.gif"; //$NON-NLS-1$
	public static final String SELVERIA_CFMU_TV_NAME_EDIT_GIF = "/selveria/cfmu/chmi/view/icon/opticon_edit.gif"; //$NON-NLS-1$
	public static final String SELVERIA_CFMU_INFO_GIF = "/selveria/cfmu/chmi/view/icon/info.gif"; //$NON-NLS-1$
	
}
