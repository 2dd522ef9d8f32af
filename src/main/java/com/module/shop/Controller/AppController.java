/*
 * Declares a class with no fields, methods or state.
 */
package com.module.shop.Controller;

public class AppController {
}
