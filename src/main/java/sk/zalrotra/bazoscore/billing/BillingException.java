/*
 * Checked exception that carries an IabResult. The result's message becomes the exception message,
 * and getResult returns the result itself.
 */
package sk.zalrotra.bazoscore.billing;

public class BillingException extends Exception {
    IabResult response;

    public BillingException(IabResult r) {
        this(r, null);
    }

    public BillingException(int response, String message) {
        this(new IabResult(response, message));
    }

    /**
     * Every other constructor delegates here, first wrapping a bare code and message into an
     * IabResult.
     */
    public BillingException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);

        this.response = r;
    }

    public BillingException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public IabResult getResult() {
        return response;
    }
}
