package com.syleren.nst.models

/**
 * A mid-page ad slot in the home list; index is its place in the list it was added to.
 */
class MidRecModel(val index: Int)
