package com.elnonix.gametv.contraints;

import com.elnonix.gametv.model.Account;
import com.elnonix.gametv.model.Category;

import java.util.ArrayList;

/**
 * The API addresses and the state that the screens share.
 */
public class Constraint {
    /**
     * The API server that every request goes to.
     */
    public static final String API_HOST = "http://localhost:8080/";
    public static final String API_URL = API_HOST + "api";
    public static final String API_GET_CATEGORY = API_URL + "?cmd=get_category";
    public static final String API_REGISTER = API_URL + "?cmd=register";
    public static final String API_GET_LIST_VIDEO = API_URL + "?cmd=getlistvideo";
    public static final String API_GET_LIST_SET_BY_ID = API_URL + "?cmd=getlistmusic";
    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    public static Account account;
    public static boolean isLogin = false;
    public static ArrayList<Category> categories;
}
