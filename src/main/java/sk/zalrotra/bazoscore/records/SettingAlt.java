package sk.zalrotra.bazoscore.records;

/**
 * Either a flag or text. The text constructor forces enabled to false.
 */
public class SettingAlt extends FlaggedTextBase {


    public SettingAlt(boolean enabled) {
        super(enabled);
    }


    public SettingAlt(String text) {
        super(text);
    }
}
