package com.timevale.ofd.sign.bean;

/**
 * Stand-in for the closed OFD library's list of stamps; no member of it is called.
 */
public class MultipleSignBean {
}
