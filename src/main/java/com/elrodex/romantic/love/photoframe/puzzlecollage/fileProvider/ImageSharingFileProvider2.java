/*
 * Empty FileProvider subclass, so it can be registered as its own provider class.
 */
package com.elrodex.romantic.love.photoframe.puzzlecollage.fileProvider;

import androidx.core.content.FileProvider;

public class ImageSharingFileProvider2 extends FileProvider {
}
