/*
 * Four usage contexts for the ENV Logging application and its windows.
 */
package selveria.cfmu.chmi.controller;

public enum EnvLoggingContext {
    EnvLogging,
    Initialize,
    Query,
    EventList;
}
