package app.ui.dialog

typealias DialogViews = app.util.view.DialogViews
