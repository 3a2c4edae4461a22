package com.ralnevex.umpush

import android.content.Context
import com.umeng.message.PushAgent

/**
 * The device's push alias and tags, over the UMeng push SDK (PushTagAliasHandler hands the
 * module's share calls here). The alias set last is kept so that it can be removed again.
 */
object TagAliasOperatorHelper {

    /** The alias type the user-id alias is registered under. */
    private const val ALIAS_TYPE = "user_id"
    private const val SP_NAME = "umpush_alias"
    private const val KEY_ALIAS = "alias"

    /** Binds the alias to this device; a null or empty alias removes the current one. */
    fun setAlias(context: Context, alias: String?) {
        if (alias.isNullOrEmpty()) {
            removeAlias(context)
            return
        }
        PushAgent.getInstance(context).setAlias(alias, ALIAS_TYPE) { isSuccess, _ ->
            if (isSuccess) prefs(context).edit().putString(KEY_ALIAS, alias).apply()
        }
    }

    fun removeAlias(context: Context) {
        val alias = prefs(context).getString(KEY_ALIAS, null) ?: return
        PushAgent.getInstance(context).deleteAlias(alias, ALIAS_TYPE) { isSuccess, _ ->
            if (isSuccess) prefs(context).edit().remove(KEY_ALIAS).apply()
        }
    }

    fun setTags(context: Context, tags: List<String>) {
        PushAgent.getInstance(context).tagManager.addTags({ _, _ -> }, *tags.toTypedArray())
    }

    /** The tags arrive through the listener; a failed query gives an empty list. */
    fun fetchTags(context: Context, listener: (List<String>) -> Unit) {
        PushAgent.getInstance(context).tagManager.getTags { isSuccess, tags ->
            listener(if (isSuccess && tags != null) tags else emptyList())
        }
    }

    /** Deletes every tag the device holds; callback (if any) gets whether that succeeded. */
    fun deleteAllTags(context: Context, callback: ((Boolean) -> Unit)?) {
        fetchTags(context) { tags ->
            if (tags.isEmpty()) {
                callback?.invoke(true)
            } else {
                PushAgent.getInstance(context).tagManager.deleteTags(
                    { isSuccess, _ -> callback?.invoke(isSuccess) }, *tags.toTypedArray()
                )
            }
        }
    }

    private fun prefs(context: Context) = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
}
