package selveria.cfmu.chmi.view.env.ut;

import selveria.cfmu.chmi.view.env.common.DetailPanel;

import javax.swing.JPanel;

/**
 * The UtDetailPanel contains the different tabs 
 * for the Country, DPIO, ANSP, ATSS and entry node object types
 */
public class UtDetailPanel extends DetailPanel {	

	private static final long serialVersionUID = -2730948651919583685L;

	/** The Constant TAB_CO_INFO. */
	public static final String TAB_CO_INFO = "Info";

	/** The Constant TAB_CO_SPECIAL_DATES. */
	public static final String TAB_CO_SPECIAL_DATES = "Special Dates";

	/** The Constant TAB_REDUCED_INFO. */
	public static final String TAB_REDUCED_INFO = "Info";

	/** The Constant TAB_ANSP_INFO. */
	public static final String TAB_ANSP_INFO = "Info";

	/** The Constant TAB_DPIO_INFO. */
	public static final String TAB_DPIO_INFO = "Info";

	/** The Constant TAB_MSG_REQS_INFO. */
	public static final String TAB_MSG_REQS_INFO = "MsgReqs";

	/** The Constant TAB_ADDRESS_INFO. */
	public static final String TAB_ADDRESS_INFO = "Addresses";

	/** The Constant TAB_RELATED_DATA. */
	public static final String TAB_RELATED_DATA = "Related Data";
	
	/** The Constant TAB_RELATIONSHIPS. */
	public static final String TAB_RELATIONSHIPS = "Relationships";

	/** The Constant TAB_ATSS_INFO. */
	public static final String TAB_ATSS_INFO = "Info";
	
	/** The Constant TAB_ATSS_RELATIONSHIPS. */
	public static final String TAB_ATSS_RELATIONSHIPS = "Relationships";
	
	/** The Constant TAB_ATSS_BORDER_SSR. */
	public static final String TAB_ATSS_BORDER_SSR = "Border SSR Code Times";	
	
	/**
	 * Tab title for the aerodrome SSR code times panel.
	 */
	public static final String TAB_TWR_AERODROME_CODE_TIMES = "Aerodrome SSR Code Times";

	
	/** The Constant TAB_EN_ATSS_RELATIONSHIPS. */
	public static final String TAB_EN_ATSS_RELATIONSHIPS = "ATS Relationships";
	

	/** The Constant ID_CO_INFO_TAB. */
	public static final int ID_CO_INFO_TAB = 0;

	/** The Constant ID_CO_SPECIAL_DATES_TAB. */
	public static final int ID_CO_SPECIAL_DATES_TAB = 1;

	/** The Constant ID_REDUCED_INFO_TAB. */
	public static final int ID_REDUCED_INFO_TAB = 2;

	/** The Constant ID_ANSP_INFO_TAB. */
	public static final int ID_ANSP_INFO_TAB = 3;

	/** The Constant ID_DPIO_INFO_TAB. */
	public static final int ID_DPIO_INFO_TAB = 4;

	/** The Constant ID_MSG_REQS_TAB. */
	public static final int ID_MSG_REQS_TAB = 5;

	/** The Constant ID_ADDRESS_TAB. */
	public static final int ID_ADDRESS_TAB = 6;

	/** The Constant ID_RELATED_DATA_TAB. */
	public static final int ID_RELATED_DATA_TAB = 7;

	/** The Constant ID_RELATIONSHIPS_TAB. */
	public static final int ID_RELATIONSHIPS_TAB = 8;
	
	/** The Constant ID_ATSS_INFO_TAB. */
	public static final int ID_ATSS_INFO_TAB = 9;
	
	/** The Constant ID_ATSS_RELATIONSHIPS_TAB. */
	public static final int ID_ATSS_RELATIONSHIPS_TAB = 10;
	
	/** The Constant ID_ATSS_BORDER_SSR_TAB. */
	public static final int ID_ATSS_BORDER_SSR_TAB = 11;	
	
	/** The Id twr aerodrome code times. */
	public static final int ID_TWR_AERODROME_CODE_TIMES = 12;		
	
