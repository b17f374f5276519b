package com.google.android.play.core.common;

/**
 * Stand-in for the Play Core class of this name (Play Core is not served): a local-testing
 * request that can't be answered, e.g. a pack with no local-testing files.
 */
public class LocalTestingException extends Exception {
    public LocalTestingException(String message) {
        super(message);
    }
}
