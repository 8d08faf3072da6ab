package selveria.cfmu.cua.domain;

/**
 * Which of two times of day is taken: the earliest or the latest.
 */
public enum TimeComparator {
    /**
     * Declaration order fixes ordinal() and compareTo.
     */
    Earliest,
    Latest
}
