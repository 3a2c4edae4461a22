/*
 * Declares an empty class that holds no state or behavior.
 */
package com.ralnevex.insurance.customer

class AiMeetingPlaceholder
