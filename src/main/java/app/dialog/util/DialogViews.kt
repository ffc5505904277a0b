package app.dialog.util

typealias DialogViews = app.util.view.DialogViews
