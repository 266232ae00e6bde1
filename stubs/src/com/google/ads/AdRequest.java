// Stand-in for the Google AdMob ads library (not served by any registry), written from the app's calls.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    public static final String TEST_EMULATOR = "TEST_EMULATOR";

    private final Set<String> testDevices = new HashSet<String>();

    public AdRequest addTestDevice(String deviceId) {
        // Kept but never read in this stub.
        testDevices.add(deviceId);
        return this;
    }
}
