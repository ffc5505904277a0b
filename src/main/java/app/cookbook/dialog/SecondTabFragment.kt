package app.cookbook.dialog

typealias SecondTabFragment = app.ui.main.cookbook.CookbookFragment
