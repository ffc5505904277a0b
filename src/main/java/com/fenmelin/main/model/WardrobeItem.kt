package com.fenmelin.main.model

/** One piece of clothing of the wardrobe; [itemKey] identifies it when it is chosen. */
class WardrobeItem(private val key: String, val name: String) {
    fun itemKey(): String = key
}
