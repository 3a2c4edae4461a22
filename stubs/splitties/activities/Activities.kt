// Stand-in for the part of splitties-activities (com.louiscad.splitties, not served by Maven Central) that the code
// uses: starting an activity from its ActivityIntentSpec, handing on to the served splitties-intents.
package splitties.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import splitties.bundle.BundleSpec
import splitties.intents.ActivityIntentSpec
import splitties.intents.start as startIntentSpec

inline fun <A : Activity, ExtrasSpec : BundleSpec> Context.start(
    intentSpec: ActivityIntentSpec<A, ExtrasSpec>,
    crossinline configIntent: Intent.(extrasSpec: ExtrasSpec) -> Unit
) = startIntentSpec(intentSpec) { _, extrasSpec -> configIntent(extrasSpec) }
