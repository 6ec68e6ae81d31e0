/*
 * Checked exception that carries only a detail message and adds no fields or behaviour of its own.
 */
package sk.zalrotra.bazoscore;

public class AuthException extends Exception {

    public AuthException(String detailMessage) {
        super(detailMessage);
    }
}
