package selveria.cfmu.chmi.view.component;

import java.awt.Color;
import java.awt.Dimension;

/**
 * Colours and sizes shared by the ENV views.
 */
public final class UiConstants {

    /** Background of a mandatory field. */
    public static final Color MANDATORY_COLOR = new Color(255, 255, 200);

    /** Background of an optional field. */
    public static final Color COMPONENTS_DEFAULT_BACKGROUND_COLOR = Color.white;

    /** Size of the query panel. */
    public static final Dimension QUERY_PANEL_DIMENSION = new Dimension(620, 560);

    /** Size of the object type buttons of the query panel: the 14 of them fit in one row of the panel. */
    public static final Dimension QUERY_BUTTON_DIMENSION = new Dimension(36, 25);

    /** Sizes of the detail panels, one per object type. */
    public static final Dimension DETAIL_PANEL_AB_DIMENSION = new Dimension(760, 620);
    /**
     * Detail panels use three sizes: 760x620, 820x700 and 900x760. Each type has its own constant,
     * so one can change alone.
     */
    public static final Dimension DETAIL_PANEL_AC_DIMENSION = new Dimension(760, 620);
    public static final Dimension DETAIL_PANEL_AD_DIMENSION = new Dimension(820, 700);
    public static final Dimension DETAIL_PANEL_AS_DIMENSION = new Dimension(820, 700);
    public static final Dimension DETAIL_PANEL_AZ_DIMENSION = new Dimension(760, 620);
    public static final Dimension DETAIL_PANEL_FW_DIMENSION = new Dimension(760, 620);
    public static final Dimension DETAIL_PANEL_OTS_DIMENSION = new Dimension(820, 700);
    public static final Dimension DETAIL_PANEL_PT_DIMENSION = new Dimension(820, 700);
    public static final Dimension DETAIL_PANEL_RG_DIMENSION = new Dimension(760, 620);
    public static final Dimension DETAIL_PANEL_RL_DIMENSION = new Dimension(760, 620);
    /**
     * RS, RT and UT take the largest size, 900x760.
     */
    public static final Dimension DETAIL_PANEL_RS_DIMENSION = new Dimension(900, 760);
    public static final Dimension DETAIL_PANEL_RT_DIMENSION = new Dimension(900, 760);
    public static final Dimension DETAIL_PANEL_TV_DIMENSION = new Dimension(820, 700);
    public static final Dimension DETAIL_PANEL_UT_DIMENSION = new Dimension(900, 760);
    public static final Dimension DETAIL_PANEL_VS_DIMENSION = new Dimension(760, 620);

    /**
     * No instances are made; the class only holds constants.
     */
    private UiConstants() {
    }
}
