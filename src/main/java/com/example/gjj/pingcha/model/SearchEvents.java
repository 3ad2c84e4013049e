/*
 * Declares no fields or methods, so every instance carries only its type.
 */
package com.example.gjj.pingcha.model;

public class SearchEvents {
}
