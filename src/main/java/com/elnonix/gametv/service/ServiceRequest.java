/*
 * Builds the JSON bodies of API requests and wraps them in a POST. Each static factory sets on a
 * fresh object only the fields its command uses, and toJson serializes it with a default Gson,
 * which skips null fields; createPost then sends that text as an application/json entity.
 */
package com.elnonix.gametv.service;

import com.google.gson.Gson;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * The body of an API request; each field is sent under its own name, unset ones are left out.
 */
public class ServiceRequest {
    public String cmd;
    public String type;
    public String email;
    public String password;
    public String device_id;
    public String user_id;
    public String user_name;
    /**
     * Numbers are boxed so that an unset one stays null and is left out of the body instead of
     * being sent as 0.
     */
    public Integer status;
    public String category_id;
    public String id;
    public Integer page_index;
    public Integer page_size;
    public Integer sort_type;
    public Integer filter_type;

    /**
     * Every request carries cmd, and the private constructor means bodies come only from the
     * factories.
     */
    private ServiceRequest(String cmd) {
        this.cmd = cmd;
    }

    public static HttpPost createPost(String url, String json) {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        return post;
    }

    public static ServiceRequest login(String cmd, String type, String email, String password,
            String deviceId, String userId, String userName) {
        ServiceRequest request = new ServiceRequest(cmd);
        request.type = type;
        request.email = email;
        request.password = password;
        request.device_id = deviceId;
        request.user_id = userId;
        request.user_name = userName;
        return request;
    }

    public static ServiceRequest register(String cmd, String type, String email, String password,
            String deviceId, String userName, int status) {
        // Reuses login's fields with user_id left null, so it is not sent, then adds status.
        ServiceRequest request = login(cmd, type, email, password, deviceId, null, userName);
        request.status = status;
        return request;
    }

    public static ServiceRequest forgot_pass(String cmd, String email) {
        ServiceRequest request = new ServiceRequest(cmd);
        request.email = email;
        return request;
    }

    public static ServiceRequest get_category(String cmd) {
        // Only cmd is set, so the body holds just that one field.
        return new ServiceRequest(cmd);
    }

    public static ServiceRequest getListVideo(String cmd, String categoryId, String id, int pageIndex,
            int pageSize, int sortType, int filterType) {
        ServiceRequest request = new ServiceRequest(cmd);
        request.category_id = categoryId;
        request.id = id;
        request.page_index = pageIndex;
        request.page_size = pageSize;
        request.sort_type = sortType;
        request.filter_type = filterType;
        return request;
    }

    public String toJson() {
        // A new Gson is built on each call, and field names go out exactly as declared, such as
        // device_id and page_index.
        return new Gson().toJson(this);
    }
}
