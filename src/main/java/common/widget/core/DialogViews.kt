package common.widget.core

typealias DialogViews = app.util.view.DialogViews
