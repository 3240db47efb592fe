/*
 * Empty class in the app package with no members or behaviour.
 */
package com.syleren.nst;

public class DataBindingTriggerClass {
}
