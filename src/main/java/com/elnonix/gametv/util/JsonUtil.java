package com.elnonix.gametv.util;

import com.elnonix.gametv.service.ServiceResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonUtil {
    /**
     * Parses an API answer of the given ServiceResult type. Throws when it does not parse or when
     * the server refused the request (error_code not 0).
     */
    public static <T> ServiceResult<T> toObjectServiceResultT(String json, Type type) throws ServiceException {
        ServiceResult<T> result;
        try {
            result = new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            throw new ServiceException(-1, e.getMessage());
        }
        if (result == null) {
            throw new ServiceException(-1, json);
        }
        if (result.error_code != 0) {
            throw new ServiceException(result.error_code, result.message);
        }
        return result;
    }

    public static <T> T toObjectResultT(String json, Type type) throws ServiceException {
        ServiceResult<T> result = toObjectServiceResultT(json, type);
        return result.result;
    }
}
