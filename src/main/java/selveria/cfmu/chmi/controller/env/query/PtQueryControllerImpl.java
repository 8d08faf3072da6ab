/*
 * Drives the point query panel. It wires three tabs (criteria, where-used, located-in) so that
 * typing in the text fields or clicking the checkboxes raises a property change. It reads the
 * selected tab to pick which query applies and turns the widgets' contents into parameter objects
 * for foreground tasks. The three ID fields share one text document, so an identifier typed on any
 * tab serves every tab's query. The queryReadyFor* methods report readiness from the same widget
 * state that display, modify and create later read. Whether the located-in tab exists, and its
 * fixed reference date, follow the data release through arrangeTabs.
 */
package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.airspace.iem.PointType;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.task.env.query.EnvObjectCreateTask;
import selveria.cfmu.chmi.task.env.query.pt.PtCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.pt.PtLocatedInQueryTask;
import selveria.cfmu.chmi.task.env.query.pt.PtWhereUsedQueryTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.chmi.view.env.query.PtQueryPanel;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.PointNvaType;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.common.LocatedInQueryParameters;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;
import selveria.cfmu.cua.domain.env.pt.AssignedAirspace;
import selveria.cfmu.cua.domain.env.pt.BdyPoint;
import selveria.cfmu.cua.domain.env.pt.BdyPointState;
import selveria.cfmu.cua.domain.env.pt.CorPoint;
import selveria.cfmu.cua.domain.env.pt.CorPointState;
import selveria.cfmu.cua.domain.env.pt.GeoPoint;
import selveria.cfmu.cua.domain.env.pt.GeoPointState;
import selveria.cfmu.cua.domain.env.pt.IcpPoint;
import selveria.cfmu.cua.domain.env.pt.IcpPointState;
import selveria.cfmu.cua.domain.env.pt.NvaPoint;
import selveria.cfmu.cua.domain.env.pt.NvaPointState;
import selveria.cfmu.cua.domain.env.pt.Point;
import selveria.cfmu.cua.domain.env.pt.PointState;
import selveria.cfmu.cua.domain.env.pt.PtQueryParameters;
import selveria.cfmu.cua.domain.env.pt.PwpPoint;
import selveria.cfmu.cua.domain.env.pt.PwpPointState;
import selveria.cfmu.cua.domain.env.pt.RfpPoint;
import selveria.cfmu.cua.domain.env.pt.RfpPointState;
import selveria.cfmu.cua.domain.env.pt.TerPoint;
import selveria.cfmu.cua.domain.env.pt.TerPointState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Bound to the PT object-type context through the superclass; the panel is built once in the
 * constructor and the reference to it is dropped on disposal.
 */
