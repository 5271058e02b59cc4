// Stand-in for the X5 browser engine SDK (com.tencent.smtt), which no registry serves: the engine
// is not here, so its WebView hands everything on to Android's own android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

/**
 * A message the page wrote to its console.
 */
public class ConsoleMessage {

    private final String message;
    private final String sourceId;
    private final int lineNumber;

    public ConsoleMessage(String message, String sourceId, int lineNumber) {
        this.message = message;
        this.sourceId = sourceId;
        this.lineNumber = lineNumber;
    }

    public String message() {
        return message;
    }

    public String sourceId() {
        return sourceId;
    }

    public int lineNumber() {
        return lineNumber;
    }
}
