/*
 * Carries a code read from an SMS, with its domain, to event subscribers, which read the two
 * public fields directly.
 */
package sk.zalrotra.bazoscore.records;

/**
 * Immutable pair of the domain (sk or cz) and the code read from the SMS. Either field may be null.
 */
public class AuthSmsParsedEvent {
    public final String domain;
    public final String code;

    public AuthSmsParsedEvent(String domain, String code) {
        this.domain = domain;
        this.code = code;
    }
}
