/*
 * Supplies a risk payload string on demand through one method.
 */
package auth2;

public interface RiskPayloadSource {
    String getRiskPayload();
}
