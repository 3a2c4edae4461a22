package com.common

/**
 * Posted after a new customer has been saved.
 */
class CustomerSavedEvent
