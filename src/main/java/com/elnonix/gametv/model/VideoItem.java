package com.elnonix.gametv.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A video and its sets, each set a list of watch URLs.
 */
public class VideoItem implements Serializable {
    public String id;
    public String title;
    public ArrayList<VideoSet> set = new ArrayList<VideoSet>();
}
