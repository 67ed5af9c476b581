package com.elnonix.gametv.service;

/**
 * An API answer: error_code 0 with the result, or a non-zero code with the server's message.
 */
public class ServiceResult<T> {
    public int error_code;
    public String message;
    public T result;
}
