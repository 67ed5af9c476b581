/*
 * The signed-in user's email, display name and point balance, all as text.
 */
package com.elnonix.gametv.model;

public class Account {
    public String email;
    public String user_name;
    public String point;
}
