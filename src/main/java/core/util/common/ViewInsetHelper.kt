package core.util.common

typealias ViewInsetHelper = app.common.util.StatusBarHelper
