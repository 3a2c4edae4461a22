/*
 * Routes a tapped message intent to a screen. An intent flagged message_is_insurance carries a
 * Contact. With no contact, the user goes through the login check into the insurance part.
 * Otherwise the click is handed to LocalMessageHelper, and the contact is then marked read on
 * TaskExecutor2. Any other intent must carry a ParcelableRecord, and only pageCount 10010 with
 * limit 1 or 2 opens a screen.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.content.Intent
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.common.helper.VersionSwitchHelper
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitActivity
// The "pfpi" bundle reader PushNotifier's putParcelableExtra pairs with (Intent's own member shadows the name).
import com.ralnevex.insurance.customer.getParcelableExtra as readExtra

object InsuranceMessageHandler {


    fun markMessageRead(entity: Contact) {
        // Exceptions from LocalStore are printed and not rethrown, so a failed mark does not reach
        // the executor's caller.
        try {
            LocalStore.getInstance().markRead(entity.website)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleMessageIntent(context: Context, intent: Intent) {
        if (intent.getBooleanExtra("message_is_insurance", false)) {
            val entity = intent.readExtra<Contact>("message_insurance_entity")
            // A missing entity enters the insurance part and stops there.
            if (entity == null) {
                VersionSwitchHelper.checkLoginAndEnter(context)
                return
            }
            val displayName = entity?.displayName
            val lastName = entity?.lastName
            val email = entity?.email
            val address = entity?.address

            // One non-empty field is enough. For example, a contact with only an email still gets
            // an ActivationException, with the other three passed as null or empty.
            if (!displayName.isNullOrEmpty() || !lastName.isNullOrEmpty() ||
                    !email.isNullOrEmpty() || !address.isNullOrEmpty()) {
                LocalMessageHelper.handleMessageClick(context, entity.firstName, entity.updatedAt, null, true, entity.note, ActivationException(displayName, lastName, email, address))
            } else {
                LocalMessageHelper.handleMessageClick(context, entity.firstName, entity.updatedAt, null, true, entity.note, null)
            }
            // Marking read is queued only after the click has been handled, and it runs on the
            // executor rather than the calling thread.
            TaskExecutor2.getInstance().execute({ InsuranceMessageHandler.markMessageRead(entity) })
            return
        }

        // With no record, handling ends and nothing is shown.
        val record = intent.readExtra<ParcelableRecord>("message_entity")
                ?: return
        // A missing source becomes an empty string, which is then passed on as the source extra.
        val messageSource: String? = intent.getStringExtra("message_source") ?: ""
        when (record.pageCount) {
            10010 -> {
                when (record.limit) {
                    1 -> {
                        val intentToNews = InsuranceVisitActivity.createIntent(context)
                        intentToNews.putExtra("source", messageSource)
                        // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP removes
                        // activities above an existing instance.
                        intentToNews.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        context.startActivity(intentToNews)
                    }
                    2 -> VersionSwitchHelper.checkLoginAndGo(context, null, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            }


        }

    }
}
