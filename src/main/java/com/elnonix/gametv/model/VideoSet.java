/*
 * A titled list of watch URLs, serializable like the VideoItem that holds it.
 */
package com.elnonix.gametv.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoSet implements Serializable {
    public String title;
    public ArrayList<String> list = new ArrayList<String>();
}
