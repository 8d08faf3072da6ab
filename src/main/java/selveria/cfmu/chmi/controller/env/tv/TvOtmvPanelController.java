/*
 * Lets the user edit a traffic volume state's OTMV records through two linked tables: one of
 * durations, and one holding the entries of the selected duration. toChmi reads the state's flat
 * PermanentOtmv records and groups them by duration into OtmvDuration objects with OtmvEntry
 * children. Every edit made by a table action, cell edit or paste is flattened back by toCua,
 * stored with setOtmvs and reported through editionPerformed. Model and selection listeners keep
 * the entry table in step with the selected duration and refresh which actions are enabled. The
 * refreshing flag stops write-backs while the tables are refilled by code.
 */
package selveria.cfmu.chmi.controller.env.tv;

import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.ResetPeriodAction;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.env.otmv.OtmvDuration;
import selveria.cfmu.chmi.model.env.otmv.OtmvEntry;
import selveria.cfmu.chmi.util.AiracHelper;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AddAction;
import selveria.cfmu.chmi.view.action.CopyAction;
import selveria.cfmu.chmi.view.action.InsertAction;
import selveria.cfmu.chmi.view.action.PasteAction;
import selveria.cfmu.chmi.view.action.PasteAddAction;
import selveria.cfmu.chmi.view.action.PasteInsertAction;
import selveria.cfmu.chmi.view.action.RemoveAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.tv.OtmvPanel;
import selveria.cfmu.chmi.view.env.tv.TvDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.DataReleaseType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.common.ValidationContextItem;
import selveria.cfmu.cua.domain.env.tv.PermanentOtmv;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Panel controller for the OTMV sub-panel of a traffic volume detail view. It builds the table
 * models, listeners and twenty popup actions, and converts between the grouped view model and the
 * state's PermanentOtmv array.
 */
