/*
 * Declares nothing in its body; being final, it cannot be subclassed.
 */
package calvora.sinhalatoenglishtranslator;

public final class Utils {
}
