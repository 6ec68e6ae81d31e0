package sk.zalrotra.bazoscore.records;

/**
 * Immutable key/value pair. Either field may be null.
 */
public class AuthSmsParsedEvent {
    public final String key;
    public final String value;

    public AuthSmsParsedEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
