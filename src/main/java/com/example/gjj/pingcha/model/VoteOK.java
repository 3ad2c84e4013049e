/*
 * An empty class with no fields and no methods beyond those inherited from Object.
 */
package com.example.gjj.pingcha.model;

public class VoteOK {
}
