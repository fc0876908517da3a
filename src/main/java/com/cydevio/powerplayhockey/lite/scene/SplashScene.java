/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.cydevio.powerplayhockey.lite.scene;

public class SplashScene 
{
}
