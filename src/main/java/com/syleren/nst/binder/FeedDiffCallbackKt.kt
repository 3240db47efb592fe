package com.syleren.nst.binder
