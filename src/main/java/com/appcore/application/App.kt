package com.appcore.application

import com.welveto.application.MainApplication

/** `App.context` is the application context that MainApplication keeps. */
object App {
    val context get() = MainApplication.CONTEXT
}
