/*
 * Empty final class with no fields or methods of its own.
 */
package com.elrodex.romantic.love.photoframe.mvvm.activities;

public final class ActivityBridge {
}
