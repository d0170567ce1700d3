// Stand-in for KeyboardVisibilityEvent's KeyboardVisibilityEventListener (net.yslibrary, not served), under the
// shrunk name its caller uses; the caller overrides nothing, so the method has an empty default.
package y.a.a.a;

public interface d {
    default void onVisibilityChanged(boolean isOpen) {
    }
}
