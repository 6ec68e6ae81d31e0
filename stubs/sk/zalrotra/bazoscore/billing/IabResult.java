// Stand-in for the in-app billing result (IabResult of the Play billing helper, not served).
package sk.zalrotra.bazoscore.billing;

/**
 * Keeps the message exactly as passed, while the Play helper's IabResult appends a description of
 * the response code.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFailure() {
        return response != 0;
    }
}
