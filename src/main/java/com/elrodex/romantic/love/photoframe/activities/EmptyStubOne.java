/*
 * Declares an empty final class with no fields or methods.
 */
package com.elrodex.romantic.love.photoframe.activities;

public final class EmptyStubOne {
}
