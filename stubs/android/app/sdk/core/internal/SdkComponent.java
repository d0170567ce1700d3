// Stand-in for the push SDK's component marker (app.sdk.core.internal, not served).
package app.sdk.core.internal;

public interface SdkComponent {
}
