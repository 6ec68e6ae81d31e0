/*
 * Checked exception without a message, thrown inside GetAddressService to separate a lookup that
 * found nothing from other failures.
 */
package sk.zalrotra.bazoscore;

public class NoAddressException extends Exception {
}
