// Stand-in for the path-based XML handler library (not served by any registry), written from the app's calls.
package com.xml.path.handler;

public class PathHandler {
    final HandlerType type;
    final String path;
    final String[] args;

    public PathHandler(HandlerType type, String path, String... args) {
        this.type = type;
        this.path = path;
        this.args = args == null ? new String[0] : args;
    }

    public void onTag(boolean start, Object item) {
    }

    public void onAttribute(int index, String value, Object item) {
    }

    public void onText(String text, Object item) {
    }
}
