package common.util.tools

typealias StatusBarHelper = app.common.util.StatusBarHelper
