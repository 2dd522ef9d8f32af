/*
 * A FileProvider subclass that adds no members and inherits all its behavior.
 */
package com.elrodex.romantic.love.photoframe.file_provider;

import androidx.core.content.FileProvider;

public class ImageProvider extends FileProvider {
}
