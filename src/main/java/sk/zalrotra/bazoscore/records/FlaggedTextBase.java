package sk.zalrotra.bazoscore.records;

/**
 * Holds either a flag or text. The text stays null when the record is built from a flag.
 */
public abstract class FlaggedTextBase extends FlagBase {

    public String text;

    public FlaggedTextBase(boolean enabled) {
        super(enabled);
    }

    /**
     * Building from text always leaves enabled false.
     */
    public FlaggedTextBase(String text) {
        super(false);
        this.text = text;
    }
}
