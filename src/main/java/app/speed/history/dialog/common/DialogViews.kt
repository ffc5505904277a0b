package app.speed.history.dialog.common

typealias DialogViews = app.util.view.DialogViews
