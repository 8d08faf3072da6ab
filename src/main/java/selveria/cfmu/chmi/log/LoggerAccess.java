package selveria.cfmu.chmi.log;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * Gives the application logger, written through log4j.
 */
public final class LoggerAccess {

    /**
     * Created when the class is first used, so the log4j check in the constructor runs once per
     * class loader.
     */
    private static final ChmiLogger _logger = new ChmiLogger();

    private LoggerAccess() {
    }

    /**
     * @return the application logger
     */
    public static ChmiLogger getLogger() {
        return _logger;
    }

    /**
     * The application logger: messages are logged at INFO, throwables (with or without a message)
     * at ERROR with their stack trace, traces at TRACE.
     */
    public static final class ChmiLogger {

        private final Logger _log;

        private ChmiLogger() {
            // A console setup is added only when the root logger has no appender yet, so an
            // existing log4j configuration is kept as it is.
            if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) {
                BasicConfigurator.configure();
            }
            // Every call goes to this one logger name, whoever the caller is, so levels set for
            // this name govern all output.
            _log = Logger.getLogger("selveria.cfmu.chmi");
        }

        /**
         * @param message the message to log
         */
        public void log(String message) {
            _log.info(message);
        }

        /**
         * @param t the throwable to log, with its stack trace
         */
        public void log(Throwable t) {
            // The throwable's own message, possibly null, becomes the log message.
            _log.error(t.getMessage(), t);
        }

        /**
         * @param message the message to log
         * @param t the throwable, logged with its stack trace
         */
        public void log(String message, Throwable t) {
            _log.error(message, t);
        }

        /**
         * @param message the trace message
         */
        public void trace(String message) {
            _log.trace(message);
        }
    }
}
