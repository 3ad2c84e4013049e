/*
 * Declares an empty class with no fields or methods.
 */
package com.example.gjj.pingcha.utils;

public class SpinnerGetData{
}