public class PtQueryControllerImpl extends
		EnvQueryByTypeControllerImpl<PtQueryControllerStub> implements
		PtQueryController {

	/**
	 * The tabbed panel that every widget read goes through; set to null when the controller
	 * reaches DISPOSED, so later calls that touch it fail.
	 */
	private PtQueryPanel view;
	/**
	 * One formatter both writes and parses the located-in reference date, so text this controller
	 * puts in the read-only field parses back; the pattern keeps only the day.
	 */
	private final EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");

	/**
	 * arrangeTabs runs before initViewProperties so the located-in tab, when allowed, already
	 * exists when listeners are attached; initViewProperties then rewrites the reference date and
	 * clears all three tabs.
	 */
	public PtQueryControllerImpl() {
		super(EnvObjectTypeContext.PT);
		view = new PtQueryPanel();
		arrangeTabs(getDataRelease());
		initViewProperties();
	}

	/**
	 * Attaches listeners so that edits to the text fields and checkboxes end in
	 * firePropertyChanged, letting readiness be re-evaluated, then fills the reference date and
	 * resets every tab.
	 */
	private void initViewProperties() {
		// Add listeners
		view.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				firePropertyChanged();
			}
		});

		view.getCriteriaIdTextField().getDocument().addDocumentListener(
				new DocumentListener() {

					@Override
					public void insertUpdate(DocumentEvent e) {
						firePropertyChanged();
					}

					@Override
					public void removeUpdate(DocumentEvent e) {
						firePropertyChanged();
					}

					// Left empty because changedUpdate reports attribute changes, not text
					// changes; insertUpdate and removeUpdate cover text edits of a plain text
					// field.
					@Override
					public void changedUpdate(DocumentEvent e) {
					}
				});

		view.getNameTextField().getDocument().addDocumentListener(
				new DocumentListener() {

					@Override
					public void insertUpdate(DocumentEvent e) {
						firePropertyChanged();
					}

					@Override
					public void removeUpdate(DocumentEvent e) {
						firePropertyChanged();
					}

					@Override
					public void changedUpdate(DocumentEvent e) {
					}
				});
		view.getOldDbePointIdTextField().getDocument().addDocumentListener(
				new DocumentListener() {

					@Override
					public void insertUpdate(DocumentEvent e) {
						firePropertyChanged();
					}

					@Override
					public void removeUpdate(DocumentEvent e) {
						firePropertyChanged();
					}

					@Override
					public void changedUpdate(DocumentEvent e) {
					}
				});
		// One shared listener serves every per-type checkbox; the 'All' boxes get their own
		// listeners because they must also set their sibling boxes.
		ActionListener componentListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				firePropertyChanged();
			}
		};
		// Both ID fields take over the criteria field's document, so the three fields show the
		// same text and the criteria document listener above already reports edits made on any
		// tab; clearing one ID field clears all three.
		view.getWhereUsedIdTextField().setDocument(
				view.getCriteriaIdTextField().getDocument());
		view.getLocatedInIdTextField().setDocument(
				view.getCriteriaIdTextField().getDocument());
		view.getNvaTypeCheckbox().addActionListener(componentListener);
		view.getPwpTypeCheckbox().addActionListener(componentListener);
		view.getIcpTypeCheckbox().addActionListener(componentListener);
		view.getGeoTypeCheckbox().addActionListener(componentListener);
		view.getRfpTypeCheckbox().addActionListener(componentListener);
		view.getCorTypeCheckbox().addActionListener(componentListener);
		view.getTerTypeCheckbox().addActionListener(componentListener);
		view.getBdyTypeCheckbox().addActionListener(componentListener);
		// setSelected on the sibling boxes fires no ActionEvent, so setAllCriteriaTypesSelected
		// fires the property change itself rather than relying on componentListener.
		view.getAllTypesCheckbox().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setAllCriteriaTypesSelected(view.getAllTypesCheckbox()
						.isSelected());
			}
		});
		view.getWhereUsedAirblockCheckBox().addActionListener(
				componentListener);
		view.getWhereUsedAirspaceCheckBox().addActionListener(componentListener);
		view.getWhereUsedFlowCheckBox().addActionListener(componentListener);
		view.getWhereUsedOtsRouteCheckbox().addActionListener(
				componentListener);
		view.getWhereUsedRouteCheckbox().addActionListener(componentListener);
		view.getWhereUsedPointCheckbox().addActionListener(componentListener);
		view.getWhereUsedRefLocCheckBox().addActionListener(componentListener);
		view.getWhereUsedUnitCheckBox().addActionListener(componentListener);
		view.getWhereUsedRestrictionCheckbox().addActionListener(
				componentListener);
		view.getWhereUsedAllCheckBox().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setAllWhereUsedTypesSelected(view.getWhereUsedAllCheckBox()
						.isSelected());
			}
		});

		view.getLocatedInSectorCheckBox().addActionListener(componentListener);
		view.getLocatedInAoiCheckbox().addActionListener(componentListener);
		view.getLocatedInAopCheckbox().addActionListener(componentListener);
		view.getLocatedInAreaCheckbox().addActionListener(componentListener);
		view.getLocatedInAuaCheckBox().addActionListener(componentListener);
		view.getLocatedInAuagCheckbox().addActionListener(componentListener);
		view.getLocatedInCrsaCheckbox().addActionListener(componentListener);
		view.getLocatedInErsaCheckBox().addActionListener(componentListener);
		view.getLocatedInIrCheckBox().addActionListener(componentListener);
		view.getLocatedInNasCheckBox().addActionListener(componentListener);
		view.getLocatedInRegionCheckbox().addActionListener(componentListener);
		view.getLocatedInAllCheckbox().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setAllLocatedInTypesSelected(view.getLocatedInAllCheckbox()
						.isSelected());
			}
		});
		// Probes whether the desktop manager is set up; getInstance throwing IllegalStateException
		// is the only signal used to decide where the reference date comes from.
		boolean chmiCtrlInitialized;
		try {
			DesktopManager.getInstance(); // throws IllegalStateException if controller not initialized
			chmiCtrlInitialized = true;
		} catch (IllegalStateException ise) {
			chmiCtrlInitialized = false;
		}
		DateTime currentAiracStart;
		if(chmiCtrlInitialized) {
			// The reference date shown on the located-in tab is the release date of the current
			// data release; arrangeTabs refreshes it when the data release changes.
			currentAiracStart = DateHelper.createDateTime(ChmiAccess.getChmiControllerInstance().getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate().getTime());
		} else {
			// fallback value when the CHMI controller is not initialized
			currentAiracStart = DateHelper.EPOCH;
		}
		// The field is made read-only, so the text written here or by arrangeTabs is the only
		// value getLocatedInQueryParams parses.
		view.getLocatedInRefDateTextField().setText(dateFormat.format(currentAiracStart));
		view.getLocatedInRefDateTextField().setEditable(false);
		// Resetting all tabs last means a new controller starts with empty IDs, names and type
		// boxes, whatever the tab setup did before.
		clearCriteria();
		clearWhereUsed();
		clearLocatedIn();
	}

	/**
	 * Copies the where-used 'All' box state onto the nine where-used type boxes; the 'All' box
	 * itself is left as the user set it.
	 */
	private void setAllWhereUsedTypesSelected(boolean selected) {
		view.getWhereUsedAirblockCheckBox().setSelected(selected);
		view.getWhereUsedAirspaceCheckBox().setSelected(selected);
		view.getWhereUsedFlowCheckBox().setSelected(selected);
		view.getWhereUsedOtsRouteCheckbox().setSelected(selected);
		view.getWhereUsedRouteCheckbox().setSelected(selected);
		view.getWhereUsedPointCheckbox().setSelected(selected);
		view.getWhereUsedRefLocCheckBox().setSelected(selected);
		view.getWhereUsedUnitCheckBox().setSelected(selected);
		view.getWhereUsedRestrictionCheckbox().setSelected(selected);
		// Needed because setSelected above fires no ActionEvent, so componentListener never runs
		// for these changes.
		firePropertyChanged();
	}

	/**
	 * Copies the criteria 'All' box state onto the eight point-type boxes, then reports the change
	 * once.
	 */
	private void setAllCriteriaTypesSelected(boolean selected) {
		view.getNvaTypeCheckbox().setSelected(selected);
		view.getPwpTypeCheckbox().setSelected(selected);
		view.getIcpTypeCheckbox().setSelected(selected);
		view.getGeoTypeCheckbox().setSelected(selected);
		view.getRfpTypeCheckbox().setSelected(selected);
		view.getCorTypeCheckbox().setSelected(selected);
		view.getTerTypeCheckbox().setSelected(selected);
		view.getBdyTypeCheckbox().setSelected(selected);
		firePropertyChanged();
	}

	/**
	 * Copies the located-in 'All' box state onto the eleven airspace-type boxes, then reports the
	 * change once.
	 */
	private void setAllLocatedInTypesSelected(boolean selected) {
		view.getLocatedInSectorCheckBox().setSelected(selected);
		view.getLocatedInAoiCheckbox().setSelected(selected);
		view.getLocatedInAopCheckbox().setSelected(selected);
		view.getLocatedInAreaCheckbox().setSelected(selected);
		view.getLocatedInAuaCheckBox().setSelected(selected);
		view.getLocatedInAuagCheckbox().setSelected(selected);
		view.getLocatedInCrsaCheckbox().setSelected(selected);
		view.getLocatedInErsaCheckBox().setSelected(selected);
		view.getLocatedInIrCheckBox().setSelected(selected);
		view.getLocatedInNasCheckBox().setSelected(selected);
		view.getLocatedInRegionCheckbox().setSelected(selected);
		firePropertyChanged();
	}

	/**
	 * Plot availability depends only on whether the point object type is plottable, not on the
	 * current tab or selection.
	 */
	public boolean canBePlotted() {
		return EnvUtil.isPlottable(EnvObjectType.POINT);
	}

	/**
	 * Only the visible tab is reset; a tab title matching none of the three makes this a no-op.
	 * Because the ID document is shared, clearing any tab also empties the ID shown on the other
	 * tabs.
	 */
	public void clear() {
		if (isCriteriaQuery()) {
			clearCriteria();
			refreshViewState();
			firePropertyChanged();
		} else if (isWhereUsedQuery()) {
			clearWhereUsed();
			refreshViewState();
			firePropertyChanged();
		} else if (isLocatedInQuery()) {
			clearLocatedIn();
			refreshViewState();
			firePropertyChanged();
		}
	}

	/**
	 * Clears the shared ID document and the where-used type boxes; the where-used 'All' box is not
	 * touched.
	 */
	private void clearWhereUsed() {
		view.getWhereUsedIdTextField().setText("");
		boolean selected = false;
		view.getWhereUsedAirblockCheckBox().setSelected(selected);
		view.getWhereUsedAirspaceCheckBox().setSelected(selected);
		view.getWhereUsedFlowCheckBox().setSelected(selected);
		view.getWhereUsedOtsRouteCheckbox().setSelected(selected);
		view.getWhereUsedRouteCheckbox().setSelected(selected);
		view.getWhereUsedPointCheckbox().setSelected(selected);
		view.getWhereUsedRefLocCheckBox().setSelected(selected);
		view.getWhereUsedUnitCheckBox().setSelected(selected);
		view.getWhereUsedRestrictionCheckbox().setSelected(selected);
	}

	/**
	 * Also resets the oceanic option to null, which getCriteriaQueryParameters treats as no
	 * oceanic filter.
	 */
	private void clearCriteria() {
		view.getCriteriaIdTextField().setText("");
		boolean selected = false;
		view.getNvaTypeCheckbox().setSelected(selected);
		view.getPwpTypeCheckbox().setSelected(selected);
		view.getIcpTypeCheckbox().setSelected(selected);
		view.getGeoTypeCheckbox().setSelected(selected);
		view.getRfpTypeCheckbox().setSelected(selected);
		view.getCorTypeCheckbox().setSelected(selected);
		view.getTerTypeCheckbox().setSelected(selected);
		view.getBdyTypeCheckbox().setSelected(selected);
		view.getNameTextField().setText("");
		view.getOldDbePointIdTextField().setText("");
		view.getOceanicOptionPanel().setSelected(null);
	}

	/**
	 * Clears through the criteria field, which holds the same document as the located-in ID field;
	 * the reference date text is kept.
	 */
	private void clearLocatedIn() {
		view.getCriteriaIdTextField().setText("");
		boolean selected = false;
		view.getLocatedInSectorCheckBox().setSelected(selected);
		view.getLocatedInAoiCheckbox().setSelected(selected);
		view.getLocatedInAopCheckbox().setSelected(selected);
		view.getLocatedInAreaCheckbox().setSelected(selected);
		view.getLocatedInAuaCheckBox().setSelected(selected);
		view.getLocatedInAuagCheckbox().setSelected(selected);
		view.getLocatedInCrsaCheckbox().setSelected(selected);
		view.getLocatedInErsaCheckBox().setSelected(selected);
		view.getLocatedInIrCheckBox().setSelected(selected);
		view.getLocatedInNasCheckBox().setSelected(selected);
		view.getLocatedInRegionCheckbox().setSelected(selected);
	}

	/**
	 * Collects checked point types in the fixed order NVA, PWP, ICP, GEO, RFP, COR, TER, BDY.
	 * Returns an empty array when none is checked; getCriteriaQueryParameters reads that as no
	 * type filter, and create and queryReadyForCreate read it as not exactly one type.
	 */
	private PointType[] getSelectedCriteriaPointTypes() {
		List<PointType> selected = new ArrayList<PointType>();
		if (view.getNvaTypeCheckbox().isSelected())
			selected.add(PointType.NVA);
		if (view.getPwpTypeCheckbox().isSelected())
			selected.add(PointType.PWP);
		if (view.getIcpTypeCheckbox().isSelected())
			selected.add(PointType.ICP);
		if (view.getGeoTypeCheckbox().isSelected())
			selected.add(PointType.GEO);
		if (view.getRfpTypeCheckbox().isSelected())
			selected.add(PointType.RFP);
		if (view.getCorTypeCheckbox().isSelected())
			selected.add(PointType.COR);
		if (view.getTerTypeCheckbox().isSelected())
			selected.add(PointType.TER);
		if (view.getBdyTypeCheckbox().isSelected())
			selected.add(PointType.BDY);
		PointType[] array = new PointType[selected.size()];
		selected.toArray(array);
		return array;
	}

	/**
	 * Builds the object types the where-used query searches; ROUTE is appended last although its
	 * box is wired earlier. The array is empty when nothing is checked, which queryReadyForDisplay
	 * rejects.
	 */
	private selveria.cfmu.cua.domain.env.EnvObjectType[] getWhereUsedTypes() {
		List<selveria.cfmu.cua.domain.env.EnvObjectType> selected = new ArrayList<selveria.cfmu.cua.domain.env.EnvObjectType>();
		if (view.getWhereUsedAirblockCheckBox().isSelected())
			selected.add(selveria.cfmu.cua.domain.env.EnvObjectType.AIRBLOCK);
		if (view.getWhereUsedAirspaceCheckBox().isSelected())
			selected.add(selveria.cfmu.cua.domain.env.EnvObjectType.AIRSPACE);
		if (view.getWhereUsedFlowCheckBox().isSelected())
			selected.add(selveria.cfmu.cua.domain.env.EnvObjectType.FLOW);
		if (view.getWhereUsedOtsRouteCheckbox().isSelected())
			selected.add(selveria.cfmu.cua.domain.env.EnvObjectType.OTSROUTE);
		if (view.getWhereUsedPointCheckbox().isSelected())
			selected.add(selveria.cfmu.cua.domain.env.EnvObjectType.POINT);
		if (view.getWhereUsedRefLocCheckBox().isSelected())
			selected.add(selveria.cfmu.cua.domain.env.EnvObjectType.REFLOC);
		if (view.getWhereUsedUnitCheckBox().isSelected())
			selected.add(selveria.cfmu.cua.domain.env.EnvObjectType.UNIT);
		if (view.getWhereUsedRestrictionCheckbox().isSelected())
			selected.add(selveria.cfmu.cua.domain.env.EnvObjectType.RESTRICTION);
		if (view.getWhereUsedRouteCheckbox().isSelected())
			selected.add(selveria.cfmu.cua.domain.env.EnvObjectType.ROUTE);
		selveria.cfmu.cua.domain.env.EnvObjectType[] array = new selveria.cfmu.cua.domain.env.EnvObjectType[selected
				.size()];
		selected.toArray(array);
		return array;
	}

	/**
	 * Maps the eleven located-in boxes to airspace types, SECTOR last; an empty result makes
	 * queryReadyForDisplay return false on that tab.
	 */
	private AirspaceType[] getSelectedLocatedInAirspaceTypes() {
		List<AirspaceType> selected = new ArrayList<AirspaceType>();
		if (view.getLocatedInAoiCheckbox().isSelected())
			selected.add(AirspaceType.AOI);
		if (view.getLocatedInAopCheckbox().isSelected())
			selected.add(AirspaceType.AOP);
		if (view.getLocatedInAreaCheckbox().isSelected())
			selected.add(AirspaceType.AREA);
		if (view.getLocatedInAuaCheckBox().isSelected())
			selected.add(AirspaceType.AUA);
		if (view.getLocatedInAuagCheckbox().isSelected())
			selected.add(AirspaceType.AUAG);
		if (view.getLocatedInCrsaCheckbox().isSelected())
			selected.add(AirspaceType.CRSA);
		if (view.getLocatedInErsaCheckBox().isSelected())
			selected.add(AirspaceType.ERSA);
		if (view.getLocatedInIrCheckBox().isSelected())
			selected.add(AirspaceType.IR);
		if (view.getLocatedInNasCheckBox().isSelected())
			selected.add(AirspaceType.NAS);
		if (view.getLocatedInRegionCheckbox().isSelected())
			selected.add(AirspaceType.REGION);
		if (view.getLocatedInSectorCheckBox().isSelected())
			selected.add(AirspaceType.SECTOR);
		AirspaceType[] array = new AirspaceType[selected.size()];
		selected.toArray(array);
		return array;
	}

	/**
	 * Builds a new point from the criteria tab. The concrete point and state classes follow the
	 * single checked type, the ID and name fields supply business ID and name, and the given
	 * period becomes the state's validity. The data release and the two flags are not read here.
	 */
	public void create(ChmiDataRelease dr, Period period, boolean showData,
			boolean plot) {
		// Only the criteria tab carries the type and name input needed here, so any other tab
		// throws.
		if (!isCriteriaQuery())
			throw new IllegalStateException(
					"Modification can only occur with criteria query");
		PointHeader ref = new BasicPointHeader();
		Point pointObj;
		PointState stateObj;
		// Each branch needs exactly one checked type; with none, several, or BDY alone, the final
		// else builds a boundary point. Example: NVA and PWP both checked gives length 2, so every
		// branch fails and a BdyPoint results.
		if (getSelectedCriteriaPointTypes().length == 1
				&& getSelectedCriteriaPointTypes()[0] == PointType.NVA) {
			// Navaid states start with a VOR_DME aid and factory-made magnetic variation and
			// variation date, so those fields are filled on the new object.
			pointObj = new NvaPoint();
			stateObj = new NvaPointState();
			((NvaPointState) stateObj)
					.setNavigationAid(PointNvaType.VOR_DME);
			((NvaPointState) stateObj)
					.setMagneticVariation(ComplexModelObjectFactory
							.createGeoAngle());
			((NvaPointState) stateObj)
					.setMvDate(ComplexModelObjectFactory.createDateTime());
		} else if (getSelectedCriteriaPointTypes().length == 1
				&& getSelectedCriteriaPointTypes()[0] == PointType.PWP) {
			pointObj = new PwpPoint();
			stateObj = new PwpPointState();
		} else if (getSelectedCriteriaPointTypes().length == 1
				&& getSelectedCriteriaPointTypes()[0] == PointType.ICP) {
			pointObj = new IcpPoint();
			stateObj = new IcpPointState();
		} else if (getSelectedCriteriaPointTypes().length == 1
				&& getSelectedCriteriaPointTypes()[0] == PointType.GEO) {
			pointObj = new GeoPoint();
			stateObj = new GeoPointState();
		} else if (getSelectedCriteriaPointTypes().length == 1
				&& getSelectedCriteriaPointTypes()[0] == PointType.RFP) {
			// The reference point starts as a factory reference of type POINT, with bearing and
			// distance both zero.
			pointObj = new RfpPoint();
			stateObj = new RfpPointState();
			((RfpPointState) stateObj)
					.setRefPoint(ComplexModelObjectFactory
							.createEnvObjectRef(EnvObjectType.POINT));
			((RfpPointState) stateObj).setBearing(0);
			((RfpPointState) stateObj).setDistance(0);
		} else if (getSelectedCriteriaPointTypes().length == 1
				&& getSelectedCriteriaPointTypes()[0] == PointType.COR) {
			pointObj = new CorPoint();
			stateObj = new CorPointState();
		} else if (getSelectedCriteriaPointTypes().length == 1
				&& getSelectedCriteriaPointTypes()[0] == PointType.TER) {
			// Terminal points get a factory aerodrome reference and an explicitly null sequence
			// number.
			pointObj = new TerPoint();
			stateObj = new TerPointState();
			((TerPointState) stateObj).setAerodrome(ComplexModelObjectFactory
					.createEnvObjectRef(EnvObjectType.AERODROME));
			((TerPointState) stateObj).setSequenceNumberNull();
		} else {
			// Boundary points get factory airspace references for both FIR fields.
			pointObj = new BdyPoint();
			stateObj = new BdyPointState();
			((BdyPointState) stateObj)
					.setFir1(ComplexModelObjectFactory
							.createEnvObjectRef(EnvObjectType.AIRSPACE));
			((BdyPointState) stateObj)
					.setFir2(ComplexModelObjectFactory
							.createEnvObjectRef(EnvObjectType.AIRSPACE));
		}
		// Boundary, terminal and reference point states receive an empty business ID rather than
		// the typed one. Every other type takes the ID field text as typed, untrimmed, for both
		// the point and its header.
		if (!(stateObj instanceof BdyPointState)
				&& !(stateObj instanceof TerPointState)
				&& !(stateObj instanceof RfpPointState)) {
			pointObj.setBid(view.getCriteriaIdTextField().getText());
			EnvObjectHeaderHelper.setBusinessId(ref, view.getCriteriaIdTextField()
					.getText());
		} else {
			pointObj.setBid("");
			EnvObjectHeaderHelper.setBusinessId(ref, "");
		}

		// The uid is the current time in milliseconds as a decimal string, computed separately for
		// the point and for the header.
		pointObj.setUid(Long.toString(System.currentTimeMillis()));
		ref.setUid(Long.toString(System.currentTimeMillis()));
		// Defaults: empty display name, no assigned airspaces, no NAS headers, no capacities, not
		// an oceanic entry/exit point, and factory coordinates for both actual and published
		// positions.
		stateObj.setDisplayName("");
		stateObj.setName(view.getNameTextField().getText());
		stateObj.setAssignedAirspaces(new AssignedAirspace[0]);
		stateObj.setCoordinates(ComplexModelObjectFactory.createCoordinate());
		stateObj.setPublishedCoordinates(ComplexModelObjectFactory
				.createCoordinate());
		stateObj.setNas(new EnvObjectHeader[0]);
		stateObj.setOceanicEntryExit(false);
		stateObj.setPeriod(period);
		stateObj.setCapacities(new CapacityBody[0]);
		stateObj.setCoordinates(ComplexModelObjectFactory.createCoordinate());

		// Wraps the single state in a one-element array whose component type is the state's own
		// class, chosen by the state's discriminator value.
		switch (PointState.discriminator(stateObj)) {
		case _env_pt_BdyPointState:
			pointObj.setStates(new BdyPointState[] { (BdyPointState) stateObj });
			break;
		case _env_pt_GeoPointState:
			pointObj.setStates(new GeoPointState[] { (GeoPointState) stateObj });
			break;
		case _env_pt_IcpPointState:
			pointObj.setStates(new IcpPointState[] { (IcpPointState) stateObj });
			break;
		case _env_pt_NvaPointState:
			pointObj.setStates(new NvaPointState[] { (NvaPointState) stateObj });
			break;
		case _env_pt_PointState:
			pointObj.setStates(new PointState[] { (PointState) stateObj });
			break;
		case _env_pt_PwpPointState:
			pointObj.setStates(new PwpPointState[] { (PwpPointState) stateObj });
			break;
		case _env_pt_CorPointState:
			pointObj.setStates(new CorPointState[] { (CorPointState) stateObj });
			break;
		case _env_pt_TerPointState:
			pointObj.setStates(new TerPointState[] { (TerPointState) stateObj });
			break;
		case _env_pt_RfpPointState:
			pointObj.setStates(new RfpPointState[] { (RfpPointState) stateObj });
			break;
		}
		executeCreation(ref, pointObj);
	}

	/**
	 * Runs an EnvObjectCreateTask in the foreground under the base context extended with Create.
	 * The task receives the env application, the header, the point and the NES embedding
	 * preference read at call time.
	 */
	protected void executeCreation(PointHeader ref, Point object) {
		launchForegroundTask(new EnvObjectCreateTask(getBaseContext().append(
				EnvContext.Create), "PT Create",
				ChmiControllerAccess.getChmiControllerImplInstance()
						.getEnvApplication(), ref, object,
				EnvPreferences.useNesEmbeddeding()));
	}

	/**
	 * Dispatches on the selected tab; if no title matches, nothing runs. The where-used and
	 * located-in paths both read the ID from the where-used field, which shares its document with
	 * the located-in field, so the ID typed on either tab is used.
	 */
	public void display(ChmiDataRelease dr, Period period, boolean showData,
			boolean plot) {
		if (isCriteriaQuery()) {
			PtQueryParameters params = getCriteriaQueryParameters(period);
			executeDisplay(showData, plot, params);
		} else if (isWhereUsedQuery()){
			PtQueryParameters queryParams = getWhereUsedPtSearchQueryParameters(period);
			WhereUsedQueryParameters whereUsedParams = getWhereUsedQueryParameters(period);
			executeWhereUsed(showData, plot, queryParams, whereUsedParams);
		} else if (isLocatedInQuery()){
			PtQueryParameters queryParams = getWhereUsedPtSearchQueryParameters(period);
			// The located-in parameters take their time from the reference date field, not from
			// period; period only reaches the point search parameters.
			LocatedInQueryParameters locatedInParams = getLocatedInQueryParams(period);
			executeLocatedIn(showData, plot, queryParams, locatedInParams);
		}
	}

	/**
	 * Uses the Predef context suffix, whereas the where-used and criteria executors use WhereUsed
	 * and Criteria.
	 */
	protected void executeLocatedIn(boolean showData, boolean plot,
			PtQueryParameters queryParams,
			LocatedInQueryParameters locatedInParams) {
		launchForegroundTask(new PtLocatedInQueryTask(getBaseContext().append(
				EnvContext.Predef),
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
				ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
				queryParams,
				locatedInParams,
				showData,
				plot));
	}

	protected void executeWhereUsed(boolean showData, boolean plot,
			PtQueryParameters queryParams, WhereUsedQueryParameters whereUsedParams) {
		launchForegroundTask(new PtWhereUsedQueryTask(getBaseContext().append(
				EnvContext.WhereUsed),
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
				ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
				queryParams,
				whereUsedParams,
				showData,
				plot));
	}

	/**
	 * The false flag separates a plain display from executeModify, which runs the same task class
	 * with true and the Edit context.
	 */
	protected void executeDisplay(boolean showData, boolean plot,
			PtQueryParameters params) {
		launchForegroundTask(new PtCriteriaQueryTask(getBaseContext().append(
				EnvContext.Criteria),
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
				ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
				params,
				false,
				showData,
				plot,
				EnvPreferences.useNesEmbeddeding()));
	}

	/**
	 * Builds the same criteria parameters as display, so the objects offered for editing match
	 * what a display with the same input would list.
	 */
	public void modify(ChmiDataRelease dr, Period period, boolean showData,
			boolean plot) {
		if (isCriteriaQuery()) {
			PtQueryParameters params = getCriteriaQueryParameters(period);
			executeModify(showData, plot, params);
		} else {
			throw new IllegalStateException(
					"Modification can only occur with criteria query");
		}
	}

	protected void executeModify(boolean showData, boolean plot,
			PtQueryParameters params) {
		launchForegroundTask(new PtCriteriaQueryTask(getBaseContext().append(
				EnvContext.Edit),
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
				ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
				params,
				true,
				showData,
				plot,
				EnvPreferences.useNesEmbeddeding()));
	}

	/**
	 * Creation needs an active controller, creation allowed in the release, an ID or a name, no
	 * '*' in either field, exactly one checked type, and that type not GEO, BDY or ICP. Example:
	 * only PWP checked with ID ABC passes; ID AB* fails, and so does PWP plus COR.
	 */
	public boolean queryReadyForCreate() {
		if (isCriteriaQuery()) {
			boolean ok = isActive()
					&& isCreationAllowedInDataRelease()
					&& (view.getCriteriaIdTextField().getText().trim()
							.length() > 0 || view.getNameTextField().getText()
							.trim().length() > 0)
					&& view.getCriteriaIdTextField().getText().indexOf("*") == -1
					&& view.getNameTextField().getText().indexOf("*") == -1
					&& getSelectedCriteriaPointTypes().length == 1
					&& !view.getGeoTypeCheckbox().isSelected()
					&& !view.getBdyTypeCheckbox().isSelected()
					&& !view.getIcpTypeCheckbox().isSelected();
			return ok;
		} else {
			return false;
		}
	}

	/**
	 * Blank text fields become null so they do not constrain the search, and an empty type
	 * selection is widened to every PointType. Example: only the name filled and no box checked
	 * gives a null ID pattern, that name pattern and all point types.
	 */
	private PtQueryParameters getCriteriaQueryParameters(Period period) {
		PtQueryParameters params = new PtQueryParameters();
		params.setReferencePeriod(period);
		params.setBidPattern(getTextOrNull(view.getCriteriaIdTextField()));
		params.setNamePattern(getTextOrNull(view.getNameTextField()));
		params.setOldDbePointId(getTextOrNull(view.getOldDbePointIdTextField()));
		params.setPtTypes(getSelectedCriteriaPointTypes().length == 0 ? PointType
				.values() : getSelectedCriteriaPointTypes());
		// A null oceanic selection leaves the oceanic filter unset on the parameters.
		if (view.getOceanicOptionPanel().getSelected() != null)
			params.setOceanicEntryExit(view.getOceanicOptionPanel()
					.getSelected());
		return params;
	}

	/**
	 * Only the reference period and ID pattern are set; names and point types are not filtered for
	 * where-used and located-in searches.
	 */
	private PtQueryParameters getWhereUsedPtSearchQueryParameters(Period period) {
		PtQueryParameters params = new PtQueryParameters();
		params.setReferencePeriod(period);
		params.setBidPattern(getTextOrNull(view.getWhereUsedIdTextField()));
		return params;
	}
	
	private WhereUsedQueryParameters getWhereUsedQueryParameters(Period period) {
		WhereUsedQueryParameters params = new WhereUsedQueryParameters();
		params.setReferencePeriod(period);
		params.setObjectTypes(getWhereUsedTypes());
		return params;
	}
	
	/**
	 * The text comes from dateFormat and the field is not editable, so a parse failure is treated
	 * as impossible and rethrown unchecked.
	 */
	private LocatedInQueryParameters getLocatedInQueryParams(Period period) {
		LocatedInQueryParameters params = new LocatedInQueryParameters();
		params.setObjectSubTypes(getSelectedLocatedInAirspaceTypes());
		try {
			params.setReferenceTime(dateFormat.parseDate(view.getLocatedInRefDateTextField().getText()));
		} catch (ParseException e) {
			throw new RuntimeException("Should never happen");
		}
		return params;
	}

	/**
	 * Trims before testing, so a field holding only spaces yields null and ' AB ' yields 'AB'.
	 */
	private static String getTextOrNull(JTextField tf) {
		String txt = tf.getText().trim();
		return txt.length() == 0 ? null : txt;
	}

	/**
	 * The criteria tab needs an ID or a name; the other two tabs need an ID and at least one
	 * checked type. The located-in branch reads the where-used field, which holds the same text
	 * through the shared document.
	 */
	public boolean queryReadyForDisplay() {
		if (isCriteriaQuery()) {
			return isActive()
					&& (view.getCriteriaIdTextField().getText().trim().length() > 0 || view
							.getNameTextField().getText().trim().length() > 0);
		} else if (isWhereUsedQuery()){
			return isActive() && (view.getWhereUsedIdTextField().getText().trim().length() > 0 && getWhereUsedTypes().length > 0);
		} else if (isLocatedInQuery()){
			return isActive() && (view.getWhereUsedIdTextField().getText().trim().length() > 0 && getSelectedLocatedInAirspaceTypes().length > 0);
		} else {
			return false;
		}
	}

	/**
	 * Unlike creation, modification places no limit on the checked types, but it still refuses '*'
	 * in ID or name and needs edition allowed in the release.
	 */
	public boolean queryReadyForModify() {
		if (isCriteriaQuery()) {
			boolean ok = isActive()
					&& isEditionAllowedInDataRelease()
					&& (view.getCriteriaIdTextField().getText().trim()
							.length() > 0 || view.getNameTextField().getText()
							.trim().length() > 0)
					&& view.getCriteriaIdTextField().getText().indexOf("*") == -1
					&& view.getNameTextField().getText().indexOf("*") == -1;
			return ok;
		} else {
			return false;
		}
	}

	/**
	 * Enables or disables the where-used ID field and type boxes together according to isActive.
	 */
	private void refreshWhereUsedViewState() {
		boolean active = isActive();
		view.getWhereUsedIdTextField().setEnabled(active);
		view.getWhereUsedAirblockCheckBox().setEnabled(active);
		view.getWhereUsedAirspaceCheckBox().setEnabled(active);
		view.getWhereUsedFlowCheckBox().setEnabled(active);
		view.getWhereUsedOtsRouteCheckbox().setEnabled(active);
		view.getWhereUsedRouteCheckbox().setEnabled(active);
		view.getWhereUsedPointCheckbox().setEnabled(active);
		view.getWhereUsedRefLocCheckBox().setEnabled(active);
		view.getWhereUsedUnitCheckBox().setEnabled(active);
		view.getWhereUsedRestrictionCheckbox().setEnabled(active);
	}

	/**
	 * Enables or disables the criteria inputs together; the oceanic panel is toggled through
	 * setEditable rather than setEnabled.
	 */
	private void refreshCriteriaViewState() {
		boolean active = isActive();
		view.getCriteriaIdTextField().setEnabled(active);
		view.getNameTextField().setEnabled(active);
		view.getOldDbePointIdTextField().setEnabled(active);
		view.getNvaTypeCheckbox().setEnabled(active);
		view.getAllTypesCheckbox().setEnabled(active);
		view.getPwpTypeCheckbox().setEnabled(active);
		view.getIcpTypeCheckbox().setEnabled(active);
		view.getGeoTypeCheckbox().setEnabled(active);
		view.getRfpTypeCheckbox().setEnabled(active);
		view.getCorTypeCheckbox().setEnabled(active);
		view.getTerTypeCheckbox().setEnabled(active);
		view.getBdyTypeCheckbox().setEnabled(active);
		view.getOceanicOptionPanel().setEditable(active);
	}

	private void refreshLocatedInViewState() {
		boolean active = isActive();
		view.getLocatedInIdTextField().setEnabled(active);
		view.getLocatedInRefDateTextField().setEnabled(active);
		view.getLocatedInAllCheckbox().setEnabled(active);
		view.getLocatedInAoiCheckbox().setEnabled(active);
		view.getLocatedInAopCheckbox().setEnabled(active);
		view.getLocatedInAreaCheckbox().setEnabled(active);
		view.getLocatedInAuaCheckBox().setEnabled(active);
		view.getLocatedInAuagCheckbox().setEnabled(active);
		view.getLocatedInCrsaCheckbox().setEnabled(active);
		view.getLocatedInErsaCheckBox().setEnabled(active);
		view.getLocatedInIrCheckBox().setEnabled(active);
		view.getLocatedInNasCheckBox().setEnabled(active);
		view.getLocatedInRegionCheckbox().setEnabled(active);
		view.getLocatedInSectorCheckBox().setEnabled(active);
	}
	
	/**
	 * All three tabs are refreshed, whichever one is visible.
	 */
	protected void refreshViewState() {
		refreshCriteriaViewState();
		refreshWhereUsedViewState();
		refreshLocatedInViewState();
	}

	public String getName() {
		return "ENV PT query";
	}

	public JComponent getView() {
		return view;
	}

	/**
	 * Tab detection compares titles, so these strings must match the titles the panel and
	 * arrangeTabs use; a renamed tab makes every branch keyed on it fall through.
	 */
	private boolean isCriteriaQuery() {
		return view.getTitleAt(view.getSelectedIndex()).equals("Criteria");
	}

	private boolean isWhereUsedQuery() {
		return view.getTitleAt(view.getSelectedIndex()).equals("Where Used");
	}
	
	/**
	 * False whenever arrangeTabs has removed the located-in tab.
	 */
	private boolean isLocatedInQuery() {
		return view.getTitleAt(view.getSelectedIndex()).equals("Point Located In");
	}

	/**
	 * Opens a MultipleResultSelectionDialog on the desktop frame and returns its choice;
	 * DesktopManager.getInstance throws IllegalStateException when the controller is not
	 * initialized, as the probe in initViewProperties relies on.
	 */
	public EnvObjectHeader selectAmongMultipleResults(
			List<EnvObjectHeader> results) {
		return new MultipleResultSelectionDialog(DesktopManager.getInstance()
				.getDesktopFrame()).select(results);
	}

	/**
	 * Reports that points cannot be created live, while the next method reports that they can be
	 * updated live.
	 */
	@Override
	protected boolean isLiveCreatable() {
		return false;
	}

	@Override
	protected boolean isLiveUpdatable() {
		return true;
	}

	/**
	 * The located-in tab is shown only with the predefined-query access right and a release that
	 * allows predefined queries. It is removed, or appended at the end, only when its presence
	 * must change, so repeated calls leave it as is. When shown, the reference date becomes the
	 * next release's release date.
	 */
	@Override
	protected void arrangeTabs(ChmiDataRelease nextDr) {
		boolean show = getAccessMgr().hasAccessTo_live_env_pt_predefq() && isPredefinedQueryAllowedInDataRelease(nextDr);
		if (view.indexOfTab("Point Located In") != -1 && !show) {
			view.remove(view.indexOfTab("Point Located In"));
		} else if (view.indexOfTab("Point Located In") == -1 && show) {
			view
					.addTab(
							"Point Located In",
							view.getLocatedInPanel());
		}
		if (show) {
			view.getLocatedInRefDateTextField().setText(dateFormat.format(DateHelper.createDateTime(nextDr.getMdr().getReleaseId().getReleaseDate().getTime())));
		}
	}

	/**
	 * Any title other than Criteria or Where Used falls to the located-in panel.
	 */
	@Override
	protected JComponent getFirstComponentToFocus() {
		if (isCriteriaQuery()){
			return view.getCriteriaQueryTabPanel().getFirstComponentToFocus();
		} else if (isWhereUsedQuery()){
			return view.getWhereUsedQueryTabPanel().getFirstComponentToFocus();
		} else {
			return view.getLocatedInQueryTabPanel().getFirstComponentToFocus();
		}
	}
	
	
	/**
	 * After the superclass handles the transition, disposal drops the panel reference, and any
	 * later call that reads view fails with a NullPointerException.
	 */
	@Override
	protected void stateChanged(UIControllerState previousUIState,
			UIControllerState newUIState, ControllerState previousState,
			ControllerState newState) {
		super.stateChanged(previousUIState, newUIState, previousState, newState);
		if(newState == ControllerState.DISPOSED) {
			this.view = null;
		}
	}

}
