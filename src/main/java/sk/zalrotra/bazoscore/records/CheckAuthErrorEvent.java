/*
 * Adds nothing to ErrorEvent; its own class lets subscribers receive this error by type.
 */
package sk.zalrotra.bazoscore.records;

/**
 * Concrete record with only the inherited enabled flag.
 */
public class CheckAuthErrorEvent extends ErrorEvent {
    public CheckAuthErrorEvent(boolean enabled) {
        super(enabled);
    }
}
