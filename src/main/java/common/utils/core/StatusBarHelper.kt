package common.utils.core

typealias StatusBarHelper = app.common.util.StatusBarHelper
