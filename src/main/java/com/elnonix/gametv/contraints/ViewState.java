/*
 * Three display states: data loaded, still loading, or loaded empty.
 */
package com.elnonix.gametv.contraints;

public enum ViewState {
    LOADED, LOADING, EMPTYDATA
}
