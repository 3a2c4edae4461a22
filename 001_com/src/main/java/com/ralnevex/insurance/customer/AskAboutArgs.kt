/*
 * Packs arguments for the ask-about card screens into Bundles and turns such a Bundle back into
 * card fragments. Each builder writes an integer type code under one shared key, plus whatever
 * strings or parcelable that type needs. buildFragments reads the code to choose the fragment, so
 * builder codes and its branches must stay in step. setupCardContainer reads the same code to
 * decide how the container places the next card.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle

import com.ralnevex.insurance.function.gsask.fragment.AskAboutHtmlFragment
import com.ralnevex.insurance.function.gsask.fragment.AskAboutMainFragment
import com.ralnevex.insurance.function.gsask.fragment.AskAboutNoDataFragment
import com.ralnevex.insurance.function.gsask.fragment.AskResultFragment
import com.ralnevex.insurance.function.gsask.fragment.BaseCardFragment
import com.ralnevex.insurance.function.gsask.fragment.GSCardContainerFragment
import com.ralnevex.insurance.function.gsask.fragment.ShareArticleFragment

import java.util.ArrayList

object AskAboutArgs {
    /*
    * Params
    */
    private val ARGS_KEY_F = "gs_f"
    private val ASK_TTS = "ask_tts"
    private val ASK_RESULT = "ask_result"
    private val SHARE_TTS = "share_tts"
    private val ASK_ABOUT_HTML_TTS = "ask_about_html_tts"
    private val ASK_ABOUT_HTML_URL = "ask_about_html_url"

    /**
     * Type 5 becomes AskAboutHtmlFragment in buildFragments; a null tts or url is stored and
     * passed on as null.
     */
    fun buildHtmlBundle(tts: String?, url: String?): Bundle {
        val args = Bundle()
        args.putInt(ARGS_KEY_F, 5)
        args.putString(ASK_ABOUT_HTML_TTS, tts)
        args.putString(ASK_ABOUT_HTML_URL, url)
        return args
    }

    /**
     * Type 2 becomes AskResultFragment, which gets the string and parcelable back under these same
     * keys.
     */
    fun buildAskResultBundle(tts: String?, result: WenwenShowData): Bundle {
        val args = Bundle()
        args.putInt(ARGS_KEY_F, 2)
        args.putString(ASK_TTS, tts)
        args.putParcelable(ASK_RESULT, result)
        return args
    }

    /**
     * Writes only the type code, so it fits types 1 and 3, whose fragments take no arguments.
     */
    fun buildTypeBundle(type: Int): Bundle {
        val args = Bundle()
        args.putInt(ARGS_KEY_F, type)
        return args
    }

    fun buildShareBundle(tts: String?): Bundle {
        val args = Bundle()
        args.putInt(ARGS_KEY_F, 4)
        args.putString(SHARE_TTS, tts)
        return args
    }

    fun setupCardContainer(cardContainerFragment: GSCardContainerFragment, nextBundle: Bundle) {
        val fragmentType = nextBundle.getInt(ARGS_KEY_F)
        val finishResult: Boolean
        val replaceLast: Boolean
        // Flags passed to dispatchFragment: type 1 or an empty container gives (true, false);
        // AskAboutMainFragment on top gives (true, true); any other top fragment gives (false,
        // false). For example, a type 2 bundle arriving over the main fragment is dispatched with
        // both flags true.
        if (fragmentType == 1) {
            finishResult = true
            replaceLast = false
        } else {
            val topFragment = cardContainerFragment.currentFragment
            if (null == topFragment) {
                finishResult = true
                replaceLast = false
            } else {
                if (topFragment is AskAboutMainFragment) {
                    finishResult = true
                    replaceLast = true
                    // Written into the caller's own Bundle before it is dispatched, so that Bundle
                    // is changed in place.
                    nextBundle.putBoolean("gs_key_is_show_back", true)
                } else {
                    finishResult = false
                    replaceLast = false
                }
            }
        }

        cardContainerFragment.dispatchFragment(nextBundle, finishResult, replaceLast)
    }

    fun buildFragments(args: Bundle?): List<BaseCardFragment<*>> {
        val list = ArrayList<BaseCardFragment<*>>()
        // A null Bundle becomes -1 and yields the no-data card. A Bundle without the key gives 0
        // from getInt, which matches no branch, so the list comes back empty.
        val fragmentType = args?.getInt(ARGS_KEY_F) ?: -1
        if (fragmentType == -1) {
            list.add(AskAboutNoDataFragment.create())
        } else {
            when (fragmentType) {
                1 -> {
                    list.add(AskAboutMainFragment.create())
                }
                2 -> {
                    list.add(AskResultFragment.newInstance(args?.getString(ASK_TTS),
                            args?.getParcelable<WenwenShowData>(ASK_RESULT)))
                }
                4 -> {
                    list.add(ShareArticleFragment.newInstance(args?.getString(SHARE_TTS)))
                }
                5 -> {
                    list.add(AskAboutHtmlFragment.newInstance(args?.getString(ASK_ABOUT_HTML_TTS),
                            args?.getString(ASK_ABOUT_HTML_URL)))
                }
                3 -> {
                    list.add(AskAboutNoDataFragment.create())
                }
            }
        }
        return list
    }
}
