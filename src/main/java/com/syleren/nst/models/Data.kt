/*
 * Holds the message string carried in ErrorResponse's data field.
 */
package com.syleren.nst.models

data class Data(val message: String)
