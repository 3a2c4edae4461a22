// Stand-in for the part of splitties-activities (com.louiscad.splitties, not served by Maven Central) that the code
// uses: starting an activity from its ActivityIntentSpec, with the served splitties-bundle's extras. The intent is
// made with the context it is started from (the served splitties-intents' start makes it with splitties-appctx's
// application context, which is not in the build).
package splitties.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import splitties.bundle.BundleSpec
import splitties.bundle.putExtras
import splitties.intents.ActivityIntentSpec

inline fun <A : Activity, ExtrasSpec : BundleSpec> Context.start(
    intentSpec: ActivityIntentSpec<A, ExtrasSpec>,
    crossinline configIntent: Intent.(extrasSpec: ExtrasSpec) -> Unit
) {
    val intent = Intent(this, intentSpec.klass)
    intent.putExtras(intentSpec.extrasSpec) { intent.configIntent(this) }
    startActivity(intent)
}
