// Stand-in for the polyv SDK's download error (the SDK is not served).
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {
    private final String message;

    PolyvDownloaderErrorReason(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
