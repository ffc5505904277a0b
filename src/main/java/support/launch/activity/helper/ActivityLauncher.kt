package support.launch.activity.helper

typealias ActivityLauncher = app.core.core.intent.ActivityStarter
