/*
 * Lists the states a request reports (LOADING, FAILED, SUCCESS); @Keep keeps these names through
 * code shrinking.
 */
package com.elrodex.romantic.love.photoframe.newframeapikotlin.Network;

import androidx.annotation.Keep;

@Keep
public enum RequestState {
    LOADING,
    FAILED,
    SUCCESS
}