	/** The Constant ID_EN_ATSS_RELATIONSHIPS. */
	public static final int ID_EN_ATSS_RELATIONSHIPS = 13;	
					

	/* The panels presenting the data */
	private UtCountryInfoPanel countryInfoPanel;

	/** The country special dates panel. */
	private UtCountrySpecialDatesPanel countrySpecialDatesPanel;

	/** The reduced info panel. */
	private UtReducedInfoPanel reducedInfoPanel;

	/** The ansp info panel. */
	private AnspInfoPanel anspInfoPanel;

	/** The dpio info panel. */
	private DpioInfoPanel dpioInfoPanel;

	/** The ut reduced msg reqs panel. */
	private UtReducedMsgReqsPanel utReducedMsgReqsPanel;

	/** The ut related data panel. */
	private UtRelatedObjectsPanel utRelatedDataPanel;

	/** The ut reduced address panel. */
	private UtReducedAddressPanel utReducedAddressPanel;

	/** The ut relationships panel. */
	private UtRelationshipsPanel utRelationshipsPanel;
	
	/** The atss info panel. */
	private AtssInfoPanel atssInfoPanel;
	
	/** The atss relationships panel. */
	private AtssRelationshipsPanel atssRelationshipsPanel;
		
	/** The atss border SSR code times panel. */
	private AtssBorderSsrCodeTimesPanel atssBorderSsrCodeTimesPanel;
	
	/** The aerodrome SSR code times panel. */
	private TwrAerodromeSsrCodeTimesPanel twrAerodromeSsrCodeTimesPanel;	
	
	/** The en relationships panel. */
	private EntryNodeRelationshipsPanel enRelationshipsPanel;	

	/**
	 * Constructor
	 */
	public UtDetailPanel() {
		countryInfoPanel = new UtCountryInfoPanel();
		countrySpecialDatesPanel = new UtCountrySpecialDatesPanel();
		reducedInfoPanel = new UtReducedInfoPanel();
		anspInfoPanel = new AnspInfoPanel();
		dpioInfoPanel = new DpioInfoPanel();
		utReducedMsgReqsPanel = new UtReducedMsgReqsPanel();
		utRelatedDataPanel = new UtRelatedObjectsPanel();
		utReducedAddressPanel = new UtReducedAddressPanel();
		utRelationshipsPanel = new UtRelationshipsPanel();
		atssInfoPanel = new AtssInfoPanel();
		atssRelationshipsPanel = new AtssRelationshipsPanel();
		atssBorderSsrCodeTimesPanel = new AtssBorderSsrCodeTimesPanel();
		twrAerodromeSsrCodeTimesPanel = new TwrAerodromeSsrCodeTimesPanel();
		enRelationshipsPanel = new EntryNodeRelationshipsPanel();

		this.addTab(TAB_CO_INFO, countryInfoPanel);
		this.addTab(TAB_CO_SPECIAL_DATES, countrySpecialDatesPanel);
		this.addTab(TAB_REDUCED_INFO, reducedInfoPanel);
		this.addTab(TAB_ANSP_INFO, anspInfoPanel);
		this.addTab(TAB_DPIO_INFO, dpioInfoPanel);
		this.addTab(TAB_MSG_REQS_INFO, utReducedMsgReqsPanel);
		this.addTab(TAB_ATSS_INFO, atssInfoPanel);
		this.addTab(TAB_ADDRESS_INFO, utReducedAddressPanel);
		this.addTab(TAB_RELATED_DATA, utRelatedDataPanel);
		this.addTab(TAB_RELATIONSHIPS, utRelationshipsPanel);
		this.addTab(TAB_ATSS_RELATIONSHIPS, atssRelationshipsPanel);
		this.addTab(TAB_ATSS_BORDER_SSR, atssBorderSsrCodeTimesPanel);
		this.addTab(TAB_EN_ATSS_RELATIONSHIPS, enRelationshipsPanel);
		this.addTab(TAB_TWR_AERODROME_CODE_TIMES, twrAerodromeSsrCodeTimesPanel);
		
	}

