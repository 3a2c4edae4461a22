/*
 * Holds one ArrayList of TeamParamEntity. The reference is fixed, but the list stays mutable.
 */
package com.ralnevex.insurance.customer

import java.util.ArrayList

class CardMsgBundle(val list: ArrayList<TeamParamEntity>)
