package toolkit.common.util

typealias ViewInsetHelper = app.common.util.StatusBarHelper
