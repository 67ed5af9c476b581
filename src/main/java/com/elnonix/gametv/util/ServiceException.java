/*
 * Carries the API's error code along with its message; JsonUtil uses -1 when the body did not
 * parse.
 */
package com.elnonix.gametv.util;

/**
 * A refused or unreadable API answer.
 */
public class ServiceException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public ServiceException(int errorCode, String errorMessage) {
        // The message also goes to super, so getMessage matches getErrorMessage.
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
