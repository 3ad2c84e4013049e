/*
 * Declares an empty event type with no fields or methods.
 */
package com.example.gjj.pingcha.model;

public class WXEvent {
}
