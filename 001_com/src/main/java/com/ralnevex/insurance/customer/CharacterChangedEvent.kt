package com.ralnevex.insurance.customer

/** Posted when the character's voice has finished playing; [success] tells whether it played through. */
class CharacterChangedEvent(val success: Boolean)