	@Override
	public String[] getTabNames() {
		final String[] result = { UtDetailPanel.TAB_CO_INFO,
				UtDetailPanel.TAB_CO_SPECIAL_DATES,
				UtDetailPanel.TAB_REDUCED_INFO,
				UtDetailPanel.TAB_ANSP_INFO,
				UtDetailPanel.TAB_DPIO_INFO,
				UtDetailPanel.TAB_MSG_REQS_INFO,
				UtDetailPanel.TAB_ADDRESS_INFO,
				UtDetailPanel.TAB_RELATED_DATA,
				UtDetailPanel.TAB_RELATIONSHIPS,
				UtDetailPanel.TAB_ATSS_INFO,
				UtDetailPanel.TAB_ATSS_RELATIONSHIPS,
				UtDetailPanel.TAB_ATSS_BORDER_SSR,
				UtDetailPanel.TAB_TWR_AERODROME_CODE_TIMES,
				UtDetailPanel.TAB_EN_ATSS_RELATIONSHIPS
		};
		return result;
	}

	@Override
	public JPanel getPanelFromTabId(int tabId) {
		if (tabId == UtDetailPanel.ID_CO_INFO_TAB) {
			return countryInfoPanel;
		} else if (tabId == UtDetailPanel.ID_CO_SPECIAL_DATES_TAB) {
			return countrySpecialDatesPanel;
		} else if (tabId == UtDetailPanel.ID_REDUCED_INFO_TAB) {
			return reducedInfoPanel;
		} else if (tabId == UtDetailPanel.ID_ANSP_INFO_TAB) {
			return anspInfoPanel;
		} else if (tabId == UtDetailPanel.ID_DPIO_INFO_TAB) {
			return dpioInfoPanel;
		} else if (tabId == UtDetailPanel.ID_MSG_REQS_TAB) {
			return utReducedMsgReqsPanel;
		} else if (tabId == UtDetailPanel.ID_RELATED_DATA_TAB) {
			return utRelatedDataPanel;
		} else if (tabId == UtDetailPanel.ID_ADDRESS_TAB) {
			return utReducedAddressPanel;
		} else if (tabId == UtDetailPanel.ID_RELATIONSHIPS_TAB) {
			return utRelationshipsPanel;
		} else if (tabId == UtDetailPanel.ID_ATSS_INFO_TAB) {
			return atssInfoPanel;
 		} else if (tabId == UtDetailPanel.ID_ATSS_RELATIONSHIPS_TAB) {
			return atssRelationshipsPanel;
 		} else if (tabId == UtDetailPanel.ID_ATSS_BORDER_SSR_TAB) {
			return atssBorderSsrCodeTimesPanel;
 		} else if (tabId == UtDetailPanel.ID_TWR_AERODROME_CODE_TIMES) {
			return twrAerodromeSsrCodeTimesPanel;
 		} else if (tabId == UtDetailPanel.ID_EN_ATSS_RELATIONSHIPS) {
			return enRelationshipsPanel;
 		} else {
			throw new IllegalArgumentException("Invalid tab Id");
		}
	}

	@Override
	public int getTabIdFromPanel(JPanel panel) {
		if (panel == countryInfoPanel) {
			return UtDetailPanel.ID_CO_INFO_TAB;
		} else if (panel == countrySpecialDatesPanel) {
			return UtDetailPanel.ID_CO_SPECIAL_DATES_TAB;
		} else if (panel == reducedInfoPanel) {
			return UtDetailPanel.ID_REDUCED_INFO_TAB;
		} else if (panel == anspInfoPanel) {
			return UtDetailPanel.ID_ANSP_INFO_TAB;
		} else if (panel == dpioInfoPanel) {
			return UtDetailPanel.ID_DPIO_INFO_TAB;
		} else if (panel == utReducedMsgReqsPanel) {
			return UtDetailPanel.ID_MSG_REQS_TAB;
		} else if (panel == utRelatedDataPanel) {
			return UtDetailPanel.ID_RELATED_DATA_TAB;
		} else if (panel == utReducedAddressPanel) {
			return UtDetailPanel.ID_ADDRESS_TAB;
		}else if (panel == utRelationshipsPanel) {
			return UtDetailPanel.ID_RELATIONSHIPS_TAB;
		}else if (panel == atssInfoPanel) {
			return UtDetailPanel.ID_ATSS_INFO_TAB;
		}else if (panel == atssRelationshipsPanel) {
			return UtDetailPanel.ID_ATSS_RELATIONSHIPS_TAB;
		}else if (panel == atssBorderSsrCodeTimesPanel) {
			return UtDetailPanel.ID_ATSS_BORDER_SSR_TAB;
		}else if (panel == twrAerodromeSsrCodeTimesPanel) {
			return UtDetailPanel.ID_TWR_AERODROME_CODE_TIMES;
		}else if (panel == enRelationshipsPanel) {
			return UtDetailPanel.ID_EN_ATSS_RELATIONSHIPS;
		} else {
			throw new IllegalArgumentException("Invalid panel");
		}
	}