public  class TvOtmvPanelController
		extends EnvObjectPanelController<TrafficVolume, TrafficVolumeHeader, TrafficVolumeState, UIControllerStub>
{
		// ~ Instance fields
		// --------------------------------------------------------------------------------------------------------------------

		private Action otmvDurationTableAddAction;
		/**
		 * Like the other nineteen action fields, this one is assigned only in
		 * initDurationPanelActions or initEntryPanelActions, both called from initPanel.
		 * refreshPanelActionState and registerPopupActionsForComponents dereference all of them,
		 * so both need initPanel to have run first.
		 */
		private Action otmvDurationTableRemoveAction;
		private Action otmvEntryTableAddAction;
		private Action otmvEntryTableRemoveAction;
		private Action otmvDurationTableInsertBAction;
		private Action otmvDurationTableInsertAAction;
		private Action otmvDurationTableCopyAction;
		private Action otmvDurationTablePasteAction;
		private Action otmvDurationTablePasteAddAction;
		private Action otmvDurationTablePasteIBAction;
		private Action otmvDurationTablePasteIAAction;
		private Action otmvDurationTableResetPeriodAction;
		private Action otmvEntryTableInsertBAction;
		private Action otmvEntryTableInsertAAction;
		private Action otmvEntryTableCopyAction;
		private Action otmvEntryTablePasteAction;
		private Action otmvEntryTablePasteAddAction;
		private Action otmvEntryTablePasteIBAction;
		private Action otmvEntryTablePasteIAAction;
		private Action otmvEntryTableResetPeriodAction;

		// ~ Methods
		// ----------------------------------------------------------------------------------------------------------------

		protected void initPanel()
		{
			// Builds both table models, wires the listeners that sync entries with the selected
			// duration and save edits to the state, then creates the actions.
			final OtmvPanel panel = getCastedSubPanel();

			panel.getMainSplitPane().setDividerLocation( 200 );

			final EnvTable otmvEntryTable = panel.getOtmvTable();
			final EnvTable durationTable = panel.getDurationTable();
			// Later code reaches these models again by casting each table's getModel() to
			// OtmvDurationTableModel or OtmvEntryTableModel, so those casts depend on the models
			// built here.
			final OtmvDurationTableModel durationModel = new OtmvDurationTableModel( durationTable );
			final OtmvEntryTableModel entryModel = new OtmvEntryTableModel( otmvEntryTable );

			durationTable.getModel().addTableModelListener( new TableModelListener()
			{
					public void tableChanged( TableModelEvent e )
					{
						// if the very same line has changed
						if( ( e.getType() == TableModelEvent.UPDATE ) &&
								( e.getFirstRow() == e.getLastRow() ) )
						{
							// this permits to detect changes in the row's contents.
							if( !isRefreshing() && ( durationModel.getRowCount() > 0 ) )
							{
								// Only single-row UPDATE events, such as a cell edit, get here.
								// The entry table is refilled from the selected duration first,
								// and then every duration is flattened back into the state.
								fillEntry( ( OtmvDuration ) durationModel.getObjectAtVisibleRow( durationModel.getTable().getSelectedRow() ) );

								// The write-back uses getOriginalContent rather than the visible
								// row order, so sorting the table does not change the order of the
								// saved records.
								List<OtmvDuration> list = durationModel.getOriginalContent();
								OtmvDuration[] array = new OtmvDuration[list.size()];
								setOtmvs( list.toArray( array ) );
								editionPerformed( false );
							}
							else
							{
								// During a refresh, or when the table is empty, the entry table is
								// emptied and the displayed duration value becomes -1.
								fillEntry( null );
							}
						}
					}
				} );

			// to catch selection change events (for buttons enabling or disabling)
			durationTable.getSelectionModel().addListSelectionListener( new ListSelectionListener()
				{
					public void valueChanged( ListSelectionEvent e )
					{
						refreshPanelActionState();

						// Keeps a duration selected whenever rows exist, so the entry table always
						// has a source. addSelectionInterval fires this listener again, and that
						// nested call fills the entries for row 0.
						if( ( durationTable.getSelectedRow() == -1 ) && ( durationTable.getRowCount() > 0 ) )
						{
							durationTable.getSelectionModel().addSelectionInterval( 0, 0 );
						}

						if( !isRefreshing() && ( durationModel.getRowCount() > 0 ) )
						{
							// The view row comes back as a model object through
							// getObjectAtVisibleRow, so this works the same when the duration
							// table is sorted.
							fillEntry( ( OtmvDuration ) durationModel.getObjectAtVisibleRow( durationModel.getTable().getSelectedRow() ) );
						}
						else
						{
							fillEntry( null );
						}
					}
				} );

			otmvEntryTable.getModel().addTableModelListener( new TableModelListener()
				{
					public void tableChanged( TableModelEvent e )
					{
						// this permits to detect changes in the row's contents.
						if( ( e.getType() == TableModelEvent.UPDATE ) &&
								( e.getFirstRow() == e.getLastRow() ) )
						{
							// Writes the entry table's unsorted content back into the OtmvDuration
							// object held by the duration model. Then every duration is re-read
							// from that model and saved, so the state always gets the full set of
							// records, not only the edited duration.
							OtmvDuration duration = ( OtmvDuration ) durationModel.getObjectAtVisibleRow( durationModel.getTable().getSelectedRow() );
							List<OtmvEntry> entries = entryModel.getOriginalContent();
							duration.setOtmvEntries( entries.toArray( new OtmvEntry[entries.size()] ) );

							// now save the modifications in otmvs.
							OtmvDuration[] arrayOtmvs = new OtmvDuration[durationModel.getOriginalContent().size()];

							setOtmvs( durationModel.getOriginalContent().toArray( arrayOtmvs ) );

							editionPerformed( false );
						}
					}
				} );

			otmvEntryTable.getSelectionModel().addListSelectionListener( new ListSelectionListener()
				{
					public void valueChanged( ListSelectionEvent e )
					{
						refreshPanelActionState();
					}
				} );

			// The selection listeners above call refreshPanelActionState, which dereferences the
			// action fields created by these two calls. No selection event may fire before these
			// calls.
			initDurationPanelActions( durationModel );
			initEntryPanelActions( entryModel, durationModel );

			// Fixes only the first column's preferred width; the other columns keep whatever width
			// the table assigns.
			durationTable.getColumnModel().getColumn( 0 ).setPreferredWidth( 70 );
		}

		/**
		 * Get the duration following the highest one used in the duration table, or one if none is used.
		 */
		private static int getFromAvailableDurations(OtmvDurationTableModel durationModel)
		{
			final List<OtmvDuration> original = durationModel.getOriginalContent();

			final List<Integer> usedDurations= new ArrayList<Integer>();
			for(OtmvDuration duration:original)
			{
				usedDurations.add( duration.getDuration() );
			}

			Collections.sort( usedDurations );

			Integer candidate= 1;

			// After the loop, candidate holds the last, and so largest, sorted duration plus one.
			// For durations {10, 5, 15}, sorting gives 5, 10, 15 and the result is 16. Gaps are
			// not reused: {1, 3} gives 4. An empty table leaves the result at 1.
			for(Integer first:usedDurations)
			{
				candidate = first + 1;
			}

			return candidate;
		}

	    @Override
		public void refreshDetailViewState()
		{
			// Sets whether each table is editable from activity, the OTMV right for the current
			// edition mode and the selection, then refreshes the action states.
			final OtmvPanel panel = getCastedSubPanel();
			boolean active = this.isActive();

			boolean durationSelected = ( ( OtmvDurationTableModel ) panel.getDurationTable()
			                                                             .getModel() )
				.getTable()
				.getSelectedRow() >= 0;

			@SuppressWarnings( "unchecked" )ChmiSortableTableModel<OtmvDuration> durationModel = ( OtmvDurationTableModel ) panel.getDurationTable()
			                                                                                            .getModel();

			if( durationModel != null )
			{
				// The duration table only needs the panel to be active and the OTMV right held for
				// the edition mode returned by getEditionMode.
				durationModel.setEditable( active && TvRights.getRight( "OTMV", this.getEditionMode() ) );
			}

			@SuppressWarnings( "unchecked" )ChmiSortableTableModel<OtmvEntry> otmvEntryModel = ( OtmvEntryTableModel ) panel.getOtmvTable()
			                                                                                           .getModel();

			if( otmvEntryModel != null )
			{
				// Entry cells also need a selected duration, since their edits are written into
				// that duration's entry array.
				otmvEntryModel.setEditable( active && durationSelected && TvRights.getRight( "OTMV",
						this.getEditionMode() ) );
			}

			refreshPanelActionState();
		}

		@Override
		protected boolean fillOrEmptyPanel()
		{
			final OtmvPanel panel = getCastedSubPanel();
			final EnvTable durationTable = panel.getDurationTable();
			final EnvTable entryTable = panel.getOtmvTable();
			boolean hasAccess = true;

			// The initial true is always replaced by the access manager's answer, and without
			// access both tables are left as they are.
			hasAccess = getAccessMgr().hasAccessTo_env_live_tv_otmv();

			if( hasAccess )
			{
				// getOtmvs converts the state's records anew on each call. The entry model is then
				// sorted ascending on column 0, and the entry insert actions' isEnabled reports
				// false while that column's sort order is not NONE.
				if( getOtmvs() != null )
				{
					( ( OtmvDurationTableModel ) durationTable.getModel() ).setContent( getOtmvs() );
					( ( OtmvEntryTableModel ) entryTable.getModel() ).setSorting( 0 , ChmiSortableTableModel.SortingOrder.INC );
				}

				// Selects the first row, or clears the selection with -1 when the table is empty.
				// The duration selection listener reacts to this and refills the entries.
				int index = ( durationTable.getRowCount() > 0 ) ? 0 : -1;
				durationTable.getSelectionModel().setSelectionInterval( index, index );

				index = ( entryTable.getRowCount() > 0 ) ? 0 : -1;
				entryTable.getSelectionModel().setSelectionInterval( index, index );

				// This divider location replaces the 200 that initPanel set.
				getCastedSubPanel().getMainSplitPane().setDividerLocation( 80 );
			}

			return hasAccess;
		}

		private void initDurationPanelActions( OtmvDurationTableModel durationModel )
		{
			// Shared by every duration action. tableChanged saves the whole duration list to the
			// state after any structural change, such as add, insert, paste, remove or reset.
			TableActionListener<OtmvDuration> durationListener = new TableActionListener<OtmvDuration>()
				{
					public void elementsCopied()
					{
						// A copy also re-runs refreshDetailViewState, so that enable states which
						// depend on the clipboard contents are re-evaluated.
						showMessage( "OK, copy completed" );
						refreshDetailViewState();
					}

					public void tableChanged( ChmiSortableTableModel<OtmvDuration> tableModel )
					{
						// this deals with changes in the table
						List<OtmvDuration> list = tableModel.getOriginalContent();
						OtmvDuration[] array = new OtmvDuration[list.size()];
						setOtmvs( list.toArray( array ) );
						editionPerformed( false );
					}
				};

			// A new duration gets a start time from getCorrectDateAccordingToDataRelease, passed
			// to the factory. Its duration value is the largest one in use plus one, so for
			// existing durations {5, 10} it is 11.
			otmvDurationTableAddAction = new AddAction<OtmvDuration>( durationModel, durationListener )
				{
					private static final long	serialVersionUID	= -4381146071681516226L;

					@Override
					protected OtmvDuration createNewElement()
					{
						final DateTime dt= new DateTime();
						dt.setTime(getCorrectDateAccordingToDataRelease());
						final OtmvDuration duration= ComplexModelObjectFactory.createOtmvDuration(dt);
						duration.setDuration(getFromAvailableDurations(durationModel));
						return duration;
					}
				};

			// The two duration insert actions are built the same way and differ only in the
			// boolean flag passed to InsertAction.
			otmvDurationTableInsertBAction = new InsertAction<OtmvDuration>( durationModel,
					durationListener, true )
				{
					private static final long	serialVersionUID	= -8665408229152392081L;

					@Override
					protected OtmvDuration createNewElement()
					{
						final DateTime dt= new DateTime();
						dt.setTime(getCorrectDateAccordingToDataRelease());
						final OtmvDuration duration =  ComplexModelObjectFactory.createOtmvDuration(dt);
						duration.setDuration( getFromAvailableDurations( durationModel ) );
						return duration;
					}

					// This override computes the enabled state on every query and does not read
					// the flag that refreshPanelActionState sets. It also refuses insertion while
					// column 0 of the duration table has a sort order, because visible positions
					// would then not match the stored order.
					@Override
					public boolean isEnabled()
					{
						// proceed with specific actions of panel
						final boolean active = TvOtmvPanelController.this.isActive();

						final boolean durationSelected = TvOtmvPanelController.this.getCastedSubPanel()
																										.getDurationTable()
																										.getSelectedRow() >= 0;

						@SuppressWarnings( "unchecked" )
						final  ChmiSortableTableModel durationTable =  ( ChmiSortableTableModel ) TvOtmvPanelController.this.getCastedSubPanel()
								.getDurationTable()
								.getModel();

						// inserting is not allowed while the table is sorted
						final boolean durationTableSorted= durationTable.getSortingOrder(0) != ChmiSortableTableModel.SortingOrder.NONE;

						return active && durationSelected && (! durationTableSorted ) && TvRights.getRight( "OTMV",
								TvOtmvPanelController.this.getEditionMode() );
					}
				};

			otmvDurationTableInsertAAction = new InsertAction<OtmvDuration>( durationModel,
					durationListener, false )
				{
					private static final long	serialVersionUID	= -7199192121775419530L;

					@Override
					protected OtmvDuration createNewElement()
					{
						final DateTime dt= new DateTime();
						dt.setTime(getCorrectDateAccordingToDataRelease());
						final OtmvDuration duration =  ComplexModelObjectFactory.createOtmvDuration(dt);
						duration.setDuration( getFromAvailableDurations( durationModel ) );
						return duration;
					}

					@Override
					public boolean isEnabled()
					{
						// proceed with specific actions of panel
						final boolean active = TvOtmvPanelController.this.isActive();
						final boolean durationSelected = TvOtmvPanelController.this.getCastedSubPanel()
																										.getDurationTable()
																										.getSelectedRow() >= 0;
						@SuppressWarnings( "unchecked" )
						final ChmiSortableTableModel durationTable =  ( ChmiSortableTableModel ) TvOtmvPanelController.this.getCastedSubPanel()
								.getDurationTable()
								.getModel();

						// inserting is not allowed while the table is sorted
						final boolean durationTableSorted= durationTable.getSortingOrder(0) != ChmiSortableTableModel.SortingOrder.NONE;
						return active && durationSelected  && (! durationTableSorted ) && TvRights.getRight( "OTMV",
								TvOtmvPanelController.this.getEditionMode() );
					}
				};

			// The visual name is the label that copy and paste show for this kind of clipboard
			// content.
			otmvDurationTableCopyAction = new CopyAction<OtmvDuration>(durationModel, durationListener)
				{
					private static final long	serialVersionUID	= 1214131906788867253L;

					protected String getFlavourVisualName()
					{
						return "Duration(s)";
					}
				};

			// Pasting into the duration table accepts only the classes returned by
			// getAllowedFlavoursInTableDuration. By default that is OtmvDuration, so copied
			// entries cannot land here.
			otmvDurationTablePasteAction = new PasteAction<OtmvDuration>( durationModel, durationListener )
				{
					private static final long	serialVersionUID	= 3463882424748689651L;

					protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
					{
						return getAllowedFlavoursInTableDuration();
					}
				};

			otmvDurationTablePasteAddAction = new PasteAddAction<OtmvDuration>( durationModel,
					durationListener )
				{
					private static final long	serialVersionUID	= -3162005542978756019L;

					protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
					{
						return getAllowedFlavoursInTableDuration();
					}
				};

			otmvDurationTablePasteIBAction = new PasteInsertAction<OtmvDuration>( durationModel,
					durationListener, true )
				{
					private static final long	serialVersionUID	= 8636181527880938866L;

					protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
					{
						// retrieve the list of allowed flavours in this panel
						return getAllowedFlavoursInTableDuration();
					}
				};

			otmvDurationTablePasteIAAction = new PasteInsertAction<OtmvDuration>( durationModel,
					durationListener, false )
				{
					private static final long	serialVersionUID	= 1145467293003105565L;

					protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
					{
						// retrieve the list of allowed flavours in this panel
						return getAllowedFlavoursInTableDuration();
					}
				};

			// RemoveAction is built as a raw type, so it gets no element-type check at compile
			// time.
			otmvDurationTableRemoveAction = new RemoveAction( durationModel, durationListener );
			otmvDurationTableResetPeriodAction = new ResetPeriodAction<OtmvDuration>( durationModel,
					durationListener )
				{
					private static final long	serialVersionUID	= 8641101183967256262L;

					// Every entry of the duration gets the same fresh start time. Example: entries
					// starting at T1 and T2 both become D. toCua then finds no strictly later
					// start for either, so both records run until the period end.
					@Override
					protected void resetPeriod( OtmvDuration element )
					{
						// applies the reset period on all entries belonging to the duration.
						for( final OtmvEntry entry : element.getOtmvEntries() )
						{
							final DateTime dt= new DateTime();
							dt.setTime(getCorrectDateAccordingToDataRelease());
							entry.setStart( dt );
						}
					}
				};
		}

	/**
	 * Default start time for new entries: the end of the AIRAC period of a data release in preparation,
	 * otherwise one day after today.
	 */
	private static long getCorrectDateAccordingToDataRelease()
	{
		// Computes the start time in milliseconds for every new element and for every period
		// reset.
		ChmiDataRelease dataRelease = ChmiAccess.getChmiControllerInstance().getCurrentDataRelease();

		final DataReleaseType releaseStatus = dataRelease.getMdr().getReleaseStatus();

		// For a release in preparation, the start is the end of the AIRAC period that contains the
		// release date, found through AiracHelper.
		if( releaseStatus == DataReleaseType.PREPARATION )
		{
			final DateTime drStartDate = dataRelease.getMdr().getReleaseId().getReleaseDate();
			final Period period = AiracHelper.getAiracPeriod(drStartDate);
			return period.getEnd().getTime();
		}
		// Otherwise 86,400,000 ms, which is 24 hours, is added to the time that
		// DateHelper.createDateTime(DateHelper.createDate()) returns.
		return DateHelper.createDateTime(DateHelper.createDate()).getTime()+86400000L;
	}

		private void initEntryPanelActions( OtmvEntryTableModel model,
			final OtmvDurationTableModel listenedModel )
		{
			// Shared by every entry action. tableChanged writes the edited entries into the
			// selected duration and then saves all durations, just as the entry model listener in
			// initPanel does.
			TableActionListener<OtmvEntry> entryListener = new TableActionListener<OtmvEntry>()
				{
					public void elementsCopied()
					{
						showMessage( "OK, copy completed" );
						refreshDetailViewState();
					}

					public void tableChanged( ChmiSortableTableModel<OtmvEntry> otmvEntryTableModel )
					{
						// Needs a selected duration. refreshPanelActionState enables entry actions
						// only when one is selected.
						OtmvDuration duration = ( OtmvDuration ) listenedModel.getObjectAtVisibleRow( listenedModel.getTable().getSelectedRow() );
						List<OtmvEntry> list = model.getOriginalContent();
						duration.setOtmvEntries( list.toArray( new OtmvEntry[list.size()] ) );

						// now save the modifications in otmvs.
						final OtmvDuration[] array = new OtmvDuration[listenedModel.getOriginalContent().size()];
						setOtmvs( listenedModel.getOriginalContent().toArray( array ) );
						editionPerformed( false );
					}
				};

			// New entries get only a start time from the factory. Their OTMV values are whatever
			// createOtmvEntry sets.
			otmvEntryTableAddAction = new AddAction<OtmvEntry>( model, entryListener )
				{
					private static final long	serialVersionUID	= -5374129649855041417L;

					@Override
					protected OtmvEntry createNewElement()
					{
						final DateTime dt = new DateTime();
						dt.setTime( getCorrectDateAccordingToDataRelease() );
						return ComplexModelObjectFactory.createOtmvEntry( dt );

					}
				};

			otmvEntryTableInsertBAction = new InsertAction<OtmvEntry>( model, entryListener, true )
				{
					private static final long	serialVersionUID	= 2945130660097129451L;

					@Override
					protected OtmvEntry createNewElement()
					{
						final DateTime dt = new DateTime();
						dt.setTime( getCorrectDateAccordingToDataRelease() );

						return ComplexModelObjectFactory.createOtmvEntry( dt );
					}

					// Entry insertion needs both a duration and an entry selected, and column 0 of
					// the entry table unsorted. After fillOrEmptyPanel sets an ascending sort
					// there, this stays false until that sort is cleared.
					@Override
					public boolean isEnabled()
					{
						// proceed with specific actions of panel
						final boolean active = TvOtmvPanelController.this.isActive();
						final boolean durationSelected = TvOtmvPanelController.this.getCastedSubPanel()
																										.getDurationTable()
																										.getSelectedRow() >= 0;
						final boolean entrySelected = TvOtmvPanelController.this.getCastedSubPanel()
																									 .getOtmvTable()
																									 .getSelectedRow() >= 0;

						@SuppressWarnings("unchecked")
						final ChmiSortableTableModel<OtmvEntry> otmvEntryTable =  ( ChmiSortableTableModel<OtmvEntry> ) TvOtmvPanelController.this.getCastedSubPanel()
							.getOtmvTable()
							.getModel();

						// inserting is not allowed while the table is sorted
						final boolean otmvEntryTableSorted= otmvEntryTable.getSortingOrder(0) != ChmiSortableTableModel.SortingOrder.NONE;

						return active && durationSelected && (! otmvEntryTableSorted ) && entrySelected &&
						TvRights.getRight( "OTMV", TvOtmvPanelController.this.getEditionMode() );
					}
				};

			otmvEntryTableInsertAAction = new InsertAction<OtmvEntry>( model, entryListener, false )
				{
					private static final long	serialVersionUID	= -4378112990817031687L;

					@Override
					protected OtmvEntry createNewElement()
					{
						final DateTime dt = new DateTime();
						dt.setTime( getCorrectDateAccordingToDataRelease() );

						return ComplexModelObjectFactory.createOtmvEntry( dt );
					}

					@Override
					public boolean isEnabled()
					{
						// proceed with specific actions of panel
						final boolean active = TvOtmvPanelController.this.isActive();
						final boolean durationSelected = TvOtmvPanelController.this.getCastedSubPanel()
																										.getDurationTable()
																										.getSelectedRow() >= 0;
						final boolean entrySelected = TvOtmvPanelController.this.getCastedSubPanel()
																									 .getOtmvTable()
																									 .getSelectedRow() >= 0;
						@SuppressWarnings("unchecked")
						final ChmiSortableTableModel otmvEntryTable =  ( ChmiSortableTableModel ) TvOtmvPanelController.this.getCastedSubPanel()
							.getOtmvTable()
							.getModel();

						// inserting is not allowed while the table is sorted
						final boolean otmvEntryTableSorted= otmvEntryTable.getSortingOrder(0) != ChmiSortableTableModel.SortingOrder.NONE;

						return active && durationSelected && (! otmvEntryTableSorted ) && entrySelected &&
						TvRights.getRight( "OTMV", TvOtmvPanelController.this.getEditionMode() );
					}
				};

			// Copying entries is governed by canUpdate in refreshPanelActionState, not by the OTMV
			// right that the editing actions check.
			otmvEntryTableCopyAction = new CopyAction<OtmvEntry>(model, entryListener)
				{
					private static final long	serialVersionUID	= 6366239578164744962L;

					protected String getFlavourVisualName()
					{
						return "OTMV Entry(s)";
					}
				};

			// Only the classes from getAllowedFlavoursInOtmvEntryTable can be pasted here. By
			// default that is OtmvEntry.
			otmvEntryTablePasteAction = new PasteAction<OtmvEntry>( model, entryListener )
				{
					private static final long	serialVersionUID	= 4138374363873988703L;

					protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
					{
						return getAllowedFlavoursInOtmvEntryTable();
					}
				};

			otmvEntryTablePasteAddAction = new PasteAddAction<OtmvEntry>( model, entryListener )
				{
					private static final long	serialVersionUID	= 9013640609355163994L;

					protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
					{
						return getAllowedFlavoursInOtmvEntryTable();
					}
				};

			otmvEntryTablePasteIBAction = new PasteInsertAction<OtmvEntry>( model, entryListener, true )
				{
					private static final long	serialVersionUID	= 4634718790908340942L;

					protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
					{
						// retrieve the list of allowed flavours in this panel
						return getAllowedFlavoursInOtmvEntryTable();
					}
				};

			otmvEntryTablePasteIAAction = new PasteInsertAction<OtmvEntry>( model, entryListener, false )
				{
					private static final long	serialVersionUID	= -8555090051016341054L;

					protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
					{
						// retrieve the list of allowed flavours in this panel
						return getAllowedFlavoursInOtmvEntryTable();
					}
				};

			otmvEntryTableRemoveAction = new RemoveAction( model, entryListener );
			// Each element the action hands in gets a fresh default start. Entries reset together
			// share one start, which changes their computed end times in toCua.
			otmvEntryTableResetPeriodAction = new ResetPeriodAction<OtmvEntry>( model, entryListener )
				{
					private static final long	serialVersionUID	= -9173432274745169567L;

					@Override
					protected void resetPeriod( OtmvEntry element )
					{
						final DateTime dt= new DateTime();
						dt.setTime( getCorrectDateAccordingToDataRelease() );
						element.setStart( dt );
					}
				};
		}

	  /**
	   * Retrieve the list of allowed flavours in the otmv entry table.
	   * Default implementation returns only the OtmvEntry flavour.
	   * Override this method to change the flavour list.
	   * @return the list of allowed flavours in the otmv entry table.
	   */
	  protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInOtmvEntryTable()
	  {
	    // A new list is built on each call, so a caller that changes it does not affect later
	    // calls.
	    final List<Class<? extends ComplexModelObject>> list= new ArrayList<Class<? extends ComplexModelObject>>();
	    list.add( OtmvEntry.class);
	    return list;
	  }

	  /**
	   * Retrieve the list of allowed flavours in the otmv duration table.
	   * Default implementation returns only the OtmvDuration flavour.
	   * Override this method to change the flavour list.
	   * @return the list of allowed flavours in the otmv duration table.
	   */
	  protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableDuration()
	  {
	    final List<Class<? extends ComplexModelObject>> list= new ArrayList<Class<? extends ComplexModelObject>>();
	    list.add( OtmvDuration.class);
	    return list;
	  }

		private void refreshPanelActionState()
		{
			// Computes the enable flag of every action from three inputs: whether the panel is
			// active, the selection in each table, and the OTMV right for the edition mode.
			final boolean active = this.isActive();
			final boolean durationSelected = getCastedSubPanel().getDurationTable().getSelectedRow() >= 0;
			final boolean otmvEntrySelected = getCastedSubPanel().getOtmvTable().getSelectedRow() >= 0;

			// actions are enabled according to activity, current selections and rights
			otmvDurationTableAddAction.setEnabled( active && TvRights.getRight( "OTMV", getEditionMode() ) );
			otmvDurationTableRemoveAction.setEnabled( active && durationSelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );
			otmvEntryTableAddAction.setEnabled( active && durationSelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );
			// Any entry action needs a selected duration, since entries belong to it. Removing an
			// entry also needs a selected entry.
			otmvEntryTableRemoveAction.setEnabled( active && durationSelected && otmvEntrySelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );
			// For the four insert actions this flag is set but not used by their isEnabled
			// overrides, which make their own check.
			otmvDurationTableInsertBAction.setEnabled( active && durationSelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );
			otmvDurationTableInsertAAction.setEnabled( active && durationSelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );

			// Both copy actions use canUpdate instead of the OTMV right.
			otmvDurationTableCopyAction.setEnabled( active && durationSelected && canUpdate() );
			otmvDurationTablePasteAction.setEnabled( active && durationSelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );
			// Paste-add on durations, like add, needs no selected duration.
			otmvDurationTablePasteAddAction.setEnabled( active && TvRights.getRight( "OTMV", getEditionMode() ) );
			otmvDurationTablePasteIBAction.setEnabled( active && durationSelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );
			otmvDurationTablePasteIAAction.setEnabled( active && durationSelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );

			otmvDurationTableResetPeriodAction.setEnabled( active && durationSelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );

			otmvEntryTableInsertBAction.setEnabled( active && durationSelected && otmvEntrySelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );
			otmvEntryTableInsertAAction.setEnabled( active && durationSelected && otmvEntrySelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );
			otmvEntryTableCopyAction.setEnabled( active && durationSelected && otmvEntrySelected && canUpdate() );

			otmvEntryTablePasteAction.setEnabled( active && durationSelected && otmvEntrySelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );
			// Paste-add on entries needs a selected duration to paste into, but no selected entry.
			otmvEntryTablePasteAddAction.setEnabled( active && durationSelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );

			otmvEntryTablePasteIBAction.setEnabled( active && durationSelected && otmvEntrySelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );
			otmvEntryTablePasteIAAction.setEnabled( active && durationSelected && otmvEntrySelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );

			otmvEntryTableResetPeriodAction.setEnabled( active && durationSelected && otmvEntrySelected &&
					TvRights.getRight( "OTMV", getEditionMode() ) );
		}

		@Override protected JPanel getSubPanel()
		{
			// The view must be a TvDetailPanel, or this cast fails.
			return ( ( TvDetailPanel ) this.view ).getOtmvPanel();
		}

		private OtmvPanel getCastedSubPanel()
		{
			return ( OtmvPanel ) getSubPanel();
		}

		@Override
		protected void registerPopupActionsForComponents()
		{
			// Every action is registered with canUpdate() on the table it acts on, duration
			// actions first and then entry actions, in this order.
			this.registerPopupActionForComponent( otmvDurationTableAddAction,
				getCastedSubPanel().getDurationTable(), canUpdate() );
			this.registerPopupActionForComponent( otmvDurationTableRemoveAction
					, getCastedSubPanel().getDurationTable(), canUpdate() );
			this.registerPopupActionForComponent( otmvDurationTableInsertBAction,
				getCastedSubPanel().getDurationTable(), canUpdate() );
			this.registerPopupActionForComponent( otmvDurationTableInsertAAction,
				getCastedSubPanel().getDurationTable(), canUpdate() );
			this.registerPopupActionForComponent( otmvDurationTableCopyAction, getCastedSubPanel()
																			   .getDurationTable() , canUpdate());
			this.registerPopupActionForComponent( otmvDurationTablePasteAction,
				getCastedSubPanel().getDurationTable(), canUpdate() );
			this.registerPopupActionForComponent( otmvDurationTablePasteAddAction,
				getCastedSubPanel().getDurationTable(), canUpdate() );
			this.registerPopupActionForComponent( otmvDurationTablePasteIBAction,
				getCastedSubPanel().getDurationTable(), canUpdate() );
			this.registerPopupActionForComponent( otmvDurationTablePasteIAAction,
				getCastedSubPanel().getDurationTable(), canUpdate() );
			this.registerPopupActionForComponent( otmvDurationTableResetPeriodAction,
				getCastedSubPanel().getDurationTable(), canUpdate() );
			// The separator is registered on the duration table, after the last duration action.
			this.registerPopupActionForComponent( new TActionSeparator(), getCastedSubPanel()
																			  .getDurationTable(), canUpdate() );

			this.registerPopupActionForComponent( otmvEntryTableAddAction, getCastedSubPanel()
																			   .getOtmvTable(), canUpdate() );
			this.registerPopupActionForComponent( otmvEntryTableRemoveAction, getCastedSubPanel()
																				  .getOtmvTable(), canUpdate() );
			this.registerPopupActionForComponent( otmvEntryTableInsertBAction, getCastedSubPanel()
																				   .getOtmvTable(), canUpdate() );
			this.registerPopupActionForComponent( otmvEntryTableInsertAAction, getCastedSubPanel()
																				   .getOtmvTable() , canUpdate());
			this.registerPopupActionForComponent( otmvEntryTableCopyAction, getCastedSubPanel()
																				.getOtmvTable(), canUpdate() );
			this.registerPopupActionForComponent( otmvEntryTablePasteAction,
				getCastedSubPanel().getOtmvTable() , canUpdate());
			this.registerPopupActionForComponent( otmvEntryTablePasteAddAction,
				getCastedSubPanel().getOtmvTable() , canUpdate());
			this.registerPopupActionForComponent( otmvEntryTablePasteIBAction,
				getCastedSubPanel().getOtmvTable() , canUpdate());
			this.registerPopupActionForComponent( otmvEntryTablePasteIAAction,
				getCastedSubPanel().getOtmvTable() , canUpdate());
			this.registerPopupActionForComponent( otmvEntryTableResetPeriodAction,
				getCastedSubPanel().getOtmvTable(), canUpdate() );
		}

		@Override
		public String getName()
		{
			return "OTMV";
		}

		@Override
		public int getId()
		{
			return 2;
		}

		private  void fillEntry( OtmvDuration duration )
		{
			// Saves the caller's refreshing flag and sets it to true, so that the duration
			// listeners, which check isRefreshing, skip their write-back while the entry table is
			// refilled. Restoring the saved value, rather than false, keeps an outer refresh in
			// force when calls are nested.
			final boolean refreshing = this.isRefreshing();
			this.setRefreshing( true );

			final OtmvPanel panel = this.getCastedSubPanel();
			final EnvTable otmvEntryTable = panel.getOtmvTable();
			( ( OtmvEntryTableModel ) otmvEntryTable.getModel() ).setContent( duration != null ? duration
					.getOtmvEntries() : new OtmvEntry[0] );

			// Selects the first entry, or clears the selection with -1 when the new content is
			// empty.
			final int index = ( otmvEntryTable.getRowCount() > 0 ) ? 0 : -1;
			otmvEntryTable.getSelectionModel().setSelectionInterval( index, index );

			// The panel shows -1 when no duration is given.
			panel.setOtmvDisplayedValue( duration == null ? -1 : duration.getDuration() );

			this.setRefreshing( refreshing );
		}

		@Override
		public boolean highlight( ValidationContext error )
		{
			// Walks the error's property path: "states", then the attributes name, then an OTMV
			// body property, then the duration index, then the permanent OTMV index. At each level
			// the name must match before it selects or highlights anything.
			final ValidationContextItem[] items = error.getItems();

			if( items.length > 0 )
			{
				String states = items[0].getPropertyName();

				if( states.equals( "states" ) )
				{
					// From this point each level indexes the next item directly, so a path that
					// ends early throws ArrayIndexOutOfBoundsException.
					String attributes = items[1].getPropertyName();

					if( attributes.equals( TvEscErrors.EscPnObjectStatesAttributes ) )
					{
						String otmvBody = items[2].getPropertyName();

						if( otmvBody.equals( TvEscErrors.EscPnOTMVBody_Duration_Values ) ||
								otmvBody.equals( TvEscErrors.EscPnOTMVBody_Duration_Values_StartDateTime ) ||
								otmvBody.equals( TvEscErrors.EscPnOTMVBody_Duration_Values_PeakOTMV ) ||
								otmvBody.equals( TvEscErrors.EscPnOTMVBody_Duration_Values_SustainedOTMV ) ||
								otmvBody.equals( TvEscErrors.EscPnOTMVBody_Duration_Values_HighOccurrence ) ||
								otmvBody.equals( TvEscErrors.EscPnOTMVBody_Duration_Values_HighElapse ) ||
								otmvBody.equals( TvEscErrors.EscPnOTMVBody ) )
						{

							String durationIndexProperty= items[3].getPropertyName();

							if( durationIndexProperty.equals( TvEscErrors.EscPnOTMVBody_DurationIndex ) )
							{

								// The rank of the duration-index item is used as the row to
								// select. -1 means no particular duration, and nothing is
								// selected.
								int durationIndex = items[3].getRank();

								if( durationIndex != -1 )
								{

									// Selecting the row fires the duration selection listener,
									// which refills the entry table. The entry highlight that
									// follows therefore applies to the entries of this duration.
									getCastedSubPanel().getDurationTable().setRowSelectionInterval( durationIndex, durationIndex );

									String otmvIndexProperty = items[4].getPropertyName();

									if( otmvIndexProperty.equals( TvEscErrors.EscPnOTMVBody_PermOtmvIndex ) )
									{
										int otmvIndex = items[4].getRank();

										if (otmvIndex == -1)
										{

											// A rank of -1 highlights the whole entry table. Any
											// other rank highlights only that entry row.
											getCastedSubPanel().getOtmvTable().highlight();

										}
										else
										{

											getCastedSubPanel().getOtmvTable().highlight( new int[]{ otmvIndex } );

										}
									}
								}
							}
						}
					}
				}
			}

			// Returns true whether or not any part of the path matched.
			return true;
		}

 		private OtmvDuration[] getOtmvs()
 			{
 				// Builds a new grouped copy from the state on each call, so changing the result
 				// does not touch the state until setOtmvs is called.
 				return toChmi(getEnvObjectState().getPermanentOtmvs());
 			}

 		private void setOtmvs( OtmvDuration[] modified )
 			{
 				// Replaces the state's whole record array with the flattened form of the given
 				// durations.
 				getEnvObjectState().setPermanentOtmvs( toCua( modified, getEnvObjectState() ) );
			}

 		private static OtmvDuration[] toChmi( PermanentOtmv[] cuaModel )
			{
				  // Groups the flat records by duration value. Records (10, T1), (20, T2) and (10,
				  // T3) become duration 10 with entries [T1, T3] and duration 20 with [T2]. A null
				  // input gives an empty array.
				  Map<Integer,ArrayList<OtmvEntry>> durations = new HashMap<Integer, ArrayList<OtmvEntry>>();

				  ArrayList<OtmvDuration> chmiModel = new ArrayList<OtmvDuration>();

				  if( cuaModel != null)
				  {
						  for( PermanentOtmv perm : cuaModel )
						  {
				
							        OtmvEntry entry = new OtmvEntry();
							        // A record without a wef start gets a new DateTime instead, so
							        // every entry has a start for toCua to order by.
							        entry.setStart( ( perm.getWef() != null ) ? perm.getWef() : new DateTime() );
				
							        // Each field that is null in the record is set to 0 and then
							        // marked null, so the entry keeps both a number and its null
							        // marker. The next three fields follow the same pattern.
							        if( perm.isPeakNull() )
							        {
							          entry.setPeakOtmv( 0 );
							          entry.setPeakOtmvNull();
							        }
							        else
							        {
							          entry.setPeakOtmv( perm.getPeak() );
							        }
				
							        if( perm.isSustainedNull() )
							        {
								          entry.setSustainedOtmv( 0 );
								          entry.setSustainedOtmvNull();
								        }
								        else
								        {
								          entry.setSustainedOtmv( perm.getSustained() );
								        }
				
								        if( perm.isSustainedOccurrenceNull() )
								        {
								          entry.setHighOccurrence( 0 );
								          entry.setHighOccurrenceNull();
								        }
								        else
								        {
								          entry.setHighOccurrence( perm.getSustainedOccurrence() );
								        }
				
								        if( perm.isSustainedElapsedNull() )
								        {
								          entry.setHighElapse( 0 );
								          entry.setHighElapseNull();
								        }
								        else
								        {
								          entry.setHighElapse( perm.getSustainedElapsed() );
								        }
				
								        // The first record of a duration value opens its entry
								        // list. Later ones append in the order of the records, so
								        // entries keep their source order.
								        if( !durations.containsKey( perm.getDuration() ) )
								        {
								          // Adding a new duration and starting his entry list.
								          durations.put( perm.getDuration(), new ArrayList<OtmvEntry>() );
								          durations.get( perm.getDuration() ).add( entry );
								        }
								        else
								        {
								          // Adding just the new entry to the already found duration.
								          durations.get( perm.getDuration() ).add( entry );
								        }
						  }
				
						  // The keys come out in HashMap order, which is not guaranteed to match
						  // the order of the records.
						  for( Integer i : durations.keySet() )
						  {
				
							        OtmvDuration otmvDuration = new OtmvDuration();
							        otmvDuration.setDuration( i );
							        otmvDuration.setOtmvEntries( durations.get( i ).toArray( new OtmvEntry[durations.get( i ).size()] ) );
							        chmiModel.add( otmvDuration );
						  }
					}
				  return chmiModel.toArray( new OtmvDuration[chmiModel.size()] );
 			}

 		private PermanentOtmv[] toCua( OtmvDuration[] chmiModel , TrafficVolumeState state)
 			{
				      // Writes one record per entry, repeating the parent's duration value on each
				      // record.
				      ArrayList<PermanentOtmv> cuaModel = new ArrayList<PermanentOtmv>();
				
				      for( OtmvDuration otmvDuration : chmiModel )
				      {
				        for( OtmvEntry entry : otmvDuration.getOtmvEntries() )
				        {
				
						          PermanentOtmv perm = new PermanentOtmv();
						          perm.setDuration( otmvDuration.getDuration() );
				
						          // A field that is marked null is not set on the new record, so
						          // it keeps whatever default PermanentOtmv gives it.
						          if( !entry.isPeakOtmvNull() )
						          {
						            perm.setPeak( entry.getPeakOtmv() );
						          }
				
						          if( !entry.isSustainedOtmvNull() )
						          {
						            perm.setSustained( entry.getSustainedOtmv() );
						          }
				
						          if( !entry.isHighOccurrenceNull() )
						          {
						            perm.setSustainedOccurrence( entry.getHighOccurrence() );
						          }
				
						          if( !entry.isHighElapseNull() )
						          {
						            perm.setSustainedElapsed( entry.getHighElapse() );
						          }
				
						          perm.setWef( entry.getStart() );
				
						          // for the last permOtmv "til" field we must set the end of the currently viewed period.
						          // if there are other permOtmvs then the "til" field should be
						          // filled with the next in chronological order.
				          
						          DateTime tillDate= getNextChronologicalPermanentOtmvEntry( entry.getStart(),
								              otmvDuration.getOtmvEntries() );
						          	perm.setTil( tillDate!=null?tillDate:getEnvObjectState().getPeriod().getEnd() );
						          // The value set last stands. A record with no later start, such
						          // as T3 above, runs until the end of the period of the state
						          // passed in.
						          perm.setTil( tillDate!=null?tillDate:state.getPeriod().getEnd() );
						          cuaModel.add( perm );
 				        }
 				
 				      }
 				
				      return cuaModel.toArray( new PermanentOtmv[cuaModel.size()] );
 			}

		/**
		 * Returns the earliest start in the array that is strictly later than start, or null if
		 * there is none. Entries with the same start as start are ignored.
		 */
		private static DateTime getNextChronologicalPermanentOtmvEntry( DateTime start, OtmvEntry[] otmvEntries )
 			{
 				DateTime tillTime= null;
 				
 				// checks the entries and gets the most adjacent value of time superior than the time start.
 				for( OtmvEntry entry : otmvEntries )
 				{
 					// The first clause takes the first later start found. The second replaces it
 					// with any later start that is earlier still. Example: start 10:00 and entries
 					// at 08:00, 12:00 and 11:00 give 11:00.
 					if(( tillTime == null) && (entry.getStart().getTime()>start.getTime()) ||
 							((tillTime!=null) && (entry.getStart().getTime()>start.getTime()) && ( entry.getStart().getTime()<tillTime.getTime())))
 					{
 						tillTime= entry.getStart();
 					}
 				}
 				return tillTime!=null?tillTime:null;
 			}

		public void updatePermOtmvTillDate( final TrafficVolumeState state )
			{

				// Regroups and re-flattens the given state's records so that every end time is
				// recomputed against that state's own period end. It also replaces missing wef
				// starts with new DateTime values and regroups the records by duration.
				final PermanentOtmv[] permOtmvs = state.getPermanentOtmvs();
				OtmvDuration[] otmvDuration= toChmi(permOtmvs);
				
				final PermanentOtmv[] newPermOtmv= toCua( otmvDuration, state);
				state.setPermanentOtmvs( newPermOtmv );
			}
}
