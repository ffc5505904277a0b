package u307cu3049u307cu3049u30b6u30e8u30e8u30b6.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u30e8u3049u30b6u307c.u30b6u307cu30b6u3049u3049u30b6u307cu3049

import android.widget.RadioGroup

/** Checked-change listener of a radio group: the lambda gets the group and the checked id. */
fun RadioGroup.ぉぼザぼヨ(listener: (RadioGroup, Int) -> Unit) =
    setOnCheckedChangeListener { group, checkedId -> listener(group, checkedId) }
