/*
 * Pairs result and code strings with a nested Data message holder.
 */
package com.syleren.nst.models

data class ErrorResponse(val result: String, val code: String, val data: Data)
