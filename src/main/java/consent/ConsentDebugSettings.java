/*
 * Immutable debug options made by ConsentRequestBuilder.build: the test-device flag, plus the
 * debug geography copied from the builder at that moment.
 */
package consent;

public final class ConsentDebugSettings {

    public final boolean testDevice;
    public final int debugGeography;

    public ConsentDebugSettings(boolean testDevice, ConsentRequestBuilder builder) {
        this.testDevice = testDevice;
        this.debugGeography = builder.debugGeography;
    }

    public int getDebugGeography() {
        return debugGeography;
    }

    public boolean isTestDevice() {
        return testDevice;
    }
}
