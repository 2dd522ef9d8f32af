/*
 * Two-outcome listener whose onFailed and onSuccess methods carry no data.
 */
package com.elrodex.romantic.love.photoframe.puzzlecollage.layout;

public interface Callback {

  void onFailed();

  void onSuccess();
}
