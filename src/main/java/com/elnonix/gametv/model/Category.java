/*
 * A category id with its list of children in chirld.
 */
package com.elnonix.gametv.model;

import java.util.ArrayList;

public class Category {
    public String id;
    public ArrayList<CategoryChild> chirld;
}
