package app.network.speed

typealias SizeFormatter = app.speed.core.SizeFormatter
