/*
 * Converts between sector configurations, each owning an array of weekly activation periods, and
 * the flat list of (period, configuration id) rows that an editing table works on.
 * createSectorActivationPeriods flattens configurations into rows. updateModelFromTableModel
 * rebuilds each configuration's activation array from the rows whose id matches it. prevalidate
 * reports whether every row names one of the given configurations.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.chmi.task.env.as.SectorActivationPeriod;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.env.as.SectorConfiguration;

import java.util.ArrayList;
import java.util.List;

public class SectorActivationHelper {

	/**
	 * Only static helpers here, so no instances are created.
	 */
	private SectorActivationHelper() {
	}

	/**
	 * Changes the given configurations in place and resets every activation array. For example,
	 * configurations A and B with rows (p1,A), (p2,A), (p3,C) leave A with [p1,p2], B with an
	 * empty array, and p3 attached to neither.
	 */
	protected static SectorConfiguration[] updateModelFromTableModel(
			List<SectorConfiguration> configsInTable,
			List<SectorActivationPeriod> periodsInTable) {
		for(SectorConfiguration sc: configsInTable){
			List<ConstrainedWeeklyDayPeriod> activationPeriods = new ArrayList<ConstrainedWeeklyDayPeriod>();
			for(SectorActivationPeriod activationPeriod: periodsInTable){
				if(activationPeriod.getConfiguration().equals(sc.getId()))
					activationPeriods.add(activationPeriod.getPeriod());
			}
			sc.setActivation(activationPeriods.toArray(new ConstrainedWeeklyDayPeriod[activationPeriods.size()]));
		}
		return configsInTable.toArray(new SectorConfiguration[configsInTable.size()]);
	}

	public static SectorActivationPeriod[] createSectorActivationPeriods(SectorConfiguration[] configs) {
		// A null array gives no rows, as does a configuration whose activation is null or empty.
		if (configs == null)
			return new SectorActivationPeriod[0];
		List<SectorActivationPeriod> modelToBeConstructed = new ArrayList<SectorActivationPeriod>();
		for (int i = 0; i < configs.length; i++) {
			if ((configs[i].getActivation() != null) && (configs[i].getActivation().length > 0))
				for (int j = 0; j < configs[i].getActivation().length; j++) {
					// Each row keeps the configuration id, not the configuration object, so rows
					// can later be re-pointed by id.
					modelToBeConstructed.add(new SectorActivationPeriod(configs[i]
							.getActivation()[j], configs[i].getId()));
				}
		}
		return modelToBeConstructed.toArray(new SectorActivationPeriod[modelToBeConstructed.size()]);
	}

	public static boolean prevalidate(List<SectorActivationPeriod> list, 
			                          List<SectorConfiguration> confModel) {
		/*
		 * verifies if each @SectorActivationPeriod is referencing an existing
		 * @SectorConfiguration
		 */
		for (SectorActivationPeriod period : list) {
			// A row with a null or blank id never counts as linked and makes the whole check fail;
			// an empty list passes.
			boolean periodIsLinked = false;
			for (SectorConfiguration conf : confModel) {
				if(period.getConfiguration() != null && !period.getConfiguration().trim().equals(""))
					if (period.getConfiguration().equals(conf.getId())){
						periodIsLinked = true;
					}
			}
			if (!periodIsLinked)
				return false;
		}
		return true;
	}
}
