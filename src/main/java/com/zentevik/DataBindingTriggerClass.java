/*
 * Declares an empty public class with no members of its own.
 */
package com.zentevik;

public class DataBindingTriggerClass {
}
