package app.navigation.launch.internal

typealias ActivityUtils = app.core.core.intent.ActivityStarter
