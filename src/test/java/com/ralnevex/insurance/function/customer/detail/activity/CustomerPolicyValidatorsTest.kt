/*
 * Runs the two policy-form name checks as plain functions over sample inputs. Each list of
 * expected booleans lines up with its inputs position by position, so each boundary sits beside
 * its neighbour: 16 against 17 characters, and 20 against 21.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import org.junit.Assert.assertEquals
import org.junit.Test

// The checks that the policy form (CustomerPolicyActivity) installs on its name fields.
class CustomerPolicyValidatorsTest {
    @Test
    fun theBeneficiaryNameIsOptionalButWhenFilledHasTwoToSixteenCharacters() {
        assertEquals(listOf(true, true, false, true, true, false),
            listOf(null, "", "李", "李雷", "王".repeat(16), "王".repeat(17)).map(CustomerPolicyNameValidator))
    }

    @Test
    fun thePremiumNameIsRequiredAndCountedWithoutSurroundingSpaces() {
        assertEquals(listOf(false, false, false, true, true, false),
            listOf(null, "   ", " 李 ", " 李雷 ", "保".repeat(20), "保".repeat(21)).map(CustomerPolicyBirthdayValidator))
    }
}
