package com.fenmelin.main.web

/** The same page screen, opened by FragmentNavigator.openSimpleWeb. */
class SimpleWebActivity : WebPageActivity()