	/**
	 * Gets the country info panel.
	 *
	 * @return the country info panel
	 */
	public UtCountryInfoPanel getCountryInfoPanel() {
		return countryInfoPanel;
	}

	/**
	 * Gets the ansp info panel.
	 *
	 * @return the ansp info panel
	 */
	public AnspInfoPanel getAnspInfoPanel() {
		return anspInfoPanel;
	}

	/**
	 * Gets the dpio info panel.
	 *
	 * @return the dpio info panel
	 */
	public DpioInfoPanel getDpioInfoPanel() {
		return dpioInfoPanel;
	}

	/**
	 * Gets the country special dates panel.
	 *
	 * @return the country special dates panel
	 */
	public UtCountrySpecialDatesPanel getCountrySpecialDatesPanel() {
		return countrySpecialDatesPanel;
	}

	/**
	 * Gets the reduced info panel.
	 *
	 * @return the reduced info panel
	 */
	public UtReducedInfoPanel getReducedInfoPanel() {
		return reducedInfoPanel;
	}
	
	/**
	 * Gets the ut reduced msg reqs panel.
	 *
	 * @return the ut reduced msg reqs panel
	 */
	public UtReducedMsgReqsPanel getUtReducedMsgReqsPanel() {
		return utReducedMsgReqsPanel;
	}
	
	/**
	 * Gets the reduced address panel.
	 *
	 * @return the reduced address panel
	 */
	public UtReducedAddressPanel getReducedAddressPanel() {
		return utReducedAddressPanel;
	}
	
	/**
	 * Gets the related objects panel.
	 *
	 * @return the related objects panel
	 */
	public UtRelatedObjectsPanel getRelatedObjectsPanel() {
		return utRelatedDataPanel;
	}	

	/**
	 * Gets the relationships panel.
	 *
	 * @return the relationships panel
	 */
	public UtRelationshipsPanel getRelationshipsPanel() {
		return utRelationshipsPanel;
	}		
	
	/**
	 * Gets the atss info panel.
	 *
	 * @return the atss info panel
	 */
	public AtssInfoPanel getAtssInfoPanel() {
		return atssInfoPanel;
	}	
	
	/**
	 * Gets the atss relationships panel.
	 *
	 * @return the atss relationships panel
	 */
	public AtssRelationshipsPanel getAtssRelationshipsPanel() {
		return atssRelationshipsPanel;
	}	
	
	/**
	 * Gets the atss border SSR code times panel.
	 *
	 * @return the atss border SSR code times panel
	 */
	public AtssBorderSsrCodeTimesPanel getAtssBorderSsrCodeTimesPanel() {
		return atssBorderSsrCodeTimesPanel;
	}	
	
	/**
	 * Gets the twr aerodrome SSR code times panel.
	 *
	 * @return the twr aerodrome SSR code times panel
	 */
	public TwrAerodromeSsrCodeTimesPanel getTwrAerodromeSsrCodeTimesPanel() {
		return twrAerodromeSsrCodeTimesPanel;
	}	
	
	/**
	 * Gets the entry node relationships panel.
	 *
	 * @return the entry node relationships panel
	 */
	public EntryNodeRelationshipsPanel getEntryNodeRelationshipsPanel() {
		return enRelationshipsPanel;
	}	
	
	
}// end of class
