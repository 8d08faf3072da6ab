/*
 * Prints a reference location through IPrintService. Each state gets a page with its period dates
 * formatted as year/month/day, followed by its associated flows and traffic volumes as single-row
 * tables of business ids. getPrintTitle separately builds a heading from the type, business id,
 * the altitude range for SP types only, and the category. Each table uses parallel arrays for
 * column names, formats and widths, with one entry per column.
 */
package selveria.cfmu.chmi.controller.env.rl;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocation;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocationState;

import java.text.Format;

/**
 * Provides computing results for generating printable text from an RL model.
 */
public class RlPrintingHelper {

	private ReferenceLocation model;

	private static String[] associatedFlowColumnNames = new String[] { "Flow Id" };

	/**
	 * The one column has no Format.
	 */
	private Format[] associatedFlowTabFormat = new Format[] { null };

	/**
	 * Column width in the print service's units: 8 here, and 12 for the traffic volume column
	 * below.
	 */
	private double[] associatedFlowTabWidth = new double[] { 8 };

	private static String[] trafficVolumeColumnNames = new String[] { "Traffic Volume Id" };

	private Format[] trafficVolumeTabFormat = new Format[] { null };

	private double[] trafficVolumeTabWidth = new double[] { 12 };

	private EnvDateTimeFormat dateFormat = null;

	public RlPrintingHelper(ReferenceLocation model) {
		this.model = model;
		this.dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");
	}

	/**
	 * Falls back to "Reference Location" when model is null. The parts are joined with no
	 * separators, and type, Id and category must be non-null, as must the altitude range for SP.
	 */
	public String getPrintTitle() {
		String title = "Reference Location";
		if (model != null) {
			ReferenceLocation rl = model;
			if (rl != null) {

				if (rl.getRLType() == ReferenceLocationType.SP) {
					String minFl = new AltitudeFormat().format(rl.getAltitudeRange().getMin());
					String maxFl = new AltitudeFormat().format(rl.getAltitudeRange().getMax());
					title = "Reference Location : " + rl.getRLType().toString()
							+ EnvObjectHeaderHelper.getBusinessId(rl.getId()) + minFl
							+ maxFl + rl.getRLCategory().toString();

				} else {
					title = "Reference Location : " + rl.getRLType().toString()
							+ EnvObjectHeaderHelper.getBusinessId(rl.getId()) + rl.getRLCategory().toString();
				}
			}
		}
		return title;
	}

	public void print(IPrintService printService) {
		// These tab stops are replaced by setTabs(8) in the loop and by printState's own stops.
		printService.setTabs(new int[] { 20, 21 }, new int[] { 0, 0 });

		for (int i = 0; i < model.getStates().length; i++) {
			// Every state after the first starts on a new page.
			if (i > 0) {
				printService.newPage();
			}
			String startDate = new String();
            String endDate = new String();
            if (this.dateFormat != null) {
				startDate = this.dateFormat.format(model.getStates()[i].getPeriod().getStart());
				endDate = this.dateFormat.format(model.getStates()[i].getPeriod().getEnd());
			}
			// Tabs are set for the period line and reset afterwards, before the two blank lines.
			printService.setTabs(8);
			printService.print("Period : " + "Start : ", 1, 0);
			printService.print(startDate, 1, 1);
			printService.print("End : ", 1, 0);
			printService.print(endDate, 1, 1);
			printService.resetTabs();
			printService.newLine();
			printService.newLine();
			printState(model.getStates()[i], printService);
		}
	}

	private void printState(ReferenceLocationState state, IPrintService printService) {
		EnvObjectHeader[] associatedFlow;
		EnvObjectHeader[] trafficVolume;
		Object[][] data;
		printService.setTabs(new int[] { 30, 31 }, new int[] { 0, 0 });

		// A null array prints the "no Associated Flow(s)" line; an empty array prints the header
		// and a table with no cells.
		if (state.getFlows() != null) {
			printService.print("Associated Flow(s) : ", 0, 0);

			associatedFlow = state.getFlows();

			data = getFlowData(associatedFlow);
			printService.print(data, getAssociatedFlowColumnNames(), this.associatedFlowTabFormat,
					this.associatedFlowTabWidth, 0);
			printService.newLine();

		} else {
			printService.newLine();
			printService.print("no Associated Flow(s)");
			printService.newLine();
		}

		if (state.getTrafficVolumes() != null) {
			printService.print("Traffic Volume(s) : ", 0, 0);
			trafficVolume = state.getTrafficVolumes();

			data = getTrafficVolumeData(trafficVolume);

			printService.print(data, getTrafficVolumeColumnNames(), this.trafficVolumeTabFormat,
					this.trafficVolumeTabWidth, 0);
			printService.newLine();

		} else {
			printService.newLine();
			printService.print("no Traffic Volume(s)");
			printService.newLine();
		}
	}

	/**
	 * Builds one row with one cell per flow; for example, three flows give a 1 x 3 array of
	 * business ids.
	 */
	private static Object[][] getFlowData(EnvObjectHeader[] associatedFlow) {
		Object[][] data = new Object[1][associatedFlow.length];
		for (int i = 0; i < associatedFlow.length; i++) {
			data[0][i] = EnvObjectHeaderHelper.getBusinessId(associatedFlow[i]);
		}
		return data;
	}

	/**
	 * Same layout as getFlowData, applied to traffic volumes.
	 */
	private static Object[][] getTrafficVolumeData(EnvObjectHeader[] trafficVolume) {
		Object[][] data = new Object[1][trafficVolume.length];
		for (int i = 0; i < trafficVolume.length; i++) {
			data[0][i] = EnvObjectHeaderHelper.getBusinessId(trafficVolume[i]);
		}
		return data;

	}

	private static String[] getAssociatedFlowColumnNames() {
		return associatedFlowColumnNames;
	}

	private static String[] getTrafficVolumeColumnNames() {
		return trafficVolumeColumnNames;
	}

}
