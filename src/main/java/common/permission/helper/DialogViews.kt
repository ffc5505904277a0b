package common.permission.helper

/** The camera screen's permission gate is the app's one gate. */
typealias DialogViews = core.dialog.common.DialogViews
