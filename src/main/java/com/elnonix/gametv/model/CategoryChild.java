/*
 * A child category: its id and its title.
 */
package com.elnonix.gametv.model;

public class CategoryChild {
    public String id;
    public String title;
}
