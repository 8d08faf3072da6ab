package selveria.cfmu.chmi.controller.env.process.common;

/**
 * To tune the displays monitoring the data release management process
 */
public enum MonitorProgressType {

	/** major release */
	MAJOR,
	/** overall view, ie major + preval */
	OVERVIEW,
	/** pre-validation release(s) */
	PREVAL,
	/** ENV validation */
	VALIDATION,

}
