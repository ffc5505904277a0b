package com.dralatix.ploeuejx.netcheck

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/** Puts [fragment] into the container [containerId]. */
fun FragmentTransaction.ぉぼザぼヨ(containerId: Int, fragment: Fragment): FragmentTransaction = replace(containerId, fragment)

/** Commits the transaction. */
fun FragmentTransaction.ザぉザヨぼヨ(): Int = commit()
