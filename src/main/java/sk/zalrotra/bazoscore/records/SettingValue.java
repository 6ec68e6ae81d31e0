package sk.zalrotra.bazoscore.records;

/**
 * Either a flag or text. The text constructor forces enabled to false.
 */
public class SettingValue extends FlaggedTextBase {

    public SettingValue(boolean enabled) {
        super(enabled);
    }

    public SettingValue(String text) {
        super(text);
    }
}
