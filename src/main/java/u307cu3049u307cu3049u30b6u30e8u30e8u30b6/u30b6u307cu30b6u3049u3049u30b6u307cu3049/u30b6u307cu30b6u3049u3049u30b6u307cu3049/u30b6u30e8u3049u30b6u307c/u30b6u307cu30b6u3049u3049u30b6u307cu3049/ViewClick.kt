package u307cu3049u307cu3049u30b6u30e8u30e8u30b6.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u30e8u3049u30b6u307c.u30b6u307cu30b6u3049u3049u30b6u307cu3049

import android.view.View
import app.common.util.ClickHelper

/** Click binding on a view (through the app's one click helper). */
fun View.ザぼぼぼザ(action: () -> Unit) = ClickHelper.onClick(this, action)
