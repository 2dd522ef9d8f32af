package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives the outcome of an image request.
 */
public interface z_2 {
  /**
   * Called when the image has been loaded.
   *
   * @param bitmap the loaded picture
   * @param from where the image was loaded from
   */
  void c(Bitmap bitmap, q_2.e_2 from);

  /**
   * Called when the image could not be loaded.
   *
   * @param e the exception that caused this failure
   * @param errorDrawable the drawable to show instead
   */
  void a(Exception e, Drawable errorDrawable);

  /**
   * Called before the request is submitted.
   *
   * @param placeHolderDrawable the drawable to show while the request is loading
   */
  void b(Drawable placeHolderDrawable);
}
