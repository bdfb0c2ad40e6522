/*
 * Stand-in for DSBridge's completion handler, which no registry serves: the app only passes it
 * through to the methods a page calls.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {
}
