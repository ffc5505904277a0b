package common.ads.tools

typealias DialogViews = app.util.view.DialogViews
