/*
 * Entry point with an empty body, so running it does nothing.
 */
package com.miretia.sealplatform.sdk;

public class Main {
    public static void main(String[] args) {
    }
}
