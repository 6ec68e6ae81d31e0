package sk.zalrotra.bazoscore.records;

/**
 * Either a flag or text. The text constructor forces enabled to false.
 */
public class SettingText extends FlaggedTextBase {


    public SettingText(boolean enabled) {
        super(enabled);
    }


    public SettingText(String text) {
        super(text);
    }
}
