package com.elnonix.gametv.fragment;

import android.support.v4.app.Fragment;

/**
 * The live calendar tab; MainActivity builds it only for type "KEY_LIVE".
 */
public class LDLMListLiveCalendar extends Fragment {
}
