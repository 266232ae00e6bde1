// Stand-in for the path-based XML handler library (not served by any registry), written from the app's calls.
package com.xml.path.handler;

public enum HandlerType { TAG, ATTRIBUTE, CHARACTER }
