package sk.zalrotra.bazoscore.records;

/**
 * Immutable holder for one label.
 */
public class NameHolder {
    public final String label;

    public NameHolder(String label) {
        this.label = label;
    }
}
